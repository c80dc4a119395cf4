/*
 * Connects SearchTagFragment's four annotated view fields to the views in a layout and wires the
 * clear-history button to clearHistory, then undoes all of it in unbind.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchTagFragment_ViewBinding implements Unbinder {
  private SearchTagFragment target;

  /**
   * Holds the clear-history button so that unbind can remove its click listener.
   */
  private View view2131755237;

  @UiThread
  public SearchTagFragment_ViewBinding(final SearchTagFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type.
    target.mHistoryFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mHistoryFlowLayout'", TagFlowLayout.class);
    target.mHotTagsFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_hot_tags, "field 'mHotTagsFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_history, "field 'mClearHistoryBtn' and method 'clearHistory'");
    target.mClearHistoryBtn = Utils.castView(view, R.id.btn_clear_history, "field 'mClearHistoryBtn'", Button.class);
    view2131755237 = view;
    // The debouncing listener ignores a click that follows too closely on the previous one, so a
    // double tap runs clearHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    target.mNoHistoryTv = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mNoHistoryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryFlowLayout = null;
    target.mHotTagsFlowLayout = null;
    target.mClearHistoryBtn = null;
    target.mNoHistoryTv = null;

    view2131755237.setOnClickListener(null);
    view2131755237 = null;
  }
}
