/*
 * Base fragment that hosts a WebView inside a RelativeLayout root built in code; subclasses supply
 * only loadData. onCreateView creates the root and marks the WebView usable. onViewCreated posts a
 * task that, 100 ms later, builds and configures the WebView, lays a loading overlay over it,
 * restores saved state and then calls loadData. Until that task runs, getWebView returns null even
 * while the view exists.
 */
package com.evbetec.ttshengqian.base.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.utils.LogCat;

public abstract class WebFragment extends Fragment {
    /**
     * Not read anywhere in this class; it is only a key for subclasses' arguments.
     */
    protected static final String BUNDLE_URL = "com.duoshoumama.shengqian.home.view.fragment.url";
    protected ViewGroup mRootView;
    private WebView mWebView;
    private View mLoadingView;
    private Runnable mCreateWebView;
    private boolean mIsWebViewAvailable;
    protected ActionBar mActionBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogCat.d(getClass(), "onCreateView()");
        // A fragment returning from the back stack keeps its fields, so the WebView from its
        // previous view is destroyed here before the delayed task makes a new one.
        if (mWebView != null) {
            mWebView.destroy();
        }
        mIsWebViewAvailable = true;
        mRootView = new RelativeLayout(getContext());
        return mRootView;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogCat.d(getClass(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Inflated once per view; onDestroyView drops it, since it belongs to that view's root.
        if (mLoadingView == null) {
            // Inflated without a parent, so the layout's own root layout params are dropped; the
            // addView call below supplies match-parent params instead.
            mLoadingView = getActivity().getLayoutInflater().inflate(R.layout.layout_loading,
                    null, false);
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mRootView.postDelayed(mCreateWebView = new Runnable() {
            @Override
            public void run() {
                mWebView = new WebView(getActivity());
                RelativeLayout.LayoutParams webParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                , ViewGroup.LayoutParams.MATCH_PARENT);
                // The rule takes effect only if a view with this id is a sibling inside the root;
                // otherwise the WebView fills the whole root.
                webParams.addRule(RelativeLayout.ABOVE, R.id.layout_bottom_alert);
                mWebView.setLayoutParams(webParams);
                mRootView.addView(mWebView);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Added after the WebView, so the loading overlay is drawn on top of it and covers
                // it until showLoadingPage(false).
                mRootView.addView(mLoadingView, params);

                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setAppCacheEnabled(true);
                webSettings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getPath());
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setDomStorageEnabled(false);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                // Back-forward history saved by onSaveInstanceState is restored before loadData
                // runs, and the same bundle is handed to loadData.
                if (savedInstanceState != null) {
                    mWebView.restoreState(savedInstanceState);
                }

                loadData(savedInstanceState);
            }
        }, 100);

    }

    protected ActionBar onCreateToolbar(String title) {
        // The cast requires the host to be an AppCompatActivity; without a support action bar
        // nothing is set up and null is returned.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            mActionBar.setDisplayHomeAsUpEnabled(true);

            mActionBar.setDisplayShowCustomEnabled(true);//自定义布局要想显示就要设置为true,默认为false;
            TextView titleTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_toolbar, null, false);
            titleTv.setText(title);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) getResources().getDimension(R.dimen.toolbar_right_margin);

            mActionBar.setCustomView(titleTv, params);
        }
        return mActionBar;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // Writes the WebView's history into the fragment's bundle; nothing is saved if the
            // delayed creation has not run yet.
            mWebView.saveState(outState);
        }
    }

    /**
     * 加载 Web 数据，子类实现加载细节
     *
     * @param savedInstanceState
     */
    public abstract void loadData(Bundle savedInstanceState);


    @Override
    public void onResume() {
        // Forwarded so the WebView resumes and pauses along with the fragment; the field is null
        // until the delayed task has run.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // From here getWebView returns null, although the WebView itself is kept until onDestroy.
        // A WebView still waiting on the 100 ms delay is not created for this view any more.
        mIsWebViewAvailable = false;
        mRootView.removeCallbacks(mCreateWebView);
        mLoadingView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    protected void showLoadingPage(boolean turnOn) {
        // Does nothing before onViewCreated or after onDestroyView, when the loading view is null.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(turnOn ? View.VISIBLE : View.GONE);
        }
    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }
}
