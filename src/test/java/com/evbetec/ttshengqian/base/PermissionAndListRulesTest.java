/*
 * Exercises FeedbackPermissionRequester, which decides from camera and storage permission results
 * whether to open a send-to screen, and which shows an explaining dialog or asks the system for a
 * missing permission. HeaderAndFooterRecyclerViewAdapter and HeaderSpanSizeLookup place header and
 * footer rows around a wrapped adapter. Results are read from Robolectric shadows: the next
 * started activity, the latest toast and the last requested permission. The wrapped adapter has
 * three items, all of view type 7, so wrapped rows can be told apart from header and footer rows.
 */
package com.evbetec.ttshengqian.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.permission.FeedbackPermissionRequester;
import com.evbetec.ttshengqian.base.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.evbetec.ttshengqian.base.ui.recyclerview.HeaderSpanSizeLookup;
import com.evbetec.ttshengqian.home.view.activity.ProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PermissionAndListRulesTest extends AppTestCase {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Takes the next started activity off the shadow's queue, so each call uses up at most one
     * intent. Every result below is followed by one check, so no leftover intent reaches the next
     * check.
     */
    private static boolean feedbackOpened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && Intent.ACTION_SENDTO.equals(intent.getAction());
    }

    @Test
    public void feedbackOpensForTheGrantsThatAllowIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A null fragment manager is enough for the result paths exercised in this test.
        FeedbackPermissionRequester requester = new FeedbackPermissionRequester(null);
        String[] both = {CAMERA, STORAGE};
        // Code 103 with camera alone: the send-to screen opens even on -1, PERMISSION_DENIED.
        requester.onRequestPermissionsResult(app, 103, new String[]{CAMERA}, new int[]{-1});
        assertTrue(feedbackOpened());
        // Code 104 with storage alone opens only on 0, PERMISSION_GRANTED.
        requester.onRequestPermissionsResult(app, 104, new String[]{STORAGE}, new int[]{0});
        assertTrue(feedbackOpened());
        requester.onRequestPermissionsResult(app, 104, new String[]{STORAGE}, new int[]{-1});
        assertFalse(feedbackOpened());
        // An interrupted request gives empty results.
        requester.onRequestPermissionsResult(app, 104, new String[]{STORAGE}, new int[0]);
        assertFalse(feedbackOpened());
        // Code 105 covers both permissions; empty results open nothing.
        requester.onRequestPermissionsResult(app, 105, both, new int[0]);
        assertFalse(feedbackOpened());
        requester.onRequestPermissionsResult(app, 105, both, new int[]{-1, -1});
        assertFalse(feedbackOpened());
        // Camera denied but storage granted still opens the screen and toasts the camera hint.
        requester.onRequestPermissionsResult(app, 105, both, new int[]{-1, 0});
        assertTrue(feedbackOpened());
        assertEquals(app.getString(R.string.hint_camera_permission), toast());
        // Storage denied blocks the screen whatever the camera result, and the storage hint is
        // toasted.
        requester.onRequestPermissionsResult(app, 105, both, new int[]{0, -1});
        assertFalse(feedbackOpened());
        assertEquals(app.getString(R.string.hint_write_external_storage_permission), toast());
        requester.onRequestPermissionsResult(app, 105, both, new int[]{0, 0});
        assertTrue(feedbackOpened());
    }

    @Test
    public void onePermissionMissingExplainsFirstOrAsksWhenARationaleApplies() {
        // A real activity supplies the fragment manager the requester shows its dialog through.
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        FeedbackPermissionRequester requester = new FeedbackPermissionRequester(activity.getSupportFragmentManager());
        // With camera granted and storage not, exactly one permission is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        requester.requestPermission(activity);
        // Without a rationale flag the requester shows the fragment tagged permissionDialog and
        // makes no system permission request.
        idle(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("permissionDialog") != null);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Once storage has a rationale, the requester asks the system directly with code 104, the
        // same code the storage-only results above use.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        requester.requestPermission(activity);
        assertEquals(104, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void headersAndFootersTakeTheEndsAndWholeRows() {
        // Its holders are never created; the test reads only counts, positions and view types.
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return 7;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(items);
        View header = new View(RuntimeEnvironment.getApplication());
        View footer = new View(RuntimeEnvironment.getApplication());
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        // One header, three items and one footer make 5: header at 0, items at 1 to 3, footer at
        // 4.
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertFalse(adapter.isHeader(1));
        assertFalse(adapter.isFooter(3));
        assertTrue(adapter.isFooter(4));
        // Item rows keep the inner adapter's view type, shifted by one position for the header.
        assertEquals(7, adapter.getItemViewType(1));
        // The footer row gets view type 200000 from the wrapper, apart from the inner type 7.
        assertEquals(200000, adapter.getItemViewType(4));
        // With span count 2, header and footer rows fill the whole row and items take one span
        // each.
        HeaderSpanSizeLookup spans = new HeaderSpanSizeLookup(adapter, 2);
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(2));
        assertEquals(2, spans.getSpanSize(4));
        // Removing both views returns the count to the inner 3, and position 0 is an item again.
        adapter.removeHeaderView(header);
        adapter.removeFooterView(footer);
        assertEquals(3, adapter.getItemCount());
        assertFalse(adapter.isHeader(0));
    }
}
