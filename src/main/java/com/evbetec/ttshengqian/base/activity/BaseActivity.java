/*
 * Abstract base screen that inflates a subclass layout, binds its views with ButterKnife, tints
 * the status bar, then calls the subclass hooks in the fixed order initViews, initVariables,
 * initEven, initData. Back presses are ignored until 230 ms after each resume, because mIsAction
 * is only set by a delayed runnable and is cleared again on pause. Each resume and pause is also
 * reported to Umeng, both as a session event and as a page named by the subclass's simple class
 * name.
 */
package com.evbetec.ttshengqian.base.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.utils.StatusBarUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate before setSystemBar runs, so setSystemBarColor and setSystemBarAlpha
     * only work from onCreate onward; calling them earlier hits a null manager.
     */
    private SystemBarTintManager mSystemBarTintManager;
    private Unbinder mUnbinder;
    private View mRootView;
    /**
     * Stays false from creation until the unlock runnable posted in onResume fires; subclasses
     * read it through isAction.
     */
    private boolean mIsAction; // 是否运行交互事件
    /**
     * Kept so onPause can remove the exact runnable instance that onResume posted.
     */
    private Runnable mActionUnlock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then set as the whole content view.
        mRootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        setContentView(mRootView);
        // Removing the window background means the layout itself must paint any background it
        // needs.
        getWindow().setBackgroundDrawable(null);
        // Must run after setContentView so the annotated views can be found; the Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        setStatusBarDarkMode(false, this);
        setSystemBar();
        // initData runs last, after views, variables and listeners are set up; the same saved
        // state reaches both initViews and initData.
        initViews(savedInstanceState);
        initVariables();
        initEven();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new runnable is posted on every resume. For example, a back press 100 ms after resume
        // is dropped and one at 300 ms goes through.
        mRootView.postDelayed(mActionUnlock = new Runnable() {
            @Override
            public void run() {
                mIsAction = true;
            }
        }, 230);

        // 自动统计页面、应用活跃
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Page names come from getSimpleName, so two subclasses with the same simple name in
        // different packages are counted as one page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset on every pause, and a pending unlock is dropped, so each resume starts a new 230 ms
        // lockout.
        mIsAction = false;
        mRootView.removeCallbacks(mActionUnlock);
        // 停止统计页面
        MobclickAgent.onPageEnd(getClass().getSimpleName());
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
        // Also drops back presses after onPause, since the flag is reset there.
        if(mIsAction) {
            super.onBackPressed();
        }
    }

    /**
     * 设置状态栏
     */
    protected void setSystemBar() {
        setStatusBarDarkMode(false, this);
        setSystemBarAlpha(1f);
        // API 23 and above resolve the color against the current theme; older versions use the
        // single-argument lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSystemBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
        } else {
            setSystemBarColor(getResources().getColor(R.color.colorPrimary));
        }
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

    /**
     * Lets subclasses apply the same 230 ms guard to their own click handlers.
     */
    protected boolean isAction() {
        return mIsAction;
    }

    /**
     * Layout inflated first in onCreate; its views must exist before ButterKnife binds them.
     */
    public abstract int getLayoutId();

    public abstract void initViews(final Bundle savedInstanceState);

    public abstract void initVariables();

    public abstract void initEven();

    public abstract void initData(final Bundle savedInstanceState);
}
