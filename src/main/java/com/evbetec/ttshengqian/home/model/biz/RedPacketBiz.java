/*
 * Fetches the red packet information with the Retrofit instance from getTHostRetro and passes the
 * result to the caller's callback through CommonCallback.
 */
package com.evbetec.ttshengqian.home.model.biz;

import com.evbetec.ttshengqian.base.network.RetrofitScheduler;
import com.evbetec.ttshengqian.base.network.callback.CommonCallback;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.home.model.pojo.RedPacket;
import com.evbetec.ttshengqian.home.model.service.RedPacketService;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RedPacketBiz implements IRedPacketBiz {
    private Call mCall;

    @Override
    public void getRedPacketInfo(NetworkCallback<RedPacket> callback) {
        // Builds the service proxy afresh on every call; the request takes no parameters, so each
        // one is identical.
        Retrofit retrofit = RetrofitScheduler.getInstance().getTHostRetro();
        RedPacketService service = retrofit.create(RedPacketService.class);
        mCall = service.getRedPacketInfo();
        mCall.enqueue(new CommonCallback<>(callback));
    }
}
