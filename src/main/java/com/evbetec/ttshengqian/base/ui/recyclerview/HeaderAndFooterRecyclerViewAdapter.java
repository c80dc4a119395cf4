/*
 * Wraps another RecyclerView adapter and lays its positions out as headers first, then the wrapped
 * adapter's items, then footers. Header and footer views are stored in sparse arrays keyed by view
 * types counted up from 100000 and 200000. getItemViewType turns a header or footer position into
 * that key, and onCreateViewHolder looks the key up to return the stored view; any other type goes
 * to the wrapped adapter. Positions in the middle band are shifted down by the header count before
 * they reach the wrapped adapter.
 */
package com.evbetec.ttshengqian.base.ui.recyclerview;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对RecyclerView的显示进行包装，添加 header 和 footer
 */
public class HeaderAndFooterRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer keys start here and header keys start at 100000; a view type from the wrapped adapter
     * that equals one of these keys is treated as that header or footer in onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private RecyclerView.Adapter mAdapter;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    /**
     * 包装给定的 adapter
     */
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // 被包装的 adapter 变化时，通知 RecyclerView 刷新
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * return true if position of items are header
     */
    public boolean isHeader(int pos) {
        return pos < getHeadersCount();
    }

    /**
     * return true if position of items are footer
     */
    public boolean isFooter(int pos) {
        // Only the lower bound is checked: with 2 headers and 5 items, position 7 and every higher
        // position count as footers.
        return pos >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // The key is the current count plus the base, so the first header gets 100000 and the
        // second gets 100001.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void removeHeaderView(View view) {
        // Only the first entry holding this view is removed, and a view that was never added is
        // ignored.
        int index = mHeaderViews.indexOfValue(view);
        if (index >= 0) {
            mHeaderViews.removeAt(index);
        }
    }

    public void addFooterView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public void removeFooterView(View view) {
        int index = mFootViews.indexOfValue(view);
        if (index >= 0) {
            mFootViews.removeAt(index);
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header keys are checked before footer keys, and a type that matches neither is created
        // by the wrapped adapter.
        if (mHeaderViews.get(viewType) != null) {
            return new HeaderAndFooterViewHolder(mHeaderViews.get(viewType));
        } else if (mFootViews.get(viewType) != null) {
            return new HeaderAndFooterViewHolder(mFootViews.get(viewType));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooter(position)) {
            // Example: with 2 headers and 5 items, position 8 gives nPos 1, which is the key of
            // the second footer.
            int nPos = position - getHeadersCount() - getRealItemCount();
            return mFootViews.keyAt(nPos);
        } else {
            return mAdapter.getItemViewType(position - getHeadersCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are not bound, because they show the stored view as it is.
        if (!isHeader(position) && !isFooter(position)) {
            mAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }


    private int getRealItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + getHeadersCount() + getFootersCount();
    }

    /**
     * header 和 footer 共用的 ViewHolder
     */
    private class HeaderAndFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderAndFooterViewHolder(View itemView) {
            super(itemView);
            // Each header or footer view gets full width and wrapping height, which replaces any
            // layout params it had before.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }
    }
}
