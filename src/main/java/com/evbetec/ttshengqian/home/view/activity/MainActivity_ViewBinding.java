/*
 * The constructor looks up each required view in the source by id and assigns it to the activity's
 * field. unbind sets those fields back to null. One binding serves one target.
 */
package com.evbetec.ttshengqian.home.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;

/**
 * Binds the bottom tabs and the fragment container of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, and the error names the field.
    target.mBottomTabs = Utils.findRequiredViewAsType(source, R.id.tabs_bottom, "field 'mBottomTabs'", RadioGroup.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTabs = null;
    target.mContainer = null;
  }
}
