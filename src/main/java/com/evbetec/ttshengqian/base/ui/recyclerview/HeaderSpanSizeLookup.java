/*
 * Makes header and footer rows of a HeaderAndFooterRecyclerViewAdapter take mSpanSize spans in a
 * grid, while every other item takes one span.
 */
package com.evbetec.ttshengqian.base.ui.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        // With spanSize 3, a header or footer position returns 3 and an item row returns 1.
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
