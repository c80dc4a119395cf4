/*
 * Declares two hot tag lookups that share one name. The map overload calls searchwords/hots with
 * any query parameters, while the string overload calls search/keywords with only an app query
 * parameter.
 */
package com.evbetec.ttshengqian.home.model.service;

import com.evbetec.ttshengqian.base.network.ResponseBean;
import com.evbetec.ttshengqian.home.model.pojo.TagListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HotTagService {
    @GET("searchwords/hots")
    Call<ResponseBean<TagListBean>> getHotTags(@QueryMap Map<String, Object> params);
    @GET("search/keywords")
    Call<ResponseBean<TagListBean>> getHotTags(@Query("app") String app);
}
