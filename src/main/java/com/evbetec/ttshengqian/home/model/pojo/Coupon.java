package com.evbetec.ttshengqian.home.model.pojo;

/**
 * A product's coupon: its page (null when the product has none to open), value and claims.
 */
public class Coupon {
    private String url;
    private String quanPrice;
    private String getNum;

    public String getUrl() {
        return url;
    }

    public String getQuanPrice() {
        return quanPrice;
    }

    public String getGetNum() {
        return getNum;
    }
}
