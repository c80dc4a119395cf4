/* Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): members the app calls only. */
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    private String mPid;
    private String mAdzoneid;

    public void setPid(String pid) {
        mPid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        mAdzoneid = adzoneid;
    }
}
