/*
 * Declares the product endpoints. The feed and search GETs take their parameters as a query map
 * and return a wrapped ProductListBean, while gy takes a single item query and returns a raw
 * ResponseBean.
 */
package com.evbetec.ttshengqian.home.model.service;

import com.evbetec.ttshengqian.base.network.ResponseBean;
import com.evbetec.ttshengqian.home.model.pojo.ProductListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ProductService {
    @GET("index/v2")
    Call<ResponseBean<ProductListBean>> getProducts(@QueryMap Map<String, Object> params);

    @GET("search")
    Call<ResponseBean<ProductListBean>> searchProducts(@QueryMap Map<String, Object> params);

    @GET("gy")
    Call<ResponseBean> applyForHighCommission(@Query("item") String item);
}
