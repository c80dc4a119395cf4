/*
 * Static readers of platform build fields: manufacturer and model joined by a space, a fixed OS
 * name, and the release string.
 */
package com.evbetec.ttshengqian.base.utils;

import android.os.Build;

/**
 * Device facts sent with every request.
 */
public class DeviceInfoUtils {
    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOSName() {
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
