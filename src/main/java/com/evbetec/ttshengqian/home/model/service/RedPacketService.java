/*
 * Declares a GET to float with no parameters, returning the red packet wrapped in ResponseBean.
 */
package com.evbetec.ttshengqian.home.model.service;

import com.evbetec.ttshengqian.base.network.ResponseBean;
import com.evbetec.ttshengqian.home.model.pojo.RedPacket;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RedPacketService {
    @GET("float")
    Call<ResponseBean<RedPacket>> getRedPacketInfo();
}
