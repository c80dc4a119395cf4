/*
 * The constructor assigns the toolbar found in the source to the activity's field, and unbind
 * clears it again. Each binding can be unbound only once.
 */
package com.evbetec.ttshengqian.home.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;

/**
 * Binds the toolbar of SearchActivity; the views inside it are looked up by the activity.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field leaves the activity holding no reference to the toolbar.
    target.mToolbar = null;
  }
}
