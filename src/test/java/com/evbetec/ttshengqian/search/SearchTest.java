/*
 * Covers searching: MainActivity's coupon tab with its hot tags and links to search and carts, and
 * SearchActivity, which switches between a TagFragment of hot tags and history and a
 * ProductListFragment of results. The helpers find fragments by tag and read their lists and flow
 * layouts. Most tests use the shared test server; one writes a copy of its data with an empty
 * keywords array and starts a second ApiServer on that copy.
 */
package com.evbetec.ttshengqian.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.apiserver.ApiServer;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.utils.HistoryHelper;
import com.evbetec.ttshengqian.home.view.activity.MainActivity;
import com.evbetec.ttshengqian.home.view.activity.SearchActivity;
import com.evbetec.ttshengqian.user.view.activity.CartsWebActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SearchTest extends AppTestCase {
    /**
     * Clicks a bottom tab and idles so the fragment switch is done before any lookup.
     */
    private static void selectTab(MainActivity activity, int index) {
        ((RadioGroup) activity.findViewById(R.id.tabs_bottom)).getChildAt(index).performClick();
        idle(100);
    }

    /**
     * The keyword extra may be null; idle(400) gives the screen's startup requests time to answer.
     */
    private static SearchActivity openSearch(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.EXTRA_KEYWORD, keyword);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle(400);
        return activity;
    }

    private static Fragment fragment(SearchActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView results(SearchActivity activity) {
        return fragment(activity, "ProductListFragment").getView().findViewById(R.id.recycler_products);
    }

    private static ViewGroup flow(SearchActivity activity, int id) {
        return fragment(activity, "TagFragment").getView().findViewById(id);
    }

    @Test
    public void couponTabShowsHotTagsAndOpensSearchAndCarts() {
        MainActivity activity = startMain();
        selectTab(activity, 1);
        View coupons = activity.getSupportFragmentManager().findFragmentByTag("CartsFragment").getView();
        ViewGroup tags = coupons.findViewById(R.id.flow_hot_tags);
        // The server's hot tags give six child views.
        assertEquals(6, tags.getChildCount());

        // Tapping the first tag starts SearchActivity with that tag's keyword and passes all six
        // tags along.
        tags.getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", search.getStringExtra(SearchActivity.EXTRA_KEYWORD));
        assertEquals(6, search.getParcelableArrayListExtra(SearchActivity.EXTRA_HOT_TAGS).size());

        // The search button starts SearchActivity with an empty keyword rather than none.
        coupons.findViewById(R.id.btn_search).performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_KEYWORD));
        idle(100);
        coupons.findViewById(R.id.imgbtn_menu_carts).performClick();
        assertEquals(CartsWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponTabFetchesHotTagsWhenShownWithNone() {
        String url = server.url();
        // Hot tags fail at startup because the server is down; the host is restored only
        // afterwards.
        serverDown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        System.setProperty("ttsq.api.host", url);
        selectTab(activity, 1);
        ViewGroup tags = activity.getSupportFragmentManager().findFragmentByTag("CartsFragment").getView()
                .findViewById(R.id.flow_hot_tags);
        // Showing the coupon tab at once still finds no tags.
        assertEquals(0, tags.getChildCount());
        // Leaving the tab and coming back fetches again, and the flow fills to seven children.
        selectTab(activity, 0);
        selectTab(activity, 1);
        waitFor(() -> tags.getChildCount() == 7);
    }

    @Test
    public void anEmptyHotTagListShowsNoTags() throws Exception {
        // Reads the server's data file and replaces keywords with an empty array; the copy is
        // served from a temporary file by a new ApiServer.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(ApiServer.DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("keywords", new JsonArray());
        File file = File.createTempFile("api-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ApiServer noTags = new ApiServer(file);
        System.setProperty("ttsq.api.host", noTags.url());
        startMain();
        SearchActivity activity = openSearch(null);
        // Waits for at least two keyword requests so the empty answer has been applied before
        // checking.
        waitFor(() -> noTags.requests().stream().filter(r -> r.startsWith("/search/keywords")).count() >= 2);
        idle(300);
        assertEquals(0, flow(activity, R.id.flow_hot_tags).getChildCount());
        noTags.stop();
    }

    @Test
    public void typingAndSearchingShowsResultsAndKeepsHistory() {
        SearchActivity activity = openSearch(null);
        EditText edit = activity.findViewById(R.id.edit_search);
        waitFor(() -> flow(activity, R.id.flow_hot_tags).getChildCount() == 6);
        // Before any search the results fragment is hidden.
        assertTrue(fragment(activity, "ProductListFragment").isHidden());

        // Typing hides the search label and shows the clear button.
        edit.setText("连衣裙");
        assertEquals(View.GONE, activity.findViewById(R.id.label_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgbtn_clean).getVisibility());
        activity.findViewById(R.id.btn_search).performClick();
        idle(100);
        // Searching hides the tag fragment, loads five results and puts the keyword first in
        // history.
        assertTrue(fragment(activity, "TagFragment").isHidden());
        waitFor(() -> products(results(activity)) == 5);
        assertEquals("连衣裙", HistoryHelper.getInstance(activity).getSearchHistory().get(0));

        // The keyboard's search action also searches; an unknown keyword shows the empty page.
        edit.setText("不存在的商品");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> fragment(activity, "ProductListFragment").getView().findViewById(R.id.layout_empty) != null);

        // Clearing empties the box and returns to the tag fragment, whose history now starts with
        // the last keyword.
        activity.findViewById(R.id.imgbtn_clean).performClick();
        idle(100);
        assertEquals("", edit.getText().toString());
        assertTrue(fragment(activity, "ProductListFragment").isHidden());
        ViewGroup history = flow(activity, R.id.flow_history);
        assertEquals("不存在的商品", ((TextView) history.getChildAt(0)).getText().toString());
        // Tapping history entry 1, the earlier keyword, searches it again and moves it to the
        // front.
        history.getChildAt(1).performClick();
        idle(100);
        assertTrue(server.requests().stream().filter(r -> r.startsWith("/home/search?")).count() >= 3);
        assertEquals(Arrays.asList("连衣裙", "不存在的商品"), HistoryHelper.getInstance(activity).getSearchHistory());

        // With an empty box the search button only shows a hint toast.
        edit.setText("");
        idle(100);
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入想搜的商品", toast());
    }

    @Test
    public void hotTagSearchesAndLoadsMoreByPageAndHistoryClears() {
        SearchActivity activity = openSearch(null);
        waitFor(() -> flow(activity, R.id.flow_hot_tags).getChildCount() == 6);
        // Hot tag 2 fills the box with its text and searches, giving five results.
        flow(activity, R.id.flow_hot_tags).getChildAt(2).performClick();
        assertEquals("面膜", ((EditText) activity.findViewById(R.id.edit_search)).getText().toString());
        waitFor(() -> products(results(activity)) == 5);

        ((EditText) activity.findViewById(R.id.edit_search)).setText("款");
        idle(100);
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView list = results(activity);
        waitFor(() -> products(list) == 20);
        scrollToEnd(list);
        waitFor(() -> products(list) == 40);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/home/search?") && r.contains("page=2")));

        // After clearing, the clear-history button empties the history flow and the stored history
        // and shows the no-history text.
        activity.findViewById(R.id.imgbtn_clean).performClick();
        idle(400);
        fragment(activity, "TagFragment").getView().findViewById(R.id.btn_clear_history).performClick();
        assertEquals(0, flow(activity, R.id.flow_history).getChildCount());
        assertEquals(View.VISIBLE, fragment(activity, "TagFragment").getView().findViewById(R.id.tv_no_history).getVisibility());
        assertTrue(HistoryHelper.getInstance(activity).getSearchHistory().isEmpty());
    }
}
