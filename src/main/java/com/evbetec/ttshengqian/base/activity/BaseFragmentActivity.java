/*
 * Base screen that hosts a single fragment in a container view, with the same ButterKnife binding,
 * status bar tinting and 230 ms back-press guard as BaseActivity. It differs in using a white
 * status bar, an optional toolbar installed as the action bar, and a single init hook that runs
 * after the fragment is in place. Only session-level Umeng resume and pause are reported, with no
 * page start or end calls.
 */
package com.evbetec.ttshengqian.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.utils.StatusBarUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Protected, unlike BaseActivity, so subclasses can change the tint directly.
     */
    protected SystemBarTintManager mSystemBarTintManager;
    private Unbinder mUnbinder;
    private View mRootView;
    FragmentManager mFragmentManager;
    /**
     * Holds either the fragment the manager restored or the one createFragment returned.
     */
    Fragment mFragment;
    private boolean mIsAction; // 是否运行交互事件
    private Runnable mActionUnlock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        setContentView(mRootView);
        getWindow().setBackgroundDrawable(null);
        mUnbinder = ButterKnife.bind(this);

        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        setStatusBarDarkMode(false, this);
        setSystemBar();
        // Subclasses opt in by overriding setToolBar; with the default null, no action bar is
        // installed.
        Toolbar toolbar = setToolBar();
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mFragmentManager = getSupportFragmentManager();
        // After recreation the manager has already restored the fragment into the container, so
        // finding it here keeps a second copy from being added.
        mFragment = mFragmentManager.findFragmentById(getContainerId());
        if(mFragment == null) {
            mFragment = createFragment();
            // commitAllowingStateLoss does not throw if state was already saved, but this add can
            // then be lost when the activity is restored.
            mFragmentManager.beginTransaction().add(getContainerId(), mFragment)
                    .commitAllowingStateLoss();
        }
        // The add is committed asynchronously, so the fragment's view may not exist yet when init
        // runs.
        init(savedInstanceState);
    }

    public Toolbar setToolBar() {
        return null;
    }

    public abstract Fragment createFragment();

    public abstract int getLayoutId();

    public abstract int getContainerId();

    /**
     * Optional hook; does nothing by default.
     */
    protected void init(Bundle savedInstanceState) {}

    @Override
    protected void onResume() {
        super.onResume();
        // Same 230 ms unlock as BaseActivity; onPause cancels it and clears the flag.
        mRootView.postDelayed(mActionUnlock = new Runnable() {
            @Override
            public void run() {
                mIsAction = true;
            }
        }, 230);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsAction = false;
        mRootView.removeCallbacks(mActionUnlock);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * 防止双击
     */
    @Override
    public void onBackPressed() {
        if(mIsAction) {
            super.onBackPressed();
        }
    }

    /**
     * 设置状态栏
     */
    protected void setSystemBar() {
        StatusBarUtils.setStatusBarDarkMode(false, this);
        setSystemBarAlpha(1f);
        // Colors the bar white with the single-argument lookup on every API level, without the
        // theme-aware branch BaseActivity uses.
        setSystemBarColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置状态栏颜色
     */
    protected void setSystemBarColor(int color) {
        mSystemBarTintManager.setStatusBarTintColor(color);
    }

    /**
     * 设置状态栏透明度
     */
    protected void setSystemBarAlpha(float alpha) {
        mSystemBarTintManager.setStatusBarAlpha(alpha);
    }

    /**
     * 设置状态栏字体及图标是否为深色
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @param activity Activity
     */
    protected void setStatusBarDarkMode(boolean dark, Activity activity) {
        StatusBarUtils.setStatusBarDarkMode(dark, activity);
    }

    protected boolean isAction() {
        return mIsAction;
    }
}
