/*
 * Records the last visible adapter position on every scroll event and checks it when scrolling
 * stops. If that position is the adapter's last, it calls onLoadNextPage, which is empty here and
 * is overridden by subclasses.
 */
package com.evbetec.ttshengqian.base.ui.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Asks for the next page when a scroll comes to rest with the last item on screen.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {
    /**
     * Starts at 0 and keeps its old value under layout managers of other types.
     */
    private int mLastVisibleItemPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            mLastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last position, and the largest one is kept. For example,
            // spans ending at 18 and 19 give 19.
            mLastVisibleItemPosition = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                mLastVisibleItemPosition = Math.max(mLastVisibleItemPosition, position);
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Requiring the idle state means a fling asks once, when it stops. The child check stops
        // an empty list from asking, since its count minus one is -1. With 20 items, position 19
        // must be visible.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null && manager.getChildCount() > 0
                && mLastVisibleItemPosition >= manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onLoadNextPage(View view) {
    }
}
