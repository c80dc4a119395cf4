/*
 * Declares a form-encoded POST to devices that puts the parameter map in the query string and
 * sends the token as a form field in the body.
 */
package com.evbetec.ttshengqian.home.model.service;

import com.evbetec.ttshengqian.base.network.ResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DeviceService {
    @FormUrlEncoded
    @POST("devices")
    Call<ResponseBean<String>> sendDevices(@QueryMap Map<String, Object> params, @Field("token") String token);
}
