/*
 * The constructor assigns the toolbar and the tag flow layout to the fragment's fields. It also
 * gives the search button a click listener that calls openSearchActivity. unbind nulls the fields
 * and removes that listener, and may run only once.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the toolbar and hot-tag layout of SearchCouponFragment and routes the search button to
 * openSearchActivity.
 */
public class SearchCouponFragment_ViewBinding implements Unbinder {
  private SearchCouponFragment target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View searchBtnView;

  @UiThread
  public SearchCouponFragment_ViewBinding(final SearchCouponFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHotTagsFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_hot_tags, "field 'mHotTagsFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'openSearchActivity'");
    searchBtnView = view;
    // The debouncing listener ignores further taps until it is re-armed by a post on the view, so
    // a double tap opens one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHotTagsFlowLayout = null;

    // Removing the listener drops its reference to the fragment, so the view can no longer call
    // into it.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
