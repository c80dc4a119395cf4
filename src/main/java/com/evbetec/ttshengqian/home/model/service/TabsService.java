/*
 * Declares a GET to collections/v2 with query-map parameters; unlike the other services, its
 * response is read directly as TabListBean rather than wrapped in ResponseBean.
 */
package com.evbetec.ttshengqian.home.model.service;

import com.evbetec.ttshengqian.home.model.pojo.TabListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TabsService {
    @GET("collections/v2")
    Call<TabListBean> getTabs(@QueryMap Map<String, Object> params);
}
