/*
 * Checks MainActivity's bottom navigation: three tabs, HomeFragment shown first with a product
 * pager of four pages, and switching to the third tab hiding HomeFragment and showing
 * UserFragment. That choice must survive a recreate. Fragments are found by the tags the activity
 * gives them, so these lookups depend on those tags.
 */
package com.evbetec.ttshengqian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.home.view.activity.MainActivity;
import com.evbetec.ttshengqian.home.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestCase {
    @Test
    public void startsWithThreeTabsAndHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RadioGroup tabs = activity.findViewById(R.id.tabs_bottom);
        assertEquals(3, tabs.getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment") instanceof HomeFragment);
        final ViewPager pager = activity.findViewById(R.id.pager_product);
        // The adapter arrives asynchronously, so the test waits for both the adapter and its four
        // pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("实时推荐", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void switchingTabsShowsOneFragmentAndSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) controller.get().findViewById(R.id.tabs_bottom)).getChildAt(2).performClick();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("HomeFragment").isHidden());
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("UserFragment").isHidden());
        // recreate tears the activity down and builds it again from saved state; the checked tab
        // and each fragment's hidden state must come back, not reset to home.
        controller.recreate();
        MainActivity activity = controller.get();
        assertTrue(((RadioButton) ((RadioGroup) activity.findViewById(R.id.tabs_bottom)).getChildAt(2)).isChecked());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("UserFragment").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment").isHidden());
    }
}
