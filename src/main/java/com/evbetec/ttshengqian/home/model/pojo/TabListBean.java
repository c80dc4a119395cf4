/*
 * Response holding a status code and the list of home tabs.
 */
package com.evbetec.ttshengqian.home.model.pojo;

import java.util.List;

public class TabListBean {
    private int code;
    private List<Tab> tabs;

    public int getCode() {
        return code;
    }

    public List<Tab> getTabs() {
        return tabs;
    }
}
