/*
 * Robolectric tests that drive MainActivity's user tab and ProductListActivity, checking what the
 * screens show, which intents they start and what the local test server was asked for. The
 * settings helper switches to the user tab and returns its view, and the started helper pops the
 * next intent the app launched. Tests inspect fragments by tag, toasts and the server's request
 * log, and they wait on UI changes with waitFor instead of fixed delays wherever a value must
 * first change.
 */
package com.evbetec.ttshengqian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.home.view.activity.MainActivity;
import com.evbetec.ttshengqian.home.view.activity.ProductListActivity;
import com.evbetec.ttshengqian.user.view.activity.CartsWebActivity;
import com.evbetec.ttshengqian.user.view.activity.OrdersWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsTest extends AppTestCase {
    /**
     * Clicks the third child of the bottom RadioGroup, then finds the fragment tagged
     * "UserFragment"; findFragmentByTag gives null when that tab never added it, so getView()
     * would throw.
     */
    private static View settings(MainActivity activity) {
        ((RadioGroup) activity.findViewById(R.id.tabs_bottom)).getChildAt(2).performClick();
        idle(100);
        return activity.getSupportFragmentManager().findFragmentByTag("UserFragment").getView();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * yields the next activity started since the previous call, or null when none is pending.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksSexAndLabelAndTabsFollowTheChoice() {
        MainActivity activity = startMain();
        TextView sex = settings(activity).findViewById(R.id.tv_sex);
        assertEquals("美女", sex.getText().toString());
        // On a first launch the sex dialog is a child fragment of HomeFragment, not of the
        // activity.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment")
                .getChildFragmentManager().findFragmentByTag("SexDialogFragment");
        Dialog shown = dialog.getDialog();
        ViewPager pager = activity.findViewById(R.id.pager_product);
        // The adapter is kept by identity so waitFor can tell when choosing a sex has replaced the
        // pager's adapter with a new one.
        Object femaleTabs = pager.getAdapter();
        shown.findViewById(R.id.btn_male).performClick();
        waitFor(() -> pager.getAdapter() != femaleTabs);
        assertEquals("男装", pager.getAdapter().getPageTitle(1));
        assertEquals("帅哥", sex.getText().toString());
        assertEquals(SettingManager.SEX_MALE, SettingManager.getSex(activity));
        assertFalse(shown.isShowing());

        // A second start in the same test finds no dialog, and the launcher count is 2 because
        // both startMain calls counted.
        MainActivity second = startMain();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("HomeFragment")
                .getChildFragmentManager().findFragmentByTag("SexDialogFragment"));
        assertEquals(2, SettingManager.getLauncherCount(second));
    }

    @Test
    public void versionCacheAndCleaning() throws Exception {
        // The controller is kept so pause().resume() can be driven; the size label is awaited
        // after each resume, so it is expected to be recomputed then.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View settings = settings(activity);
        assertEquals("1.3.3", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        waitFor(() -> server.requests().contains("/img/red-packet.png") && server.requests().contains("/img/0.jpg"));
        idle(500);
        File cache = new File(activity.getExternalCacheDir(), "image_manager_disk_cache");
        // listFiles gives null when the folder does not exist, which the loop guard covers.
        File[] files = cache.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        TextView size = settings.findViewById(R.id.tv_cache_size);
        controller.pause().resume();
        waitFor(() -> "0KB".contentEquals(size.getText()));
        settings.findViewById(R.id.layout_clean_cache).performClick();
        // With nothing cached, cleaning only shows this toast.
        assertEquals("当前没有缓存", toast());

        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image.0"))) {
            // 512000 bytes is 500 × 1024, which the size label shows as "500KB".
            out.write(new byte[512000]);
        }
        controller.pause().resume();
        waitFor(() -> "500KB".contentEquals(size.getText()));
        idle(100);
        settings.findViewById(R.id.layout_clean_cache).performClick();
        waitFor(() -> "清理完成".equals(toast()));
        waitFor(() -> !"500KB".contentEquals(size.getText()));
        assertFalse(new File(cache, "image.0").exists());
    }

    @Test
    public void cartsOrdersAndCommentOpenTheirScreens() {
        MainActivity activity = startMain();
        View settings = settings(activity);
        settings.findViewById(R.id.layout_carts).performClick();
        assertEquals(CartsWebActivity.class.getName(), started().getComponent().getClassName());
        idle(100);
        settings.findViewById(R.id.layout_orders).performClick();
        assertEquals(OrdersWebActivity.class.getName(), started().getComponent().getClassName());
        idle(100);
        settings.findViewById(R.id.layout_comment).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.evbetec.ttshengqian", market.getDataString());
    }

    @Test
    public void feedbackAsksForPermissionsThenOpens() {
        MainActivity activity = startMain();
        View settings = settings(activity);
        settings.findViewById(R.id.layout_feedback).performClick();
        idle(100);
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("permissionDialog");
        assertNotNull(ask);
        ((android.support.v7.app.AlertDialog) ask.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        assertEquals(105, shadowOf(activity).getLastRequestedPermission().requestCode);
        // 0 is PackageManager.PERMISSION_GRANTED, so both permissions are reported granted and the
        // feedback SENDTO intent should follow.
        activity.onRequestPermissionsResult(105, permissions, new int[]{0, 0});
        assertEquals(Intent.ACTION_SENDTO, started().getAction());

        // Once the permissions are already granted, a click alone must start the SENDTO intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        idle(100);
        settings.findViewById(R.id.layout_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
    }

    @Test
    public void firstBackShowsTheExitHint() {
        MainActivity activity = startMain();
        idle(300);
        activity.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void productListActivityOpensTheFirstCollection() {
        // Built without extras, the screen should ask for collection 0; the server's collection
        // handler returns at most count products, 20 when count is absent.
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_products);
        waitFor(() -> products(list) == 20);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/home/index/v2?") && r.contains("collectionid=0")));
    }
}
