/*
 * Opens Alibaba Baichuan trade pages through AlibcTrade.show: an item detail, a coupon URL, the
 * user's orders or the cart. Each public show method returns at once on a null activity and builds
 * the page. It then calls initDetailParams, which rebuilds the three static param objects for the
 * open type it needs, and passes them to AlibcTrade.show with the caller's callback or a
 * CommonTradeCallback. The params are shared static fields, so each call overwrites the previous
 * ones, and the getters return whatever the latest call set. login and destory hand off straight
 * to the SDK.
 */
package com.evbetec.ttshengqian.base.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.AppKey;

import java.util.Map;

public class AlibabaUtils {
    public static final String TAG = "AlibabaUtils";
    /**
     * Rebuilt by every show call. All three stay null until initDetailParams has run once with a
     * non-null context.
     */
    private static AlibcShowParams mShowParams;
    private static AlibcTaokeParams mTaokeParams;
    private static Map<String, String> mExParams;

    /**
     * Replaces all three shared params with new objects and leaves them unchanged on a null
     * context. Only the open type varies between callers; the taoke ids and extra params come from
     * AppKey and the manifest channel each time.
     */
    private static void initDetailParams(Context context, OpenType openType) {
        if (context == null) {
            return;
        }
        mShowParams = new AlibcShowParams(openType, false);
        mShowParams.setBackUrl("tbopen://m.sdk.com/index.html");
        // 设置淘客参数
        mTaokeParams = new AlibcTaokeParams();
        mTaokeParams.setPid(AppKey.TAOKE.pid);
        mTaokeParams.setAdzoneid(AppKey.TAOKE.adzoneid);
        // Example: "com.evbetec.ttshengqian." followed by the Umeng channel from ManifestsUtils.
        String isv_code = context.getApplicationContext().getPackageName() + "." + ManifestsUtils.getUmengChannel(context);
        // 配置三方信息
        mExParams = new ArrayMap<>();
        mExParams.put("taokeAppkey", AppKey.TAOKE.appKey);
        mExParams.put("isv_code", isv_code);
    }

