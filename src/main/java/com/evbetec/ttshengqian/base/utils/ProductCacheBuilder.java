package com.evbetec.ttshengqian.base.utils;

import android.support.v4.util.SimpleArrayMap;

import com.evbetec.ttshengqian.home.model.pojo.Product;

import java.util.List;

/**
 * 商品对象列表缓存
 */
public class ProductCacheBuilder {
    /**
     * One process-wide map with initial capacity 2048. SimpleArrayMap is not synchronized.
     */
    private static final SimpleArrayMap<String, List<Product>> mCache = new SimpleArrayMap<>(2048);


    /**
     * Returns the same shared map on every call, not a new builder.
     */
    public static SimpleArrayMap<String, List<Product>> builder() {
        return mCache;
    }
}
