/*
 * Contract for one feature's permission flow: check, request, explain through a dialog, and handle
 * the system's result.
 */
package com.evbetec.ttshengqian.base.permission;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public interface PermissionRequester {
    void grantedCallback(String message, String[] permissions, int requestCode);

    boolean isGrantedPermission(Context context);

    void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * Starts the flow from an activity, whose answer is later handed to
     * onRequestPermissionsResult.
     */
    void requestPermission(Activity activity);
}
