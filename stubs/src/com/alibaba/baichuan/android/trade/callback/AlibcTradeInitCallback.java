/* Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): members the app calls only. */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
