/*
 * Walks the product list screens through the test API server: a first page of 20, more pages as
 * the list reaches its end until 65 items and the footer's end text, and reloads by the refresh
 * button or a pull. It also covers paging across recreation, the empty and error pages, and the
 * bottom tabs and refresh button sliding away on scroll. startMain, firstList, products,
 * scrollToEnd, waitFor and idle come from AppTestCase. ProductAdapter is bound directly to show
 * that rebinding a row clears its coupon text.
 */
package com.evbetec.ttshengqian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.home.model.pojo.Product;
import com.evbetec.ttshengqian.home.view.activity.MainActivity;
import com.evbetec.ttshengqian.home.view.activity.ProductListActivity;
import com.evbetec.ttshengqian.home.view.adapter.ProductAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class ProductListTest extends AppTestCase {
    /** A finger dragging the view down by the distance and letting go. */
    static void pullDown(View view, int distance) {
        // Every event shares one timestamp; only the coordinates change.
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves in 20-pixel steps from 120 up to 100 + distance; a distance of 600 gives 30 moves
        // ending at 700, then the release at the full distance.
        for (int y = 120; y <= 100 + distance; y += 20) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    @Test
    public void firstPageThenLoadMoreUntilTheEndThenRefresh() {
        MainActivity activity = startMain();
        RecyclerView list = firstList(activity);
        // The first page asks for nextid=0, count=20 and collectionid=0.
        assertEquals(20, products(list));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/home/index/v2?")
                && r.contains("nextid=0") && r.contains("count=20") && r.contains("collectionid=0")));
        // Each scroll to the end loads one page: 40, 60, then a short last page of 5 gives 65.
        for (int expected : new int[]{40, 60, 65}) {
            scrollToEnd(list);
            waitFor(() -> products(list) == expected);
        }
        // One more scroll adds nothing and the footer shows its end text instead.
        scrollToEnd(list);
        TextView footer = list.getRootView().findViewById(R.id.tv_load_more_footer);
        waitFor(() -> "没有更多了".contentEquals(footer.getText()));
        assertEquals(65, products(list));

        ((View) list.getParent().getParent()).findViewById(R.id.imgbtn_refresh).performClick();
        idle(100);
        waitFor(() -> products(list) == 20);
    }

    @Test
    public void pagingGoesOnWithoutRepeatsAfterTheScreenIsRecreated() {
        // ProductListActivity holds a single product list.
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_products);
        waitFor(() -> products(list) == 20);
        for (int expected : new int[]{40, 60}) {
            scrollToEnd(list);
            waitFor(() -> products(list) == expected);
        }
        // After recreation the 60 loaded items come back and the next load adds the last 5, so
        // paging resumes from where it was instead of restarting or repeating a page.
        controller.recreate();
        RecyclerView restored = controller.get().findViewById(R.id.recycler_products);
        waitFor(() -> products(restored) == 60);
        scrollToEnd(restored);
        waitFor(() -> products(restored) == 65);
    }

    @Test
    public void aRowReboundToAProductWithoutCouponShowsNoCoupon() {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Gson reads these unquoted keys and single-quoted strings leniently; the first product
        // has a coupon, the second has none.
        List<Product> products = Arrays.asList(
                gson.fromJson("{title:'a',coupon:{quanPrice:'5元券',getNum:'已领100'}}", Product.class),
                gson.fromJson("{title:'b'}", Product.class));
        // The raw cast lets createViewHolder and bindViewHolder be called with a plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new ProductAdapter(context, products, true);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("5元券", ((TextView) row.itemView.findViewById(R.id.tv_coupon_price)).getText().toString());
        // Binding the same holder to the product without a coupon must blank both coupon fields,
        // or the first product's text would remain.
        adapter.bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_coupon_price)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_get_num)).getText().toString());
    }

    @Test
    public void refreshButtonAndPullToRefreshReloadTheFirstPage() {
        MainActivity activity = startMain();
        RecyclerView list = firstList(activity);
        scrollToEnd(list);
        waitFor(() -> products(list) == 40);
        View refresh = ((View) list.getParent().getParent()).findViewById(R.id.imgbtn_refresh);
        // Refresh empties the list at once, before the first page comes back.
        refresh.performClick();
        assertEquals(0, products(list));
        waitFor(() -> products(list) == 20);

        scrollToEnd(list);
        waitFor(() -> products(list) == 40);
        // Requests are counted so the pull has to cause a new request, not merely show the old
        // page.
        int before = server.requests().size();
        // Back to the top and let it settle before the pull, which is sent to the list's parent.
        list.scrollToPosition(0);
        idle(100);
        pullDown((View) list.getParent(), 600);
        waitFor(() -> products(list) == 20 && server.requests().size() > before);
    }

    @Test
    public void emptyCollectionShowsTheEmptyPage() {
        MainActivity activity = startMain();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.pager_product);
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.layout_tabs)).getTabAt(3).select();
        waitFor(() -> {
            // computeScroll advances the pager's scroll so it can reach page 3 while the test
            // waits.
            pager.computeScroll();
            return pager.getCurrentItem() == 3 && activity.findViewById(R.id.layout_empty) != null;
        });
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/home/index/v2?") && r.contains("collectionid=7")));
    }

    @Test
    public void errorPageThenReloadWhenTheServerIsBack() {
        // The server URL is kept before serverDown so the ttsq.api.host property can point back to
        // it later.
        String url = server.url();
        serverDown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list and a view tagged ErrorPage appear once the load has failed.
        waitFor(() -> firstList(activity) != null
                && ((View) firstList(activity).getParent().getParent()).findViewWithTag("ErrorPage") != null);
        ViewGroup root = (ViewGroup) firstList(activity).getParent().getParent();
        System.setProperty("ttsq.api.host", url);
        // Reload removes the error page at once, then loads the first 20 from the restored host.
        root.findViewWithTag("ErrorPage").findViewById(R.id.btn_reload).performClick();
        assertNull(root.findViewWithTag("ErrorPage"));
        waitFor(() -> products(firstList(activity)) == 20);

        // A load-more failure keeps the 20 items shown and ends with the network-error toast.
        serverDown();
        scrollToEnd(firstList(activity));
        // The hot tags, also asked of the down server at start, may toast their own error first.
        waitFor(() -> ShadowToast.getLatestToast() != null && "网络不给力".equals(toast()));
        assertEquals("网络不给力", toast());
        assertEquals(20, products(firstList(activity)));
    }

    @Test
    public void scrollingDownSlidesTheBottomTabsAndRefreshButtonAway() {
        MainActivity activity = startMain();
        RecyclerView list = firstList(activity);
        View tabs = activity.findViewById(R.id.tabs_bottom);
        View refresh = ((View) list.getParent().getParent()).findViewById(R.id.imgbtn_refresh);
        // Scrolling down 300 pixels moves the bottom tabs down by their full height and the
        // refresh button down too; idle(400) lets the slide finish.
        list.scrollBy(0, 300);
        idle(400);
        assertEquals(tabs.getHeight(), tabs.getTranslationY(), 0.5f);
        assertTrue(refresh.getTranslationY() > 0);
        // Scrolling back up by 100 brings both views back to no offset.
        list.scrollBy(0, -100);
        idle(400);
        assertEquals(0f, tabs.getTranslationY(), 0.5f);
        assertEquals(0f, refresh.getTranslationY(), 0.5f);
        assertNotNull(tabs);
    }
}
