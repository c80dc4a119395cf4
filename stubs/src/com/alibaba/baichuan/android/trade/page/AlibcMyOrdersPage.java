/* Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): members the app calls only. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    private int mStatus;
    private boolean mAllOrders;

    public AlibcMyOrdersPage(int status, boolean allOrders) {
        mStatus = status;
        mAllOrders = allOrders;
    }

    @Override
    public String getUrl() {
        return "https://h5.m.taobao.com/mlapp/olist.html?tabCode=" + mStatus + "&all=" + mAllOrders;
    }
}
