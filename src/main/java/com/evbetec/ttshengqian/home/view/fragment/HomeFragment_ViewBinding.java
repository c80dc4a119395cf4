/*
 * Binds HomeFragment's toolbar, tab layout, pager and two image buttons by id through
 * ButterKnife's Utils, and routes clicks on the red packet and cancel buttons to grabRedPacket and
 * cancelRedPacket. Each find is a required lookup that fails binding if a view is absent or of the
 * wrong type. unbind reverses this and may run only once.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.ui.LmImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View redPacketView;
    private View cancelView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabLayout'", TabLayout.class);
        target.mProductPager = Utils.findRequiredViewAsType(source, R.id.pager_product, "field 'mProductPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.imgbtn_red_packet, "field 'mRedPacketImgBtn' and method 'grabRedPacket'");
        target.mRedPacketImgBtn = Utils.castView(view, R.id.imgbtn_red_packet, "field 'mRedPacketImgBtn'", LmImageView.class);
        redPacketView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps opens the red
        // packet page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.grabRedPacket();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtn_cancel, "field 'mCancelImgBtn' and method 'cancelRedPacket'");
        target.mCancelImgBtn = Utils.castView(view, R.id.imgbtn_cancel, "field 'mCancelImgBtn'", ImageButton.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelRedPacket();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // The target is cleared on the first unbind, so a second call fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTabLayout = null;
        target.mProductPager = null;
        target.mRedPacketImgBtn = null;
        target.mCancelImgBtn = null;

        redPacketView.setOnClickListener(null);
        redPacketView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
