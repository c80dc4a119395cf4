/*
 * Receives a request's payload on success or a message on failure.
 */
package com.evbetec.ttshengqian.base.network.callback;

public interface NetworkCallback<T> {
    void onError(String message);

    void onSuccess(T data);
}
