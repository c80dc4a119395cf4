/*
 * An image view that loads a remote image with Glide, either center-cropped or with rounded
 * corners. Each public overload only picks the Glide.with source, which ties the load to that
 * context, activity or fragment's lifecycle. It then hands off to one of two private loaders. Both
 * loaders cache the downloaded source on disk and show a loading placeholder until the image
 * arrives.
 */
package com.evbetec.ttshengqian.base.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evbetec.ttshengqian.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LmImageView extends AppCompatImageView {
    public LmImageView(Context context) {
        super(context);
    }

    public LmImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LmImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(Context context, String url) {
        loadImageUrl(Glide.with(context), url);
    }

    public void setImageUrl(Activity activity, String url) {
        loadImageUrl(Glide.with(activity), url);
    }

    public void setImageUrl(Fragment fragment, String url) {
        loadImageUrl(Glide.with(fragment), url);
    }

    public void setImageUrl(FragmentActivity fragmentActivity, String url) {
        loadImageUrl(Glide.with(fragmentActivity), url);
    }

    /**
     * margin and radius reach RoundedCornersTransformation through the matching private loader;
     * the overloads below differ only in the Glide.with source.
     */
    public void setImageUrl(Context context, String url, int margin, int radius) {
        loadImageUrl(Glide.with(context), url, margin, radius);
    }

    public void setImageUrl(Activity activity, String url, int margin, int radius) {
        loadImageUrl(Glide.with(activity), url, margin, radius);
    }

    public void setImageUrl(Fragment fragment, String url, int margin, int radius) {
        loadImageUrl(Glide.with(fragment), url, margin, radius);
    }

    public void setImageUrl(FragmentActivity fragmentActivity, String url, int margin, int radius) {
        loadImageUrl(Glide.with(fragmentActivity), url, margin, radius);
    }

    private void loadImageUrl(RequestManager requestManager, String url) {
        // centerCrop fills the view and trims whatever overflows it.
        requestManager.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_img_load).centerCrop().into(this);
    }

    private void loadImageUrl(RequestManager requestManager, String url, int margin, int radius) {
        // The transformation takes radius before margin, so the arguments are passed swapped:
        // margin 4 and radius 12 round each corner by 12 pixels inside a 4-pixel inset. This
        // loader applies no centerCrop.
        requestManager.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new RoundedCornersTransformation(getContext(), radius, margin)).placeholder(R.drawable.ic_img_load).into(this);
    }
}
