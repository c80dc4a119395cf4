package com.evbetec.ttshengqian.home.model.pojo;

import java.util.List;

/**
 * One page of products, the total count and the id the next page starts from.
 */
public class ProductListBean {
    private List<Product> products;
    private int count;
    private long nextid;

    public List<Product> getProducts() {
        return products;
    }

    public int getCount() {
        return count;
    }

    public long getNextid() {
        return nextid;
    }
}
