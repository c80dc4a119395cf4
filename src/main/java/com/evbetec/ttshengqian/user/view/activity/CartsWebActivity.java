/*
 * Hosts CartsWebFragment under a toolbar by answering BaseFragmentActivity's hooks for the layout,
 * container id, fragment and toolbar. SettingFragment opens it through the static startActivity
 * helper. On destroy it tears down AlibcTradeSDK before the normal teardown, and every activity
 * result goes to CallbackContext.
 */
package com.evbetec.ttshengqian.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.activity.BaseFragmentActivity;
import com.evbetec.ttshengqian.user.view.fragment.CartsWebFragment;

public class CartsWebActivity extends BaseFragmentActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CartsWebActivity.class);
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
    public Fragment createFragment() {
        return new CartsWebFragment();
    }

    @Override
    public Toolbar setToolBar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void onDestroy() {
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed only to CallbackContext; super.onActivityResult is not called, so
        // FragmentActivity does not pass them on to CartsWebFragment.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

}
