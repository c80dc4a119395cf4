/*
 * Builds sample data. getProducts returns a new list of ten separate Product objects that all
 * carry the same image URL, title, price, coupon note, site and update time, with nothing read
 * from outside.
 */
package com.evbetec.ttshengqian.home.view.mock;

import com.evbetec.ttshengqian.home.model.pojo.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductMock {
    public List<Product> getProducts() {
        List<Product> products = new ArrayList<>();
        String url = "http://img02.taobaocdn.com/bao/uploaded/i2/TB1cfyzRpXXXXcXXpXXXXXXXXXX_!!0-item_pic.jpg_120x120.jpg";
        String title = "芭米 手工牛轧饼 170g";
        String price = "7.8元";
        String subPrice = "需领券";
        String site = "天猫";
        String time = "3:30";
        // Each pass creates a fresh Product, so changing one entry leaves the others untouched.
        for (int i = 0; i < 10; i++) {
            Product product = new Product();
            product.setHeadimg(url);
            product.setTitle(title);
            product.setPrice(price);
            product.setSubprice(subPrice);
            product.setSite(site);
            product.setUpdated_at(time);
            products.add(product);
        }
        return products;
    }
}
