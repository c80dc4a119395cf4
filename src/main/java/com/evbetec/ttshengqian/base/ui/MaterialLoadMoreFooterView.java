/*
 * A load-more footer for a list, driven by its container through LoadMoreUIHandler callbacks. It
 * inflates a text-and-progress-wheel layout into itself and starts hidden. Each callback then sets
 * the visibility, spinner and text for one state: loading, finished, or waiting for a tap.
 */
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

public class MaterialLoadMoreFooterView extends FrameLayout implements LoadMoreUIHandler {
    private TextView mLoadMoreTv;
    private ProgressWheel mProgressView;

    public MaterialLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public MaterialLoadMoreFooterView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * The two shorter constructors chain here, so setupViews runs once on every construction path.
     */
    public MaterialLoadMoreFooterView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.material_load_more_footer_view, this);
        // These lookups work only because the layout was inflated into this view just above.
        mLoadMoreTv = findViewById(R.id.tv_load_more_footer);
        mProgressView = findViewById(R.id.progress_material);
        // The footer takes no space before the first load.
        setVisibility(GONE);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        // Each callback shows the footer again, undoing the GONE set at setup or by an empty
        // finish.
        setVisibility(VISIBLE);
        mProgressView.setVisibility(VISIBLE);
        mLoadMoreTv.setText(R.string.load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        setVisibility(VISIBLE);
        // The spinner hides but keeps its space. When more pages remain, the text is left
        // unchanged.
        mProgressView.setVisibility(INVISIBLE);
        // Example: empty false and hasMore false shows the no-more text, while empty true and
        // hasMore false hides the footer. hasMore true leaves whatever text was set last.
        if (!hasMore) {
            if (empty) {
                setVisibility(GONE);
                mLoadMoreTv.setText(R.string.load_more_loaded_empty);
                return;
            }
            mLoadMoreTv.setText(R.string.load_more_loaded_no_more);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        // The spinner keeps the visibility the previous callback gave it.
        setVisibility(VISIBLE);
        mLoadMoreTv.setText(R.string.load_more_click_to_load_more);
    }
}
