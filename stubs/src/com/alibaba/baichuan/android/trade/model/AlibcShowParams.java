/* Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): members the app calls only. */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private OpenType mOpenType;
    private boolean mIsClose;
    private String mBackUrl;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        mOpenType = openType;
        mIsClose = isClose;
    }

    public void setBackUrl(String backUrl) {
        mBackUrl = backUrl;
    }
}
