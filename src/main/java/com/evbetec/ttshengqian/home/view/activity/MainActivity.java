/*
 * Hosts three bottom tabs (home, coupon search and settings) as fragments in one container,
 * switched through a RadioGroup. Each tab fragment is created on its first selection and tagged by
 * its index in mFragmentTags. After that it is shown or hidden rather than replaced, and the
 * current index survives recreation through the saved state bundle. initData counts launches and
 * hands a new list to HotTagBiz, and that list is the one later passed to the search fragment.
 * Back needs two presses within 2000 ms to exit, and the bottom bar can slide out of view with an
 * animation.
 */
package com.evbetec.ttshengqian.home.view.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.activity.BaseActivity;
import com.evbetec.ttshengqian.base.permission.FeedbackPermissionRequester;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ToastUtils;
import com.evbetec.ttshengqian.home.model.biz.HotTagBiz;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.view.fragment.HomeFragment;
import com.evbetec.ttshengqian.home.view.fragment.SearchCouponFragment;
import com.evbetec.ttshengqian.user.view.fragment.SettingFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements Animator.AnimatorListener {

    private static final String TAG = "MainActivity";

    private static final String SAVE_CURRENT_FRAGMENT_INDEX = "CurrentFragmentIndex";

    private static final String TAG_FRAGMENT_HOME = "HomeFragment";
    /**
     * Tags must stay unique and unchanged, because selectFragment and hideFragments find restored
     * fragments by them.
     */
    private static final String TAG_FRAGMENT_SEARCH_COUPON = "CartsFragment";
    private static final String TAG_FRAGMENT_USER = "UserFragment";

    /**
     * Index order matters: position i here, case i in createFragment and the bottom button tagged
     * i must all mean the same screen.
     */
    private String[] mFragmentTags = {
            TAG_FRAGMENT_HOME,
            TAG_FRAGMENT_SEARCH_COUPON,
            TAG_FRAGMENT_USER,
    };

    @BindView(R.id.tabs_bottom)
    RadioGroup mBottomTabs;
    @BindView(R.id.layout_container)
    FrameLayout mContainer;

    /**
     * Index of the visible tab, 0 to 2; it defaults to 0, is restored in initViews and is saved in
     * onSaveInstanceState.
     */
    private int mCurrentFragmentIndex;
    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first press.
     */
    private long mExitTime;

    private FeedbackPermissionRequester mPermissionRequester;
    private ArrayList<Tag> mHotTags;

    /**
     * True while a show or hide animation runs, so that another animated call is ignored rather
     * than restarted.
     */
    private boolean mIsBottomTabAnim;
    /**
     * Distance the bar slides down when hidden; it holds the last captured bar height.
     */
    private float mTranslationY;
    private DecelerateInterpolator mDecelerateInter = new DecelerateInterpolator();

    static {
        // Runs once when the class loads, so vector drawables from resources are enabled before
        // any view of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        // Each time the activity starts, the bar is put back at its shown position without
        // animation.
        showBottomTab(true,false);
        super.onStart();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            mCurrentFragmentIndex = savedInstanceState.getInt(SAVE_CURRENT_FRAGMENT_INDEX, 0);
        }
    }

    @Override
    public void initVariables() {
        mPermissionRequester = new FeedbackPermissionRequester(getSupportFragmentManager());
        // getChildAt assumes the group's children are the tab buttons in index order, so the
        // checked button matches the restored index.
        selectFragment(mCurrentFragmentIndex);
        ((RadioButton) mBottomTabs.getChildAt(mCurrentFragmentIndex)).setChecked(true);
    }

    @Override
    public void initEven() {
        // Tab switches come from the checked radio button; a button whose tag is missing or not a
        // decimal number makes Integer.parseInt throw.
        mBottomTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                LogCat.d(TAG,"checkedId: " +  checkedId);
                // each bottom tab carries its fragment index as a string tag
                int position = Integer.parseInt((String) group.findViewById(checkedId).getTag());
                selectFragment(position);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adds one to the stored launch counter on every initData call.
        SettingManager.addLauncherCount(this, SettingManager.getLauncherCount(this) + 1);
        // The list is created first so that the reference HotTagBiz fills is the same one
        // createFragment later gives to SearchCouponFragment.
        mHotTags = new ArrayList<>();
        initHotTags(mHotTags);
    }

    /**
     * Returns null for any position outside 0 to 2.
     */
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = SearchCouponFragment.getInstance(mHotTags);
                break;
            case 2:
                fragment = new SettingFragment();
                break;
        }
        return fragment;
    }

    public void selectFragment(int position) {
        mCurrentFragmentIndex = position;

        // The lookup by tag also finds fragments the FragmentManager restored after recreation, so
        // they are reused instead of added a second time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentTags[position]);
        LogCat.d(getClass(), "selectFragment()");

        // Every tab fragment is hidden first, the target included; for example, switching from 0
        // to 2 hides 0, 1 and 2, then shows 2 again or adds it.
        hideFragments();
        if(fragment != null && fragment.isAdded()){
            if(fragment.isAdded() && fragment.isHidden()){
                // commitNowAllowingStateLoss runs the transaction at once and does not throw if
                // the state has already been saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commitNowAllowingStateLoss();
            }
        } else {
            LogCat.d(getClass(), "selectFragment fragment is null");
            // This is the first visit to this tab, so the new fragment is added under its tag for
            // later lookups.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layout_container, createFragment(position), mFragmentTags[position])
                    .commitNowAllowingStateLoss();
        }
    }

    private void hideFragments() {
        // Each hide runs as its own immediate transaction, one for each tab fragment that exists.
        for(String tag : mFragmentTags){
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if(fragment != null){
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragment)
                        .commitNowAllowingStateLoss();
            }
        }
    }

    public void initHotTags(List<Tag> tags) {
        HotTagBiz hotTagBiz = new HotTagBiz();
        hotTagBiz.getHotTagsAsync(this, tags);
    }

    public void exitApp(){
        // Analytics is told that the process is ending before finish and System.exit(0) end it.
        MobclickAgent.onKillProcess(this);
        finish();
        System.exit(0);
    }

    public void showExitToast(){
        ToastUtils.showTextView(this, R.string.key_back_exit, Toast.LENGTH_SHORT);
    }

    private boolean exitAppByDoubleKeyBack(){
        boolean isExit;
        // Example: with mExitTime at 0, a press at 10000 shows the toast and stores 10000. A
        // second press at 11500 (1500 ms later) exits, while one at 12500 shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) >= 2000) {
            showExitToast();
            mExitTime = System.currentTimeMillis();
            isExit = false;
        } else {
            exitApp();
            isExit = true;
        }
        return isExit;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_CURRENT_FRAGMENT_INDEX, mCurrentFragmentIndex);
    }

    @Override
    public void onBackPressed() {
        // When the inherited isAction returns false, the press does nothing, since
        // super.onBackPressed is never called.
        if(isAction()){
            exitAppByDoubleKeyBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results go on to the requester; the null check covers a callback that arrives before
        // initVariables has created it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionRequester != null) {
            mPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    public void showBottomTab(boolean show, boolean animation) {
        // The height is captured only when the container and the bar differ in height; for
        // example, while both are still 0 before layout they match, and the earlier value is kept.
        if (mContainer.getHeight() != mBottomTabs.getHeight()) {
            mTranslationY = mBottomTabs.getHeight();
        }
        // Shown means a translation of 0, and hidden pushes the bar down by its own height; for
        // example, a 150 px bar moves to 150.
        float dy = show ? 0 : mTranslationY;
        if (!animation) {
            mBottomTabs.setTranslationY(dy);
        } else {
            // A call made while an animation runs is dropped, so a show request in the middle of a
            // hide has no effect.
            if (!mIsBottomTabAnim) {
                // setListener(this) sends the start and end callbacks here, where they toggle
                // mIsBottomTabAnim.
                ViewPropertyAnimator animator = mBottomTabs.animate().translationY(dy).setDuration(200).setListener(this);
                animator.setInterpolator(mDecelerateInter);
                animator.start();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mIsBottomTabAnim = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mIsBottomTabAnim = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
