/*
 * Shows a web page in a WebFragment under a toolbar whose title starts as a fixed caption and then
 * follows each loaded page's title. The URL arrives in the fragment arguments, and loadData passes
 * it to AlibabaUtils.showCouponByH5 together with this fragment's own WebViewClient and
 * WebChromeClient. The two clients switch the shared loading overlay on and off through
 * showLoadingPage, and the toolbar menu acts on the same WebView.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.fragment.WebFragment;
import com.evbetec.ttshengqian.base.utils.AlibabaUtils;
import com.evbetec.ttshengqian.base.utils.LogCat;

public class RedPacketWebFragment extends WebFragment {

    private static final String TAG = "RedPacketWebFragment";
    private static final String SAVE_URL =
            "com.evbetec.ttshengqian.home.view.fragment.urlSave";
    private static final String RED_PACKET_TITLE = "每日抽红包";

    private ActionBar mActionBar;

    private TextView mTitleTv;

    RedPacketWebViewClient webViewClient = new RedPacketWebViewClient();
    RedPacketWebChromeClient webChromeClient = new RedPacketWebChromeClient();

    /**
     * Stores the URL under the key that loadData and onSaveInstanceState read back; a null url
     * comes back there as an empty string.
     */
    public static WebFragment getInstance(String url) {
        Bundle bd = new Bundle();
        bd.putString("com.duoshoumama.shengqian.home.view.fragment.url", url);
        RedPacketWebFragment fragment = new RedPacketWebFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading overlay so it is not left up when the fragment pauses partway through
        // a page load.
        showLoadingPage(false);
    }

    @Override
    public void onDestroy() {
        AlibabaUtils.destory();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mActionBar = onCreateToolbar(RED_PACKET_TITLE);
        // The title TextView is the action bar's custom view; onReceivedTitle later overwrites the
        // fixed caption in it.
        mTitleTv = (TextView) mActionBar.getCustomView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_web, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no WebView there is nothing to navigate, so the item goes straight to the
        // superclass.
        if(getWebView() == null) return super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home walks back through the WebView's own history and closes the activity only
                // once there is nothing left to go back to; that closing path still returns the
                // superclass result.
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                    return true;
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.imgbtn_refresh:
                getWebView().reload();
                break;
            case R.id.imgbtn_close:
                getActivity().finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        WebView webView = getWebView();
        // On a restore the clients are set on the WebView before anything is loaded; in both cases
        // they are also handed to AlibabaUtils.showCouponByH5.
        if (savedInstanceState != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
        }
        String url = getArguments().getString("com.duoshoumama.shengqian.home.view.fragment.url", "");
        LogCat.d(getClass(), "arguments: " + url);
        AlibabaUtils.showCouponByH5(getActivity(), url, webView, webViewClient, webChromeClient);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_URL, getArguments().getString("com.duoshoumama.shengqian.home.view.fragment.url", ""));
    }

    private class RedPacketWebViewClient extends WebViewClient {
        /**
         * Returning false from both overloads keeps every link loading inside this WebView; newer
         * Android versions call the request overload and older ones the string overload.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingPage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showLoadingPage(false);
        }

    }

    private class RedPacketWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogCat.d(TAG, "receivedTitle: " + title);
            // A null title leaves the previous toolbar text in place.
            if (mActionBar != null && title != null) {
                mTitleTv.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The overlay is hidden at full progress as well as in onPageFinished, whichever of
            // the two arrives first.
            if (newProgress == 100) showLoadingPage(false);
        }
    }

}
