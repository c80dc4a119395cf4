/*
 * Connects ProductListFragment to its inflated layout: it finds the pull-refresh layout, the
 * product list and the refresh button by id, stores them in the fragment's fields and sends clicks
 * on the button to onRefresh. unbind reverses every step and can run only once.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ProductListFragment_ViewBinding implements Unbinder {
    private ProductListFragment target;

    private View mRefreshImgBtnView;

    @UiThread
    public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
        this.target = target;

        // Throws if the view is missing from the layout or has the wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefreshLayout'", PtrFrameLayout.class);
        target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_products, "field 'mProductRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imgbtn_refresh, "field 'mRefreshImgBtn' and method 'onRefresh'");
        target.mRefreshImgBtn = Utils.castView(view, R.id.imgbtn_refresh, "field 'mRefreshImgBtn'", ImageButton.class);
        // Kept so unbind can remove the click listener after the fragment field has been cleared.
        mRefreshImgBtnView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap
        // triggers only one refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefresh();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ProductListFragment target = this.target;
        // A second unbind call throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mProductRecyclerView = null;
        target.mRefreshImgBtn = null;

        // Removing the listener stops the button from keeping a reference to the fragment.
        mRefreshImgBtnView.setOnClickListener(null);
        mRefreshImgBtnView = null;
    }
}
