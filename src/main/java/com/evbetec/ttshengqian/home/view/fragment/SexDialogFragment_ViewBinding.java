/*
 * Connects the dialog's four buttons to SexDialogFragment. Each female view gets a click listener
 * calling saveFemale, and each male view gets one calling saveMale. All four get a touch listener
 * that returns touchDown's result. The views are kept in fields so unbind() can remove both
 * listeners from each and drop the references. Binding happens once in the constructor, and
 * unbind() may run only once afterwards.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;

public class SexDialogFragment_ViewBinding implements Unbinder {
  private SexDialogFragment target;

  private View imgbtnFemale;

  private View btnFemale;

  private View imgbtnMale;

  private View btnMale;

  /**
   * Utils.findRequiredView throws an exception that includes the description string when the
   * layout lacks the id, so a renamed id in dialog_sex fails at bind time.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SexDialogFragment_ViewBinding(final SexDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_female, "method 'saveFemale' and method 'touchDown'");
    imgbtnFemale = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it after the
    // current one, which filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFemale();
      }
    });
    // touchDown always returns false, so this listener never consumes the event and the view still
    // raises its click.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDown(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_female, "method 'saveFemale' and method 'touchDown'");
    btnFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFemale();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDown(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_male, "method 'saveMale' and method 'touchDown'");
    imgbtnMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMale();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDown(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_male, "method 'saveMale' and method 'touchDown'");
    btnMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMale();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDown(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second call fail this check instead of running on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgbtnFemale.setOnClickListener(null);
    imgbtnFemale.setOnTouchListener(null);
    imgbtnFemale = null;
    btnFemale.setOnClickListener(null);
    btnFemale.setOnTouchListener(null);
    btnFemale = null;
    imgbtnMale.setOnClickListener(null);
    imgbtnMale.setOnTouchListener(null);
    imgbtnMale = null;
    btnMale.setOnClickListener(null);
    btnMale.setOnTouchListener(null);
    btnMale = null;
  }
}
