/*
 * Contract for the product feed, product search and a request for high commission on one item; the
 * first two report through callbacks.
 */
package com.evbetec.ttshengqian.home.model.biz;

import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.home.model.pojo.ProductListBean;

import java.util.Map;

public interface IProductBiz {
    void getShengqianProducts(Map<String, Object> params, NetworkCallback<ProductListBean> callback);

    void getSearchProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback);

    void applyForHighCommission(String itemId);
}
