/*
 * Drives MainActivity against the test API server to check the home product pager, whose tab count
 * and titles follow the saved sex and the server's answer. It also checks that the red-packet
 * button opens its link and that cancel hides it. pagerWithTabs builds the activity, waits for the
 * pager adapter set by the asynchronous load and checks its page count.
 */
package com.evbetec.ttshengqian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.home.view.activity.MainActivity;
import com.evbetec.ttshengqian.home.view.activity.RedPacketWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeScreenTest extends AppTestCase {
    private static ViewPager pagerWithTabs(int count) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager_product);
        // The adapter is set only once the load ends, so the helper waits rather than reading it
        // at once.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(count, pager.getAdapter().getCount());
        return pager;
    }

    @Test
    public void tabsFollowTheSavedSexFromTheServer() {
        SettingManager.saveSex(RuntimeEnvironment.getApplication(), SettingManager.SEX_MALE);
        // With male saved, the pager has four pages, and the collections request carries sex=1.
        ViewPager pager = pagerWithTabs(4);
        assertEquals("男装", pager.getAdapter().getPageTitle(1));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/home/collections/v2?") && r.contains("sex=1")));
    }

    @Test
    public void defaultTabsWhenServerAnswersAnErrorCodeOrFails() {
        SettingManager.saveSex(RuntimeEnvironment.getApplication(), SettingManager.SEX_ALL);
        // Here the server's reply leads to the eleven default tabs; after serverDown the same
        // eleven appear, the last titled as checked.
        assertEquals("实时推荐", pagerWithTabs(11).getAdapter().getPageTitle(0));
        serverDown();
        assertEquals("男装", pagerWithTabs(11).getAdapter().getPageTitle(10));
    }

    @Test
    public void redPacketOpensItsLinkAndCancelHidesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View redPacket = activity.findViewById(R.id.imgbtn_red_packet);
        View cancel = activity.findViewById(R.id.imgbtn_cancel);
        // Both buttons turn visible only after the server answers; the image request is awaited
        // before clicking.
        waitFor(() -> redPacket.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        waitFor(() -> server.requests().contains("/img/red-packet.png"));

        // The click starts RedPacketWebActivity with the link from the server in an extra whose
        // key is a fully qualified name.
        redPacket.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedPacketWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://pages.example/red-packet/daily",
                intent.getStringExtra("com.duoshoumama.shengqian.home.view.activity.url"));

        // Pending work settles first, then cancel hides both buttons.
        idle(100);
        cancel.performClick();
        assertEquals(View.GONE, redPacket.getVisibility());
        assertEquals(View.GONE, cancel.getVisibility());
    }
}
