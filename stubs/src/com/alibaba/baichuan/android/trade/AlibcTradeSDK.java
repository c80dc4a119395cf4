/* Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): members the app calls only. */
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    private static Context sContext;
    private static String sChannelType;
    private static String sChannel;

    /** Keeps the context and reports success on the calling thread. */
    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        sContext = context.getApplicationContext();
        callback.onSuccess();
    }

    public static void setChannel(String type, String channel) {
        sChannelType = type;
        sChannel = channel;
    }

    public static void destory() {
    }
}
