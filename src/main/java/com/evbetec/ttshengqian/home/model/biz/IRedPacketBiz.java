/*
 * Contract for fetching the red packet information and delivering it to the given callback.
 */
package com.evbetec.ttshengqian.home.model.biz;

import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.home.model.pojo.RedPacket;

public interface IRedPacketBiz {
    void getRedPacketInfo( NetworkCallback<RedPacket> callback);
}
