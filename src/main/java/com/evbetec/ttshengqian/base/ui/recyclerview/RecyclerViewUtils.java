package com.evbetec.ttshengqian.base.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {
    /**
     * Adds the view as the footer of a HeaderAndFooterRecyclerViewAdapter; a list that already has
     * a footer keeps it.
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
            if (wrapper.getFootersCount() == 0) {
                wrapper.addFooterView(view);
                wrapper.notifyDataSetChanged();
            }
        }
    }
}
