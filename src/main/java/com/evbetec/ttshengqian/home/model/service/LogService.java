/*
 * Declares a POST to log whose body is the given RequestBody, sent as is, with the parameter map
 * appended as query parameters.
 */
package com.evbetec.ttshengqian.home.model.service;

import com.evbetec.ttshengqian.base.network.ResponseBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LogService {
    @POST("log")
    Call<ResponseBean<String>> log(@QueryMap Map<String, Object> params, @Body RequestBody body);
}
