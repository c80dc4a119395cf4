/*
 * Holds one product of a list page as it comes in the response. Some fields are only readable,
 * others only writable through setters, and a few have both. The coupon is a nested object with
 * its own getters.
 */
package com.evbetec.ttshengqian.home.model.pojo;

/**
 * A product of a list. viewType 1 opens natively, 2 in H5; siteId 1 is taobao, 2 tmall.
 */
public class Product {
    private int id;
    private String utmSource;
    private String siteProductId;
    private String headimg;
    private String title;
    private String subtitle;
    /**
     * Price and subprice stay strings as received, so no arithmetic is done on them here.
     */
    private String price;
    private String subprice;
    private String site;
    private int siteId;
    /**
     * An int read through getMailFree; its values are not interpreted in this class.
     */
    private int mailFree;
    private int viewType;
    /**
     * Keeps the payload's snake_case spelling in both the field and its setter.
     */
    private String updated_at;
    private Coupon coupon;

    public void setId(int id) {
        this.id = id;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getSiteProductId() {
        return siteProductId;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubprice(String subprice) {
        this.subprice = subprice;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getMailFree() {
        return mailFree;
    }

    public int getViewType() {
        return viewType;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Coupon getCoupon() {
        return coupon;
    }
}
