/*
 * Loads the product feed and search results and requests high commission for an item, all through
 * the Retrofit instance from getTPrefixV1Retro. The overloads that take a context rebuild one
 * shared parameter map from ParametersManager's base entries. They then add their own keys from
 * parallel key and value arrays and delegate to the map-taking methods. Every request stores its
 * Call in one field, so cancel() acts only on the newest one.
 */
package com.evbetec.ttshengqian.home.model.biz;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.evbetec.ttshengqian.base.network.CancelRequest;
import com.evbetec.ttshengqian.base.network.ICancelRequest;
import com.evbetec.ttshengqian.base.network.ParametersManager;
import com.evbetec.ttshengqian.base.network.ResponseBean;
import com.evbetec.ttshengqian.base.network.RetrofitScheduler;
import com.evbetec.ttshengqian.base.network.callback.CommonCallback;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.home.model.pojo.Product;
import com.evbetec.ttshengqian.home.model.pojo.ProductListBean;
import com.evbetec.ttshengqian.home.model.service.ProductService;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductBiz implements IProductBiz, ICancelRequest {
    private static final String TAG = "ProductBiz";
    /**
     * Each key pairs with the slot of the same index in mProductValues, and mSearchKeys pairs with
     * mSearchValues the same way, so the order within each pair of arrays must match.
     */
    private final String[] mProductKeys = {"nextid", "count", "collectionid", "sex"};
    private final String[] mSearchKeys = {"page", "keyword"};
    private final Object[] mProductValues = new Object[4];
    private final Object[] mSearchValues = new Object[2];
    /**
     * One map is reused by every request: initParams clears it, so a map handed to an earlier call
     * is emptied and refilled by the next one.
     */
    private Map<String, Object> mParams;
    private Call mCall;
    private ParametersManager mParametersManager;

    /**
     * Rebuilds the shared map from the manager's base parameters, dropping whatever the previous
     * request added. The manager is created once, on the first call with a non-null context;
     * until then the map stays empty.
     */
    private void initParams(Context context) {
        if (context != null && mParametersManager == null) {
            LogCat.d(getClass(), "parametersManager is null");
            mParametersManager = ParametersManager.getInstance(context);
        }
        if (mParams == null) {
            LogCat.d(getClass(), "params is null");
            mParams = new ArrayMap<>();
        } else {
            mParams.clear();
        }
        if (mParametersManager != null) {
            mParametersManager.initParameters(mParams);
        }
    }

    /**
     * Maps keys[i] to values[i] through the manager. With a null context it adds nothing, so the
     * request carries only what initParams put in.
     */
    private void editParams(Context context, String[] keys, Object[] values) {
        if (context != null) {
            if (mParametersManager == null || mParams == null) {
                initParams(context);
            }
            mParametersManager.editParameters(mParams, keys, values);
        }
    }

    @Override
    public void getShengqianProducts(Map<String, Object> params, NetworkCallback<ProductListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.getProducts(params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    public void getShengqianProducts(Context context, long nextid, int count, int collectionid, int sex, NetworkCallback<ProductListBean> callback) {
        initParams(context);
        // The primitives are boxed here, nextid as Long and the ints as Integer. For example,
        // (ctx, 100, 20, 3, 1) yields nextid=100, count=20, collectionid=3 and sex=1.
        mProductValues[0] = nextid;
        mProductValues[1] = count;
        mProductValues[2] = collectionid;
        mProductValues[3] = sex;
        editParams(context, mProductKeys, mProductValues);
        getShengqianProducts(mParams, callback);
    }

    @Override
    public void getSearchProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.searchProducts(params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void applyForHighCommission(String itemId) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.applyForHighCommission(itemId);
        // The outcome is only logged and never reported to a caller. For a non-2xx reply Retrofit
        // gives a null body, so nothing is logged in that case.
        mCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean responseBean = response.body();
                if (null != responseBean) {
                    LogCat.d(TAG, "success: " + responseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                LogCat.d(TAG, "error: " + t.getMessage());
            }
        });
    }

    public void getSearchProductList(Context context, long page, String keyword, NetworkCallback<ProductListBean> callback) {
        initParams(context);
        // For example, page 2 and keyword "shoes" add page=2 and keyword=shoes on top of the base
        // parameters.
        mSearchValues[0] = page;
        mSearchValues[1] = keyword;
        editParams(context, mSearchKeys, mSearchValues);
        getSearchProductList(mParams, callback);
    }

    public Product getProductById(int id) {
        // Builds the product locally without a network call; id 42 gives the utm source "push-42".
        final String source = "push-" + id;
        Product product = new Product();
        product.setId(id);
        product.setUtmSource(source);
        return product;
    }

    @Override
    public void cancel() {
        // Skips a call that is null, not yet enqueued or already cancelled; isExecuted becomes
        // true once enqueue has run.
        if (mCall != null && mCall.isExecuted() && !mCall.isCanceled())
            new CancelRequest(mCall).cancel();
    }


}
