/*
 * Robolectric tests for the WebView screens (coupon, red packet, carts and orders), each hosting a
 * WebFragment in layout_container. The open helper starts a screen with its address under
 * EXTRA_URL, and webView and title read back the fragment's WebView and the action bar's custom
 * title view. ShadowWebView only records loads, so navigate adds history entries by hand and
 * pageStarted calls the screen's WebViewClient directly to mimic a real page start.
 */
package com.evbetec.ttshengqian.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.fragment.WebFragment;
import com.evbetec.ttshengqian.home.view.activity.CouponWebActivity;
import com.evbetec.ttshengqian.home.view.activity.RedPacketWebActivity;
import com.evbetec.ttshengqian.user.view.activity.CartsWebActivity;
import com.evbetec.ttshengqian.user.view.activity.OrdersWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebScreensTest extends AppTestCase {
    /**
     * open() puts the start address under this key.
     */
    private static final String EXTRA_URL = "com.duoshoumama.shengqian.home.view.activity.url";
    private static final String COUPON = "https://uland.taobao.com/coupon/edetail?e=c1";
    private static final String DETAIL = "https://h5.m.taobao.com/awp/core/detail.htm?id=5000101";

    private static <T extends AppCompatActivity> T open(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(EXTRA_URL, url);
        // setup() runs create, start and resume before the idle.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(300);
        return activity;
    }

    private static WebView webView(AppCompatActivity activity) {
        // The cast fails if a fragment other than WebFragment sits in layout_container.
        return ((WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container)).getWebView();
    }

    private static String title(AppCompatActivity activity) {
        // The title is read from the action bar's custom TextView, not from the activity title.
        return ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString();
    }

    /** Opens the address in the WebView as a link would, with its history entry. */
    private static void navigate(WebView webView, String url) {
        // The pushed history entry gives goBack() somewhere to return to, and loadUrl sets what
        // getUrl() reports.
        shadowOf(webView).pushEntryToHistory(url);
        webView.loadUrl(url);
    }

    private static void pageStarted(WebView webView, String url) {
        webView.loadUrl(url);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
    }

    @Test
    public void couponPageTitlesAndBottomAlertUntilNeverShow() {
        CouponWebActivity activity = open(CouponWebActivity.class, COUPON);
        WebView webView = webView(activity);
        assertEquals(COUPON, webView.getUrl());
        View alert = activity.findViewById(R.id.layout_bottom_alert);
        // A coupon page gets the coupon title with the alert hidden, while a detail page gets the
        // product title with the alert shown.
        pageStarted(webView, COUPON);
        assertEquals("淘宝优惠券", title(activity));
        assertEquals(View.GONE, alert.getVisibility());

        pageStarted(webView, DETAIL);
        assertEquals("淘宝商品", title(activity));
        assertEquals(View.VISIBLE, alert.getVisibility());
        // A page's own title must not replace the product title on this screen.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "商品详情");
        assertEquals("淘宝商品", title(activity));

        alert.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, alert.getVisibility());
        // Cancelling stores the choice, so a fresh activity keeps the alert hidden even on a
        // detail page.
        assertFalse(SettingManager.isShowCouponWebAlertView(activity));
        CouponWebActivity again = open(CouponWebActivity.class, COUPON);
        pageStarted(webView(again), DETAIL);
        assertEquals(View.GONE, again.findViewById(R.id.layout_bottom_alert).getVisibility());
    }

    @Test
    public void pageLeftAtOnceOrWithItsViewRebuiltDoesNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponWebActivity.class).putExtra(EXTRA_URL, COUPON);
        // Running the full lifecycle at once and then idling checks that pending page work does
        // not crash a destroyed screen.
        Robolectric.buildActivity(CouponWebActivity.class, intent).setup().pause().stop().destroy();
        idle(300);

        CouponWebActivity activity = open(CouponWebActivity.class, COUPON);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment page = fragments.findFragmentById(R.id.layout_container);
        // Detaching and reattaching rebuilds the fragment's view, which must still show the first
        // address.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        idle(300);
        assertEquals(COUPON, webView(activity).getUrl());
    }

    @Test
    public void menuRefreshesAndCloses() {
        CouponWebActivity activity = open(CouponWebActivity.class, COUPON);
        ShadowWebView web = shadowOf(webView(activity));
        shadowOf(activity).clickMenuItem(R.id.imgbtn_refresh);
        assertEquals(1, web.getReloadInvocations());
        shadowOf(activity).clickMenuItem(R.id.imgbtn_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsThroughHistoryExceptFromUlandPages() {
        CouponWebActivity activity = open(CouponWebActivity.class, COUPON);
        WebView webView = webView(activity);
        // History becomes COUPON, DETAIL, shop; back gives DETAIL and the up button gives COUPON.
        navigate(webView, COUPON);
        navigate(webView, DETAIL);
        navigate(webView, "https://h5.m.taobao.com/awp/core/shop.htm");
        activity.onBackPressed();
        assertEquals(DETAIL, webView.getUrl());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(COUPON, webView.getUrl());
        navigate(webView, DETAIL);
        navigate(webView, "https://uland.taobao.com/coupon/edetail?e=c3");
        // From a uland coupon page, back finishes the screen instead of stepping back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        RedPacketWebActivity redPacket = open(RedPacketWebActivity.class, "https://pages.example/red-packet/daily");
        WebView packetView = webView(redPacket);
        assertEquals("https://pages.example/red-packet/daily", packetView.getUrl());
        shadowOf(packetView).getWebChromeClient().onReceivedTitle(packetView, "今日红包");
        assertEquals("今日红包", title(redPacket));
        navigate(packetView, "https://pages.example/red-packet/daily");
        navigate(packetView, "https://uland.taobao.com/coupon/edetail?e=c5");
        // On the red packet screen, up from a uland page steps back to the daily page without
        // finishing.
        shadowOf(redPacket).clickMenuItem(android.R.id.home);
        assertEquals("https://pages.example/red-packet/daily", packetView.getUrl());
        assertFalse(redPacket.isFinishing());
    }

    @Test
    public void cartsAndOrdersLoadTheirPages() {
        // With no address given, carts and orders load their own fixed pages; the orders address
        // carries a query, hence startsWith.
        CartsWebActivity carts = open(CartsWebActivity.class, null);
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", webView(carts).getUrl());
        assertEquals("淘宝购物车", title(carts));
        shadowOf(carts).clickMenuItem(R.id.imgbtn_close);
        assertTrue(carts.isFinishing());
        OrdersWebActivity orders = open(OrdersWebActivity.class, null);
        assertTrue(webView(orders).getUrl().startsWith("https://h5.m.taobao.com/mlapp/olist.html"));
        assertEquals("我的订单", title(orders));
    }
}
