/*
 * Runs the settings screen, showing the stored sex label, the app version and the external cache
 * size. Its rows open the cart and order web pages, the sex dialog, an app-market chooser and the
 * feedback page. Cache sizing and disk cleaning run on short-lived threads that report back
 * through CacheHandler, which updates the view on its own thread. A clean ends by sending
 * WHAT_CLEAN_CACHE after 500 ms, which starts a fresh size measurement. UpdateSexReceiver
 * refreshes the label whenever SexDialogFragment broadcasts a change.
 */
package com.evbetec.ttshengqian.user.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.fragment.BaseFragment;
import com.evbetec.ttshengqian.base.permission.FeedbackPermissionRequester;
import com.evbetec.ttshengqian.base.utils.FileUtils;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ManifestsUtils;
import com.evbetec.ttshengqian.base.utils.ToastUtils;
import com.evbetec.ttshengqian.home.view.fragment.SexDialogFragment;
import com.evbetec.ttshengqian.user.view.activity.CartsWebActivity;
import com.evbetec.ttshengqian.user.view.activity.OrdersWebActivity;

public class SettingFragment extends BaseFragment {
    private FeedbackPermissionRequester mPermissionRequester;
    @BindView(R.id.tv_sex) TextView mSexTv;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_version) TextView mVersionTv;
    @BindView(R.id.tv_cache_size) TextView mCacheSizeTv;
    @BindView(R.id.layout_clean_cache) View mCleanCacheLayout;
    /**
     * Registered on the activity in initVariables and removed in onDestroy; both steps go through
     * the activity, not the fragment.
     */
    private UpdateSexReceiver mUpdateSexReceiver;
    private FileUtils mFileUtils = new FileUtils();
    private static final String TAG_FRAGMENT_SEX = "SexDialogFragment";
    /**
     * Replaced on each startGetCacheSizeThread call, so only the latest thread is reachable by
     * stopGetCacheSizeThread.
     */
    private Thread mGetCacheSizeThread;
    private Thread mCleanCacheThread;
    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs the
     * fragment; setCacheSize and the clean-done toast run there.
     */
    private final CacheHandler mHandler = new CacheHandler(this);

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so each time the screen resumes a fresh measurement starts.
        startGetCacheSizeThread();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops both background jobs; showing again does not restart measuring, which only
        // onResume and a finished clean do.
        if (hidden) {
            stopGetCacheSizeThread();
            stopCleanCacheThread();
        }
    }

    @Override
    public void initViews(View v) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(mToolbar);
        // The custom view takes the title's place: the default title is hidden and this layout
        // fills the bar's width at wrap-content height; the up arrow is set but not shown.
        View customActionBarView = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_toolbar, null, false);
        setHasOptionsMenu(true);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionBar.setCustomView(customActionBarView, layoutParams);
        }
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        mPermissionRequester = new FeedbackPermissionRequester(getActivity().getSupportFragmentManager());
        mUpdateSexReceiver = new UpdateSexReceiver();
        IntentFilter intentFilter = new IntentFilter(SexDialogFragment.ACTION_UPDATE_SEX_LIST);
        getActivity().registerReceiver(mUpdateSexReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending WHAT_CLEAN_CACHE message, so the delayed clean-done step does not run
        // after destroy.
        mHandler.removeMessages(CacheHandler.WHAT_CLEAN_CACHE);

        // getActivity() can be null once detached; unregistering is skipped then, as it is when
        // initVariables never created the receiver.
        if (getActivity() != null) {
            if (mUpdateSexReceiver != null) {
                getActivity().unregisterReceiver(mUpdateSexReceiver);
            }
        }
    }

    @Override
    public void initEven() {
    }

    @OnClick(R.id.layout_carts)
    protected void openCarts() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        CartsWebActivity.startActivity(getActivity());
    }

    @OnClick(R.id.layout_orders)
    protected void openOrders() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        OrdersWebActivity.startActivity(getActivity());
    }

    @OnClick(R.id.layout_choose_sex)
    protected void chooseSex() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Reuses a dialog still registered under the tag; the isAdded check stops a second tap
        // from showing it again while it is up, which would make show() throw.
        SexDialogFragment dialogFragment = (SexDialogFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT_SEX);
        if (dialogFragment == null) {
            dialogFragment = new SexDialogFragment();
        }

        if (getActivity().isFinishing()) {
            return;
        }

        if (dialogFragment.isAdded()) {
            return;
        }

        dialogFragment.show(getActivity().getSupportFragmentManager(), TAG_FRAGMENT_SEX);
    }

    @OnClick(R.id.layout_clean_cache)
    protected void cleanCache() {
        // Only an exact 0.0 counts as empty; any positive size goes on to be cleared.
        double size = mFileUtils.calculateExternalCacheSize(getActivity());
        if (size == 0.0) {
            ToastUtils.showTextView(getActivity(), "当前没有缓存", Toast.LENGTH_LONG);
            return;
        }

        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split
        // between this click handler and the worker below.
        final Glide glide = Glide.get(getActivity());
        glide.clearMemory();
        mCleanCacheThread = new Thread() {
            @Override
            public void run() {
                glide.clearDiskCache();
                // The delay postpones the re-measure and toast, e.g. a disk clear ending at time T
                // shows the toast at T+500 ms.
                mHandler.sendEmptyMessageDelayed(CacheHandler.WHAT_CLEAN_CACHE, 500);
            }
        };
        mCleanCacheThread.start();
    }

    public void stopCleanCacheThread() {
        // Does nothing until a clean has started; otherwise it interrupts the worker and asks the
        // handler to drop posts of it.
        if (mCleanCacheThread != null) {
            mCleanCacheThread.interrupt();
            mHandler.removeCallbacks(mCleanCacheThread);
        }
    }

    @OnClick(R.id.layout_comment)
    protected void comment() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "请选择应用市场");
        if (intent != null) {
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_feedback)
    protected void feedBack() {
        // Does nothing until initVariables has created the requester; with permission granted the
        // feedback page opens, otherwise only the permission request is made.
        if (mPermissionRequester != null) {
            if (mPermissionRequester.isGrantedPermission(getActivity())) {
                FeedbackAPI.openFeedbackActivity();
                LogCat.d("token", "openFeedback");
            } else {
                mPermissionRequester.requestPermission(getActivity());
                LogCat.d("token", "requestPermission");
            }
        }
    }

    public void stopGetCacheSizeThread() {
        if (mGetCacheSizeThread != null) {
            mGetCacheSizeThread.interrupt();
            mHandler.removeCallbacks(mGetCacheSizeThread);
        }
    }

    private String getSex() {
        String sex;
        // Any stored value other than SEX_MALE shows as female.
        if (SettingManager.getSex(getActivity()) == SettingManager.SEX_MALE) {
            sex = "帅哥";
        } else {
            sex = "美女";
        }
        return sex;
    }

    @Override
    public void initData() {
        mSexTv.setText(getSex());
        mVersionTv.setText(ManifestsUtils.getVersionName(getActivity()));
    }

    public void setCacheSize(String size) {
        if (size != null && mCacheSizeTv != null) {
            mCacheSizeTv.setText(size);
        }
    }

    private void startGetCacheSizeThread() {
        mGetCacheSizeThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // getExternalCacheSize runs on this worker thread; the string travels in msg.obj
                // and CacheHandler sets it on its own thread.
                Message message = Message.obtain();
                message.what = CacheHandler.WHAT_CACHE_SIZE;
                message.obj = mFileUtils.getExternalCacheSize(getActivity());
                mHandler.sendMessage(message);
            }
        };
        mGetCacheSizeThread.start();
    }

    /**
     * Inner class so it can reach mSexTv and getSex; it re-reads the saved sex instead of taking a
     * value from the intent.
     */
    class UpdateSexReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SexDialogFragment.ACTION_UPDATE_SEX_LIST.equals(intent.getAction())) {
                mSexTv.setText(getSex());
            }
        }
    }

    /**
     * Static nested class holding the fragment in a field and dispatching on msg.what; unknown
     * codes fall to default and are ignored.
     */
    private static class CacheHandler extends Handler {
        static final int WHAT_CLEAN_CACHE = 0;
        static final int WHAT_CACHE_SIZE = 1;
        private SettingFragment mFragment;

        CacheHandler(SettingFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CACHE_SIZE: {
                    String size = (String) msg.obj;
                    mFragment.setCacheSize(size);
                    break;
                }
                case WHAT_CLEAN_CACHE:
                    // Re-measures after the clean so the row shows the new, smaller size, then
                    // tells the user it finished.
                    mFragment.startGetCacheSizeThread();
                    ToastUtils.showTextView(mFragment.getActivity(),"清理完成", Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    }
}
