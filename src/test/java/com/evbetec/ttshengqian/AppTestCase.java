package com.evbetec.ttshengqian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbetec.ttshengqian.apiserver.ApiServer;
import com.evbetec.ttshengqian.home.view.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the stub API server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ApiServer server;

    /** App singletons that outlive Robolectric's fresh application, as name and field. */
    private static final String[][] SINGLETONS = {
            {"com.evbetec.ttshengqian.base.config.SettingManager", "mPreferences"},
            {"com.evbetec.ttshengqian.base.config.SettingManager", "mPrivatePre"},
            {"com.evbetec.ttshengqian.base.utils.HistoryHelper", "mHistoryHelper"},
            {"com.evbetec.ttshengqian.base.utils.ToastUtils", "sToast"},
            {"com.evbetec.ttshengqian.base.utils.ToastUtils", "sTextView"},
            {"com.evbetec.ttshengqian.base.utils.Installation", "sID"},
            {"com.bumptech.glide.Glide", "glide"},
            {"com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper", "wrapper"},
    };

    @Before
    public void freshInstallAndServer() throws Exception {
        for (String[] singleton : SINGLETONS) {
            java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife's click debounce is process-wide and re-arms through a post on the clicked view.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        if (server == null) {
            server = new ApiServer(ApiServer.DATA);
        }
        System.setProperty("ttsq.api.host", server.url());
    }

    /** Points the app at a port where nothing answers. */
    protected static void serverDown() {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("ttsq.api.host", "http://127.0.0.1:" + closed.getLocalPort());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper frame by frame until the condition holds, for at most 10 s of its clock. */
    public static void waitFor(BooleanSupplier condition) {
        for (int waited = 0; !condition.getAsBoolean(); waited += 50) {
            if (waited > 10000) {
                fail("condition not reached");
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts MainActivity and waits until the home tab's first list shows its first page. */
    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> firstList(activity) != null && firstList(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    /** The list of the home pager's current page, or null before it exists. */
    protected static RecyclerView firstList(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager_product);
        if (pager == null || pager.getAdapter() == null || pager.getChildCount() == 0) {
            return null;
        }
        return ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recycler_products);
    }

    /**
     * Advances the clock in 16 ms frames, running what is due in each. A view that posts itself
     * again at once (a scroller animation) gets one step a frame, as on a device.
     */
    /** Products in a product list, without the load-more footer. */
    protected static int products(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    /** Scrolls to the last row from the top and lets the scroll come to rest there. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        idle(100);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(3000);
    }

    /** Text of the app's latest toast (ToastUtils shows it in its own view). */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    protected static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long frame = 0; frame < millis; frame += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int task = 0; task < 200 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
    }
}
