/*
 * Attaches the views of a settings layout to a SettingFragment and routes taps on six rows to its
 * handler methods. The constructor looks up each view by id in source, fills the fragment's view
 * fields and keeps each clickable view in a private field. unbind later uses those fields to
 * detach the listeners and clear the fragment's references, and may run only once per binding.
 */
package com.evbetec.ttshengqian.user.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view2131755245;

  private View view2131755240;

  private View view2131755241;

  private View view2131755242;

  private View view2131755249;

  private View view2131755250;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent from source, so the layout must contain
    // every id used here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.layout_clean_cache, "field 'mCleanCacheLayout' and method 'cleanCache'");
    target.mCleanCacheLayout = view;
    view2131755245 = view;
    // The debouncing listener drops a repeated click that arrives before the first one is handled,
    // so a quick double tap calls cleanCache only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexTv'", TextView.class);
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSizeTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTv'", TextView.class);
    // This row has no field on the fragment; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_carts, "method 'openCarts'");
    view2131755240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCarts();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_orders, "method 'openOrders'");
    view2131755241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_sex, "method 'chooseSex'");
    view2131755242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'comment'");
    view2131755249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'feedBack'");
    view2131755250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local and the field nulled first, so a second unbind call hits
    // the null check and throws.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCleanCacheLayout = null;
    target.mSexTv = null;
    target.mCacheSizeTv = null;
    target.mVersionTv = null;

    // Each anonymous listener captures the fragment, so clearing them stops views that outlive
    // this binding from keeping the fragment reachable.
    view2131755245.setOnClickListener(null);
    view2131755245 = null;
    view2131755240.setOnClickListener(null);
    view2131755240 = null;
    view2131755241.setOnClickListener(null);
    view2131755241 = null;
    view2131755242.setOnClickListener(null);
    view2131755242 = null;
    view2131755249.setOnClickListener(null);
    view2131755249 = null;
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
  }
}
