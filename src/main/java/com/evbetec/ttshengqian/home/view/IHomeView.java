/*
 * Declares the callbacks a home screen view implements: building one fragment per tab, showing a
 * red packet, and opening a sex choice dialog.
 */
package com.evbetec.ttshengqian.home.view;

import com.evbetec.ttshengqian.home.model.pojo.RedPacket;
import com.evbetec.ttshengqian.home.model.pojo.Tab;

import java.util.List;

public interface IHomeView {
    void createFragments(List<Tab> tabs);
    void showRedPacket(RedPacket redPacket);
    void showSexDialog();
}
