/*
 * Both methods ask the PackageManager about the app's own package name. A lookup failure returns
 * "" instead of throwing.
 */
package com.evbetec.ttshengqian.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the version name and the UMENG_CHANNEL meta-data from the app's manifest; "" when absent.
 */
public class ManifestsUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data, and get returns null for a
            // missing key. String.valueOf also turns a numeric value into text.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged, then falls through to the empty result.
            LogCat.e(ManifestsUtils.class, e.getMessage());
        }
        return "";
    }
}
