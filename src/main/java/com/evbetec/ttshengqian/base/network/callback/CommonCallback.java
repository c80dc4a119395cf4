/*
 * Adapts a Retrofit callback over ResponseBean envelopes to the app's two-method NetworkCallback.
 * A response passes the unwrapped data to onSuccess, using null when there is no usable payload. A
 * failure becomes onError with the throwable's message.
 */
package com.evbetec.ttshengqian.base.network.callback;

import com.evbetec.ttshengqian.base.network.ResponseBean;
import com.evbetec.ttshengqian.base.utils.LogCat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonCallback<T> implements Callback<ResponseBean<T>> {
    private NetworkCallback<T> mCallback;

    public CommonCallback(NetworkCallback<T> callback) {
        this.mCallback = callback;
    }

    public void onResponse(Call<ResponseBean<T>> call, Response<ResponseBean<T>> response) {
        ResponseBean<T> responseBean = response.body();
        // A missing body or a non-zero code is reported as a successful call without data
        if (responseBean == null || responseBean.getCode() != 0) {
            mCallback.onSuccess(null);
        } else {
            mCallback.onSuccess(responseBean.getData());
        }
    }

    public void onFailure(Call<ResponseBean<T>> call, Throwable t) {
        // A canceled call is only logged, so the listener gets neither callback.
        if (call.isCanceled()) {
            LogCat.d("retrofit", "Request is canceled");
        } else {
            // A throwable's message can be null, so onError may receive null.
            mCallback.onError(t.getMessage());
        }
    }
}