    /**
     * 自动判断 H5 页面还是原生页面进行跳转
     */
    public static void showDetailByAuto(Activity activity, String itemId, AlibcTradeCallback tradeCallback) {
        if (activity == null) {
            return;
        }
        // itemId must be non-null, because trim() is called on it before anything else happens.
        AlibcBasePage basePage = new AlibcDetailPage(itemId.trim());
        initDetailParams(activity, OpenType.Auto);
        // With a non-null activity, initDetailParams has just set all three fields, so this check
        // passes.
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, basePage, mShowParams, mTaokeParams, mExParams, tradeCallback);
        // Runs right after show, so the page it starts opens with no enter or exit animation.
        activity.overridePendingTransition(0, 0);
    }

    public static void showDetailByAuto(Activity activity, String itemId) {
        if (activity == null) {
            return;
        }
        // CommonTradeCallback only logs the outcome, so the caller gets no result back.
        showDetailByAuto(activity, itemId, new CommonTradeCallback());
    }


    /**
     * 商品详情页面进行打开H5页面
     */
    public static void showDetailByH5(Activity activity, String itemId, AlibcTradeCallback tradeCallback) {
        if (activity == null) {
            return;
        }
        AlibcBasePage basePage = new AlibcDetailPage(itemId.trim());
        LogCat.d("taobao", itemId.trim());
        // H5 forces the web page, unlike showDetailByAuto, which lets the SDK choose between web
        // and native.
        initDetailParams(activity, OpenType.H5);
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, basePage, mShowParams, mTaokeParams, mExParams, tradeCallback);
    }

    /**
     * Hands the caller's WebView and its clients to AlibcTrade.show, so the detail page loads in
     * that view and the caller's clients receive its events.
     */
    public static void showDetailByH5(Activity activity, String itemId, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcTradeCallback tradeCallback) {
        if (activity == null) {
            return;
        }
        AlibcBasePage basePage = new AlibcDetailPage(itemId.trim());
        LogCat.d("taobao", itemId.trim());
        initDetailParams(activity, OpenType.H5);
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, webView, webViewClient, webChromeClient, basePage, mShowParams, mTaokeParams, mExParams, tradeCallback);
    }

    public static void showDetailByH5(Activity activity, String itemId) {
        if (activity == null) {
            return;
        }
        showDetailByH5(activity, itemId, new CommonTradeCallback());
    }

    /**
     * Takes a full URL rather than an item id and wraps it in a generic AlibcPage opened with the
     * Native type. The page then slides in from the right while the current one leaves to the
     * left.
     */
    public static void showCouponByNative(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        AlibcBasePage basePage = new AlibcPage(url);
        initDetailParams(activity, OpenType.Native);
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, basePage, mShowParams, mTaokeParams, mExParams, new CommonTradeCallback());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Same URL page as showCouponByNative, but with the H5 type and no custom transition.
     */
    public static void showCouponByH5(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        AlibcBasePage basePage = new AlibcPage(url);
        initDetailParams(activity, OpenType.H5);
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, basePage, mShowParams, mTaokeParams, mExParams, new CommonTradeCallback());
    }

    /**
     * WebView variant of showCouponByH5; the result always goes to CommonTradeCallback, because no
     * callback parameter exists.
     */
    public static void showCouponByH5(Activity activity, String url, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if (activity == null) {
            return;
        }
        AlibcBasePage basePage = new AlibcPage(url);
        initDetailParams(activity, OpenType.H5);
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, webView, webViewClient, webChromeClient, basePage, mShowParams, mTaokeParams, mExParams, new CommonTradeCallback());
    }

    /**
     * Loads the user's order list into the caller's WebView, using the same shared params as the
     * detail pages.
     */
    public static void showOrdersByH5(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if (activity == null) {
            return;
        }
        AlibcBasePage basePage = new AlibcMyOrdersPage(0, false);
        initDetailParams(activity, OpenType.H5);
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, webView, webViewClient, webChromeClient, basePage, mShowParams, mTaokeParams, mExParams, new CommonTradeCallback());
    }

    /**
     * Loads the user's cart into the caller's WebView, with CommonTradeCallback receiving the
     * result.
     */
    public static void showCartsByH5(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if (activity == null) {
            return;
        }
        AlibcBasePage basePage = new AlibcMyCartsPage();
        initDetailParams(activity, OpenType.H5);
        if (mShowParams == null || mTaokeParams == null || mExParams == null) {
            return;
        }
        AlibcTrade.show(activity, webView, webViewClient, webChromeClient, basePage, mShowParams, mTaokeParams, mExParams, new CommonTradeCallback());
    }


    /**
     * Default trade callback used when the caller gives none. On success it logs the first paid
     * order, if any; on failure it logs the code and message. On success it reads
     * payResult.paySuccessOrders, so both must be non-null.
     */
    private static class CommonTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            if (!alibcTradeResult.payResult.paySuccessOrders.isEmpty()) {
                LogCat.d("fragment", "成功" + alibcTradeResult.payResult.paySuccessOrders.get(0));
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            LogCat.d("fragment", "失败 " + code + msg);
        }
    }


    /**
     * Shows the SDK login UI and reports the outcome to loginCallback.
     */
    public static void login(AlibcLoginCallback loginCallback) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(loginCallback);
    }

    /**
     * Only tears down the SDK; the static params stay set, and the getters still return them.
     */
    public static void destory() {
        AlibcTradeSDK.destory();
    }

    /**
     * Returns the params built by the most recent show call, or null if no call has run yet.
     */
    public static AlibcShowParams getShowParams() {
        return mShowParams;
    }

    public static AlibcTaokeParams getTaokeParams() {
        return mTaokeParams;
    }

    public static Map<String, String> getExParams() {
        return mExParams;
    }
}
