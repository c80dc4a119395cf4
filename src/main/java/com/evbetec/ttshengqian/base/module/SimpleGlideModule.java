/*
 * Configures Glide to keep its disk cache in the app's external cache directory, capped at a fixed
 * byte size.
 */
package com.evbetec.ttshengqian.base.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class SimpleGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // A 100 MB disk cache in the app's external cache directory.
        int sizeInBytes = 100 * 1024 * 1024;
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, sizeInBytes));
    }

    /**
     * Registers nothing, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
