/*
 * Single-constant enum carrying the settings identifier "ttsq-a" in appId.
 */
package com.evbetec.ttshengqian.base.config;

/**
 * 应用内的常量
 */
public enum  Constant {

    // 应用的各种设置信息
    SETTING_INFO("ttsq-a");

    public String appId;

    private Constant(String appId) {
        this.appId = appId;
    }
}
