package com.evbetec.ttshengqian.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evbetec.ttshengqian.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * Footer for a cube load-more list. It is hidden until loading starts and shows the load state as
 * text plus a spinner.
 */
public class MaterialLoadMoreFooterView extends FrameLayout implements LoadMoreUIHandler {
    private TextView mLoadMoreTv;
    private ProgressWheel mProgressView;

    public MaterialLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public MaterialLoadMoreFooterView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MaterialLoadMoreFooterView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.material_load_more_footer_view, this);
        this.mLoadMoreTv = (TextView) findViewById(R.id.tv_load_more_footer);
        this.mProgressView = (ProgressWheel) findViewById(R.id.progress_material);
        // 8 is View.GONE, so the footer takes no space before the first load.
        setVisibility(8);
    }

    @Override // in.srain.cube.views.loadmore.LoadMoreUIHandler
    public void onLoading(LoadMoreContainer container) {
        setVisibility(0);
        this.mProgressView.setVisibility(0);
        this.mLoadMoreTv.setText(R.string.load_more_loading);
    }

    @Override // in.srain.cube.views.loadmore.LoadMoreUIHandler
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        setVisibility(0);
        // 4 is View.INVISIBLE: the spinner hides but keeps its space. When more pages remain, the
        // text is left unchanged.
        this.mProgressView.setVisibility(4);
        if (!hasMore) {
            if (empty) {
                // An empty result with no further pages removes the footer. The text is still set
                // for when it shows again.
                setVisibility(8);
                this.mLoadMoreTv.setText(R.string.load_more_loaded_empty);
                return;
            }
            this.mLoadMoreTv.setText(R.string.load_more_loaded_no_more);
        }
    }

    @Override // in.srain.cube.views.loadmore.LoadMoreUIHandler
    public void onWaitToLoadMore(LoadMoreContainer container) {
        // Shown when loading waits for a tap rather than starting on scroll.
        setVisibility(0);
        this.mLoadMoreTv.setText(R.string.load_more_click_to_load_more);
    }
}
