/*
 * Wraps a Retrofit Call so it can be cancelled later, logging the call's state before and after.
 */
package com.evbetec.ttshengqian.base.network;

import com.evbetec.ttshengqian.base.utils.LogCat;

import retrofit2.Call;

public class CancelRequest {
    private Call mCall;

    public CancelRequest(Call call) {
        mCall = call;
    }

    public void cancel() {
        // A null call, one not yet executed, or one already cancelled is left alone.
        if (mCall != null && mCall.isExecuted() && !mCall.isCanceled()) {
            LogCat.d(getClass(), "isExecuted: " + mCall.isExecuted() + ", isCanceled: " + mCall.isCanceled());
            mCall.cancel();
            LogCat.d(getClass(), "isExecuted: " + mCall.isExecuted() + ", isCanceled: " + mCall.isCanceled());
        }
    }
}
