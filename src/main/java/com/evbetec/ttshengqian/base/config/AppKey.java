/*
 * Fixed credentials for third-party SDKs, one constant per service. Each constant picks a
 * constructor by argument count, and the longer constructors chain to the shorter ones. Fields not
 * passed stay null, for example pid and adzoneid on KEPLER.
 */
package com.evbetec.ttshengqian.base.config;

/**
 * 第三方相关申请到的AppKey和AppSecret
 */

public enum AppKey {
    ALIBABA("YOUR_BAICHUAN_APP_KEY", "YOUR_ALIBABA_APP_SECRET",
            "YOUR_TAOKE_PID"),
    TAOKE("YOUR_TAOKE_APP_KEY", "YOUR_TAOKE_APP_SECRET",
            "YOUR_TAOKE_PID", "YOUR_ADZONE_ID"),
    KEPLER("YOUR_KEPLER_APP_KEY", "YOUR_KEPLER_APP_SECRET"),
    ALIYUN("YOUR_BAICHUAN_APP_KEY", "YOUR_ALIYUN_APP_SECRET");

    /**
     * Public and not final, so any code can reassign these for the whole process.
     */
    public String appKey;
    public String appSecret;
    public String pid;
    public String adzoneid;

    private AppKey(String appKey) {
        this.appKey = appKey;
    }

    private AppKey(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    private AppKey(String appKey, String appSecret, String pid) {
        this(appKey, appSecret);
        this.pid = pid;
    }

    /**
     * Chains through the three- and two-argument constructors, so TAOKE is the only constant with
     * all four fields set.
     */
    private AppKey(String appKey, String appSecret, String pid, String adzoneid) {
        this(appKey, appSecret, pid);
        this.adzoneid = adzoneid;
    }

}
