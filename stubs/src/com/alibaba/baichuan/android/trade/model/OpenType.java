/* Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): members the app calls only. */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, H5, Native
}
