/*
 * Connects the views of a ProductAdapter.ProductViewHolder to its fields. The constructor looks up
 * each id in the given item view, checks the view's type and stores it on the holder. unbind later
 * sets the same nine fields back to null. The binding keeps the holder until unbind, which clears
 * that reference first, so a second unbind throws IllegalStateException.
 */
package com.evbetec.ttshengqian.home.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.ui.LmImageView;

public class ProductAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.ProductViewHolder target;

  @UiThread
  public ProductAdapter$ProductViewHolder_ViewBinding(ProductAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has a different
    // type; the quoted field name is used in that failure's message.
    target.mProductImg =
        Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'mProductImg'", LmImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mSubtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitleTv'", TextView.class);
    target.mMailFreeImg = Utils.findRequiredViewAsType(source, R.id.img_mail_free, "field 'mMailFreeImg'", ImageView.class);
    target.mGetNumTv = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'mGetNumTv'", TextView.class);
    target.mLabelPriceTv = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'mLabelPriceTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mSiteImg = Utils.findRequiredViewAsType(source, R.id.img_site, "field 'mSiteImg'", ImageView.class);
    target.mCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mCouponPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, which is what makes a
    // repeated unbind throw.
    this.target = null;

    target.mProductImg = null;
    target.mTitleTv = null;
    target.mSubtitleTv = null;
    target.mMailFreeImg = null;
    target.mGetNumTv = null;
    target.mLabelPriceTv = null;
    target.mPriceTv = null;
    target.mSiteImg = null;
    target.mCouponPriceTv = null;
  }
}
