/*
 * Process-wide startup that installs leak detection, crash reporting, the LitePal database, Umeng
 * analytics, debug logging and the feedback SDK in sequence, then starts Alibaba Baichuan trade
 * initialisation asynchronously. Umeng activity-duration tracking is turned off, which is why the
 * base activities report page start and end themselves.
 */
package com.evbetec.ttshengqian.base.app;

import android.app.Application;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.crashlytics.android.Crashlytics;
import com.evbetec.ttshengqian.base.config.AppKey;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ManifestsUtils;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;

import io.fabric.sdk.android.Fabric;

import org.litepal.LitePal;

public class BaseApplication extends Application{

    private static final String TAG = "BaseApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        LeakCanary.install(this);

        Fabric.with(this, new Crashlytics());

        LitePal.initialize(this);

        // 关闭友盟调试模式
        MobclickAgent.setDebugMode(false);
        // 首先需要设定MobclickAgent.openActivityDurationTrack(false);否则多个Activity 的情况下重复统计
        MobclickAgent.openActivityDurationTrack(false);
        LogCat.setDebugMode(true);

        // Authenticates with the ALIYUN key pair from AppKey.
        FeedbackAPI.init(this, AppKey.ALIYUN.appKey, AppKey.ALIYUN.appSecret);

        // 初始化阿里百川
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                // The channel is set only after a successful init, using the Umeng channel read by
                // ManifestsUtils; on failure it is never set and the error is only logged.
                AlibcTradeSDK.setChannel("0", ManifestsUtils.getUmengChannel(BaseApplication.this));
                LogCat.d(TAG, "阿里百川初始化成功");
            }

            @Override
            public void onFailure(int code, String message) {
                LogCat.d(TAG, "阿里百川初始化异常：" + message);
            }
        });

    }
}
