/*
 * Static accessors over two SharedPreferences stores. The default store holds the launch count,
 * the rating-prompt flag, the last open time and the update download ID, and the named private
 * store holds the sex choice and the coupon banner flag. Each method first creates and caches its
 * store from the application context if needed, so no Activity is retained. All writes use apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.evbetec.ttshengqian.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

/**
 * 本地数据存储
 */

public class SettingManager {
    private static final String APP_PRIVATE_PREF = "com.evbetec.ttshengqian.privatePreferences";
    // 启动次数
    private static final String PREF_LAUNCHER_COUNT = "com.evbetec.ttshengqian.LauncherCount";
    // 用户是否不再显示评论
    private static final String PREF_IS_NEVER_SHOW_COMMENT = "com.evbetec.ttshengqian.isNeverShowCommentDialog";
    // 当前应用启动时间
    private static final String PREF_LAST_OPEN_TIME = "com.evbetec.ttshengqian.lastOpenTime";
    // 上次更新点击时间
    private static final String PREF_LAST_CLICK_TIME = "com.evbetec.maisha.lastClickTime";
    // 更新任务的ID
    private static final String PREF_UPDATE_DOWNLOAD_ID = "com.evbetec.ttshengqian.updateDownloadId";
    // 用户是否选择性别
    private static final String PREF_HAS_SEX = "com.evbetec.maisha.hasSex";
    // 性别
    private static final String PREF_SEX = "com.evbetec.maisha.sex";
    // 是否显示用户权限提示对话框
    private static final String PREF_IS_HINT_GRANT_PERMISSION = "com.evbetec.ttshengqian.isHintGrantPermission";
    // 是否显示优惠券领取提示栏
    private static final String PREF_IS_SHOW_COUPON_WEB_SNACKBAR = "com.evbetec.ttshengqian.isShowCouponWebSnackbar";
    // 每次更新的间隔时间，两次提示的间隔
    public static final long UPDATE_HINT_DURATION = 24 * 60 * 60 * 1000 * 3;

    /**
     * getSex never returns SEX_ALL on its own; with nothing saved it returns SEX_FEMALE, so
     * callers check hasSex to tell a real choice apart from that default.
     */
    public static final int SEX_ALL = -1, SEX_FEMALE = 0, SEX_MALE = 1;

    /**
     * Cached statically for the life of the process once first created.
     */
    private static SharedPreferences mPreferences;
    private static SharedPreferences mPrivatePre;

    private static void init(Context context) {
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
    }

    private static void initPrivatePref(Context context) {
        if(mPrivatePre == null) {
            mPrivatePre = context.getApplicationContext()
                    .getSharedPreferences(APP_PRIVATE_PREF, Context.MODE_PRIVATE);
        }
    }

    /**
     * Overwrites the stored value with launcherCount as given, so the caller does the counting:
     * read 4 from getLauncherCount and pass 5.
     */
    public static void addLauncherCount(Context context, int launcherCount) {
        init(context);
        mPreferences.edit().putInt(PREF_LAUNCHER_COUNT, launcherCount).apply();
    }

    public static int getLauncherCount(Context context) {
        init(context);
        return mPreferences.getInt(PREF_LAUNCHER_COUNT, 0);
    }

    /**
     * 设置不再显示评分提示
     */
    public static void setNeverShowComment(Context context) {
        init(context);
        mPreferences.edit().putBoolean(PREF_IS_NEVER_SHOW_COMMENT, true).apply();
    }

    /**
     * Stored inverted: true until setNeverShowComment runs, after which only clearPreferences
     * brings it back.
     */
    public static boolean isShowComment(Context context) {
        init(context);
        return !mPreferences.getBoolean(PREF_IS_NEVER_SHOW_COMMENT, false);
    }

    public static void recordCurrenOpenAppTime(Context context) {
        init(context);
        // Milliseconds since the epoch; getLastOpenAppTime returns 0 when no time has been
        // recorded.
        long currentTime = new Date().getTime();
        mPreferences.edit().putLong(PREF_LAST_OPEN_TIME, currentTime).apply();
    }

    public static long getLastOpenAppTime(Context context) {
        init(context);
        return mPreferences.getLong(PREF_LAST_OPEN_TIME, 0);
    }

    /**
     * 保存下载任务ID
     * @param downloadId id
     */
    public static void saveUpdateDownloadId(Context context, long downloadId) {
        init(context);
        mPreferences.edit().putLong(PREF_UPDATE_DOWNLOAD_ID, downloadId).apply();
    }

    public static long getUpdateDownloadId(Context context) {
        init(context);
        // 0 means no download ID was saved.
        return mPreferences.getLong(PREF_UPDATE_DOWNLOAD_ID, 0);
    }

    public static boolean hasSex(Context context) {
        initPrivatePref(context);
        return mPrivatePre.getBoolean(PREF_HAS_SEX, false);
    }

    /**
     * Two separate edits; after both apply, hasSex returns true.
     */
    public static void saveSex(Context context, int sex) {
        initPrivatePref(context);
        mPrivatePre.edit().putInt(PREF_SEX, sex).apply();
        mPrivatePre.edit().putBoolean(PREF_HAS_SEX, true).apply();
    }

    public static int getSex(Context context) {
        initPrivatePref(context);
        return mPrivatePre.getInt(PREF_SEX, SEX_FEMALE);
    }

    /**
     * The key defaults to true in isShowCouponWebAlertView, so writing false is what hides the
     * banner, and nothing here sets it back.
     */
    public static void setNeverShowCouponWebAlertView(Context context) {
        initPrivatePref(context);
        mPrivatePre.edit().putBoolean(PREF_IS_SHOW_COUPON_WEB_SNACKBAR, false).apply();
    }

    public static boolean isShowCouponWebAlertView(Context context) {
        initPrivatePref(context);
        return mPrivatePre.getBoolean(PREF_IS_SHOW_COUPON_WEB_SNACKBAR, true);
    }

    /**
     * Clears only the default store; the sex choice and coupon flag in the private store survive.
     */
    public static void clearPreferences(Context context) {
        init(context);
        mPreferences.edit().clear().apply();
    }

}
