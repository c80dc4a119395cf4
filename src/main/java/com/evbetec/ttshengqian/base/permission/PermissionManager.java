/*
 * Checks whether the app holds camera and external-storage write access. It also defines the
 * request codes used when asking for either one alone.
 */
package com.evbetec.ttshengqian.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    /**
     * These must differ from each other and from the feedback requester's 105, since all three are
     * case labels in one switch.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 103;
    public static final int WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 104;

    public static boolean isGrantedCameraPermission(Context context) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedWriteExternalPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
