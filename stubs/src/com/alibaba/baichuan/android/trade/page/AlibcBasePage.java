/* Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): members the app calls only. */
package com.alibaba.baichuan.android.trade.page;

/** A page the trade SDK can show, reduced to the address it opens. */
public abstract class AlibcBasePage {
    public abstract String getUrl();
}
