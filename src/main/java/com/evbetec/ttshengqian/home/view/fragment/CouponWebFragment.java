/*
 * Hosts a web page for a coupon or product URL given as a fragment argument, loading it through
 * AlibabaUtils.showCouponByH5 with this fragment's own WebViewClient and WebChromeClient.
 * onCreateView keeps the root view when it is a RelativeLayout, so that onActivityCreated can pin
 * a bottom alert view to its bottom edge. onActivityCreated also reads the saved alert setting and
 * the URL, and takes the toolbar title view; the two inner clients read this state as pages load.
 * The clients switch the title between COUPON_TITLE and PRODUCT_TITLE, and show or hide the alert
 * and the loading overlay as pages start, progress and finish.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.fragment.WebFragment;
import com.evbetec.ttshengqian.base.utils.AlibabaUtils;

public class CouponWebFragment extends WebFragment {
    private static final String TAG = "CouponWebFragment";
    private static final String COUPON_TITLE = "淘宝优惠券";
    private static final String PRODUCT_TITLE = "淘宝商品";
    private static final String SAVE_URL = "com.evbetec.ttshengqian.home.view.fragment.urlSave";
    private static final String BUNDLE_URL = "com.duoshoumama.shengqian.home.view.fragment.url";
    private static final String MY_COUPON_TITLE = "\u7c89\u4e1d\u798f\u5229\u8d2d";
    private ActionBar mActionBar;
    private TextView mTitleTv;
    private RelativeLayout mContentView;
    private View mBottomView;
    private boolean mIsShowBottomAlert;
    private String mUrl;
    /**
     * Both clients are built once per fragment; loadData hands these same instances to the WebView
     * and to AlibabaUtils.
     */
    CouponWebViewClient webViewClient = new CouponWebViewClient();
    CouponWebChromeClient webChromeClient = new CouponWebChromeClient();
    /**
     * Stores the URL under BUNDLE_URL. loadData, onActivityCreated and onSaveInstanceState read it
     * back with "" as the default.
     */
    public static WebFragment getInstance(String url){
        Bundle bd = new Bundle();
        bd.putString(BUNDLE_URL,url);
        CouponWebFragment fragment = new CouponWebFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading overlay when the fragment pauses, so it is not left showing while a
        // page is still loading.
        showLoadingPage(false);
    }

    @Override
    public void onDestroy() {
        // Releases AlibabaUtils state before the base class tears the fragment down.
        AlibabaUtils.destory();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mContentView is set only for a RelativeLayout root; with any other root the bottom alert
        // is still inflated and wired but never attached.
        if (view instanceof RelativeLayout){
            mContentView = (RelativeLayout) view;
        }
        return mContentView != null ? mContentView:view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingPage(true);
        // Inflated with no parent so that the RelativeLayout params built below decide its size
        // and bottom alignment.
        mBottomView = getActivity().getLayoutInflater().inflate(R.layout.layout_web_bottom_alert,null,false);
        if (mContentView != null){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mContentView.addView(mBottomView,layoutParams);
        }
        // The alert starts hidden; onPageStarted decides per URL whether it appears.
        mBottomView.setVisibility(View.GONE);
        Button cancelBtn = mBottomView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.setVisibility(View.GONE);
                mIsShowBottomAlert = false;
                // Persists the dismissal, so the check below returns false for later instances and
                // the alert stays hidden.
                SettingManager.setNeverShowCouponWebAlertView(getContext());
            }
        });
        mIsShowBottomAlert = SettingManager.isShowCouponWebAlertView(getContext());
        mUrl = getArguments().getString(BUNDLE_URL,"");
        setHasOptionsMenu(true);
        // The code relies on the toolbar's custom view being a TextView; the clients write their
        // titles into it.
        mActionBar = onCreateToolbar(COUPON_TITLE);
        mTitleTv = (TextView) mActionBar.getCustomView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_web,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no WebView there is no history to walk or page to reload, so the menu event goes
        // straight to the base class.
        if (getWebView() == null) return super.onOptionsItemSelected(item);
        switch(item.getItemId()){
            case android.R.id.home:
                // Home walks back through the WebView history unless the current URL contains
                // "uland.taobao.com"; in that case, or with no history left, the activity is
                // finished.
                if (getWebView().canGoBack() && !getWebView().getUrl().contains("uland.taobao.com")){
                    getWebView().goBack();
                    return true;
                }else {
                    getActivity().finish();
                }
                break;
            case R.id.imgbtn_refresh:
                getWebView().reload();
                break;
            case R.id.imgbtn_close:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        WebView webView = getWebView();
        // When state is being restored, the clients are attached to the WebView directly before
        // the URL is handed to AlibabaUtils.
        if (savedInstanceState != null){
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
        }
        String url = getArguments().getString(BUNDLE_URL,"");
        AlibabaUtils.showCouponByH5(getActivity(),url,webView,webViewClient,webChromeClient);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the argument URL into the saved state under SAVE_URL.
        outState.putString(SAVE_URL,getArguments().getString(BUNDLE_URL,""));
    }

    private class CouponWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView itself load every navigation instead of this client
            // handling it.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Example: when the first load starts on exactly mUrl, the title is COUPON_TITLE; a
            // redirect or tap to any other URL sets PRODUCT_TITLE.
            mTitleTv.setText(!mUrl.equals(url)? PRODUCT_TITLE:COUPON_TITLE);
            showLoadingPage(true);
            // The alert is shown only for URLs containing "detail.htm" or "detail.m.tmall.com" and
            // hidden otherwise; once the user has dismissed it, its visibility is left untouched.
            if (mIsShowBottomAlert) mBottomView.setVisibility(url.contains("detail.htm") || url.contains("detail.m.tmall.com") ? View.VISIBLE:View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showLoadingPage(false);
        }
    }

    private class CouponWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // mActionBar is only set at the end of onActivityCreated; titles arriving before then
            // are ignored.
            if (mActionBar != null){
                if (title == null){
                    mTitleTv.setText(PRODUCT_TITLE);
                }
                // A page title exactly equal to MY_COUPON_TITLE maps to COUPON_TITLE; any other
                // title, including null, maps to PRODUCT_TITLE.
                mTitleTv.setText(MY_COUPON_TITLE.equals(title) ? COUPON_TITLE:PRODUCT_TITLE);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A second path for hiding the overlay, for when progress reaches 100 at a different
            // moment than onPageFinished.
            if (newProgress == 100){
                showLoadingPage(false);
            }
        }
    }
}
