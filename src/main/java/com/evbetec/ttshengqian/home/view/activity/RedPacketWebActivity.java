/*
 * Shows a red packet web page in a RedPacketWebFragment under a toolbar, with the URL carried in
 * an intent extra that startActivity sets. Unlike CouponWebActivity, it does not override
 * onBackPressed, so back handling is left to the superclass. The trade SDK is released on destroy,
 * and activity results go to the auth library's CallbackContext without super being called.
 */
package com.evbetec.ttshengqian.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.activity.BaseFragmentActivity;
import com.evbetec.ttshengqian.base.fragment.WebFragment;
import com.evbetec.ttshengqian.home.view.fragment.RedPacketWebFragment;

public class RedPacketWebActivity extends BaseFragmentActivity {

    /**
     * This is the same key string CouponWebActivity uses; each activity reads it only from its own
     * intent.
     */
    private static final String EXTRA_URL = "com.duoshoumama.shengqian.home.view.activity.url";
    private WebFragment mWebFragment;

    public static void startActivity(Context context,String url) {
        Intent intent = new Intent(context,RedPacketWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_toolbar;
    }

    @Override
    public int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    public Toolbar setToolBar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    public Fragment createFragment() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        mWebFragment = RedPacketWebFragment.getInstance(url);
        return mWebFragment;
    }

    @Override
    protected void onDestroy() {
        // The SDK is released before the superclass teardown runs.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }
}
