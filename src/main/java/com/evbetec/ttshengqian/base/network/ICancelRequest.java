/*
 * Declares a single no-argument cancel operation for implementers to provide.
 */
package com.evbetec.ttshengqian.base.network;

public interface ICancelRequest {
    void cancel();
}
