/*
 * Pages a product list into a RecyclerView. The source is a collection when the collection id is
 * not -1, or a keyword search when it is -1. Products live in one shared list that the
 * ProductAdapter also displays. refresh replaces that list with the first page, and loadMore
 * appends pages using the next id returned by the previous response. Across recreation, the next
 * id, collection id and keyword go into the Bundle, and the list goes into ProductCacheBuilder
 * under a key built from collection id and keyword. getAdapter must run before any refresh result
 * arrives, because RefreshCallback and clearProducts call the adapter directly.
 */
package com.evbetec.ttshengqian.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.base.utils.AlibabaUtils;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ProductCacheBuilder;
import com.evbetec.ttshengqian.home.model.biz.ProductBiz;
import com.evbetec.ttshengqian.home.model.pojo.Coupon;
import com.evbetec.ttshengqian.home.model.pojo.Product;
import com.evbetec.ttshengqian.home.model.pojo.ProductListBean;
import com.evbetec.ttshengqian.home.view.IProductListView;
import com.evbetec.ttshengqian.home.view.activity.CouponWebActivity;
import com.evbetec.ttshengqian.home.view.adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenter {
    private static final String TAG = "ProductListPresenter";

    private Context mContext;
    private IProductListView mProductListView;
    private ProductAdapter mAdapter;
    private ProductBiz mProductBiz;
    private int mCollectionId;
    private String mKeyword;
    /**
     * Paging cursor sent with loadMore. It is updated from each successful response.
     */
    private long mNextId;
    /**
     * Value written to the Bundle. The callbacks always set it together with mNextId.
     */
    private long mSaveNextId;
    private ArrayList<Product> mProducts;
    private static final int PAGE_SIZE = 20;
    private RefreshCallback mRefreshCallback;
    private LoadMoreCallback mLoadMoreCallback;
    /**
     * Created with no looper argument, so posted runnables run on the looper of the thread that
     * constructs the presenter.
     */
    private Handler mHandler = new Handler();
    private String mCacheKey;

    public ProductListPresenter(Context context, IProductListView productListView, int collectionId, String keyword) {
        mContext = context;
        mCollectionId = collectionId;
        mKeyword = keyword == null ? "" : keyword;
        // Built only here by string concatenation. For example, collection 5 with no keyword gives
        // "5", and -1 with "shoes" gives "-1shoes". setKeyword and restoreSaveInstanceState do not
        // rebuild it.
        mCacheKey = mCollectionId + mKeyword;
        mProductListView = productListView;
        mProductBiz = new ProductBiz();
        mRefreshCallback = new RefreshCallback();
        mLoadMoreCallback = new LoadMoreCallback();
    }

    /**
     * Creates the list and adapter once each. isLinear therefore only matters on the first call,
     * and later calls return the same adapter.
     */
    public RecyclerView.Adapter getAdapter(boolean isLinear) {
        if (mProducts == null) {
            mProducts = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new ProductAdapter(mContext, mProducts, isLinear);
        }
        return mAdapter;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("NextIdSaveState", mSaveNextId);
        LogCat.d(this.getClass(), mCollectionId + "#" + mKeyword + "onSaveInstanceState collectionid: " + mCollectionId);
        outState.putInt("CollectionIdSaveState", mCollectionId);
        outState.putString("KeywordSaveState", mKeyword);
        // The product list itself goes into ProductCacheBuilder, not the Bundle. Only the scalar
        // paging and query values are stored in outState.
        ProductCacheBuilder.builder().put(mCacheKey, mProducts);
    }

    public void restoreSaveInstanceState(Bundle savedInstanceState) {
        mSaveNextId = savedInstanceState.getLong("NextIdSaveState", 0);
        mNextId = savedInstanceState.getLong("NextIdSaveState", 0);
        // A missing entry restores -1, which puts refresh and loadMore into keyword-search mode.
        mCollectionId = savedInstanceState.getInt("CollectionIdSaveState", -1);
        LogCat.d(this.getClass(), mCollectionId + "#" + mKeyword + "onRestore collectionid: " + mCollectionId);
        mKeyword = savedInstanceState.getString("KeywordSaveState", "");
        // The list is looked up with the key from the constructor, so it matches what
        // onSaveInstanceState stored for the same presenter setup.
        mProducts = (ArrayList<Product>) ProductCacheBuilder.builder().get(mCacheKey);
    }

    public void loadProducts() {
        if (mProducts == null) {
            mProducts = new ArrayList<>();
        }
        // A list that is already filled, for example one restored from the cache, skips the
        // network fetch and the loading page.
        if (mProducts.isEmpty()) {
            mProductListView.showEmptyPage(false);
            mProductListView.showLoadingPage(true);
            refresh();
        }
    }

    public void clearProducts() {
        if (mProducts != null) {
            mProducts.clear();
            // mAdapter is dereferenced whenever the list exists, so getAdapter must have been
            // called first.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        // Does nothing until the list exists, meaning loadProducts or getAdapter has been called.
        if (mProducts != null) {
            if (mCollectionId == -1) {
                // Search starts with a page argument of 1. A collection starts at next id 0 with a
                // page size of PAGE_SIZE (20).
                mProductBiz.getSearchProductList(mContext, 1, mKeyword, mRefreshCallback);
            } else {
                mProductBiz.getShengqianProducts(mContext, 0, PAGE_SIZE, mCollectionId,
                        SettingManager.getSex(mContext), mRefreshCallback);
            }
        }
    }

    public void loadMore() {
        // Paging only continues from a non-empty list, so a first page must have arrived through
        // refresh.
        if (mProducts != null && !mProducts.isEmpty()) {
            if (mCollectionId == -1) {
                mProductBiz.getSearchProductList(mContext, mNextId, mKeyword, mLoadMoreCallback);
            } else {
                mProductBiz.getShengqianProducts(mContext, mNextId, PAGE_SIZE, mCollectionId,
                        SettingManager.getSex(mContext), mLoadMoreCallback);
            }
        }
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void onProductItemClick(final Activity activity, int position) {
        // Positions past the end of the list are ignored.
        if (position <= (mProducts.size() - 1)) {
            final Product product = mProducts.get(position);
            // Requested for every click in range, before the view type is checked. View types
            // other than 1 or 2 do nothing more.
            mProductBiz.applyForHighCommission(product.getSiteProductId());
            final Coupon coupon = product.getCoupon();
            // The four branches choose by coupon URL presence and view type. Type 1 shows a
            // progress dialog and opens the page through AlibabaUtils after 500 ms. Type 2 opens
            // it at once, in H5 or CouponWebActivity.
            if (coupon.getUrl() == null && product.getViewType() == 1) {
                mProductListView.showProgressDialog(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlibabaUtils.showDetailByAuto(activity, product.getSiteProductId());
                    }
                }, 500);
            } else if (coupon.getUrl() == null && product.getViewType() == 2) {
                AlibabaUtils.showDetailByH5(activity, product.getSiteProductId());
            } else if (coupon.getUrl() != null && product.getViewType() == 1) {
                mProductListView.showProgressDialog(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlibabaUtils.showCouponByNative(activity, coupon.getUrl());
                    }
                }, 500);
            } else if (coupon.getUrl() != null && product.getViewType() == 2) {
                CouponWebActivity.startActivity(activity, coupon.getUrl());
            }
        }
    }

    public void cancelRequest() {
        mProductBiz.cancel();
    }

    private class LoadMoreCallback implements NetworkCallback<ProductListBean> {
        @Override
        public void onSuccess(ProductListBean productListBean) {
            boolean enableFootView;
            boolean pullUp;
            // The footer is enabled only when there is no adapter or it shows no items yet.
            if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                enableFootView = true;
            } else {
                enableFootView = false;
            }
            // A null response adds nothing and leaves the cursor unchanged, but still lets the
            // user pull up again.
            if (productListBean == null) {
                pullUp = true;
                mProductListView.completeLoad(enableFootView, pullUp);
            } else {
                List<Product> products = productListBean.getProducts();
                if (products != null && !products.isEmpty() && mProducts != null) {
                    mProducts.addAll(products);
                }
                int count = productListBean.getCount();
                mNextId = productListBean.getNextid();
                // Remembered with every page, since onSaveInstanceState caches the whole list and
                // restoring resumes paging after its last item.
                mSaveNextId = mNextId;
                // Further pull-up is turned off only when the page is empty and the adapter
                // already holds at least the reported total. For example, count 40 with 40 items
                // and an empty page gives false, while the same count with 20 items gives true.
                if (mAdapter != null && mAdapter.getItemCount() >= count && (products == null || products.isEmpty())) {
                    pullUp = false;
                } else {
                    pullUp = true;
                }
                mProductListView.completeLoad(enableFootView, pullUp);
            }
        }

        @Override
        public void onError(String message) {
            // After a failure, both the footer and pull-up are re-enabled so the user can retry.
            mProductListView.completeLoad(true, true);
            mProductListView.showErrorToast();
        }
    }

    private class RefreshCallback implements NetworkCallback<ProductListBean> {
        @Override
        public void onSuccess(ProductListBean productListBean) {
            if (productListBean != null) {
                LogCat.d(TAG, "data: " + productListBean.toString());
                // Clearing happens only when a response arrives, so a null response keeps the old
                // list and cursor while the adapter is still refreshed below.
                mProducts.clear();
                mProductListView.completeLoad(true, true);
                List<Product> products = productListBean.getProducts();
                if (products != null && !products.isEmpty()) {
                    mProducts.addAll(products);
                } else {
                    // An empty first page leaves the list empty and shows the empty page instead.
                    mProductListView.showEmptyPage(true);
                }
                mNextId = productListBean.getNextid();
                mSaveNextId = mNextId;
            }
            // Runs for null and non-null responses alike, so the loading page is always hidden and
            // the refresh indicator is always stopped.
            mAdapter.notifyDataSetChanged();
            mProductListView.showLoadingPage(false);
            mProductListView.completeRefresh();
        }

        @Override
        public void onError(String message) {
            LogCat.d(TAG, message);
            mProductListView.showLoadingPage(false);
            mProductListView.completeRefresh();
            // The full error page is shown only when nothing is on screen. If earlier items are
            // still visible, a toast is shown instead.
            if (mAdapter.getItemCount() <= 0) {
                mProductListView.showErrorPage();
            } else {
                mProductListView.showErrorToast();
            }
        }
    }
}
