/*
 * Response holding the list of hot search tags in the field lists.
 */
package com.evbetec.ttshengqian.home.model.pojo;

import java.util.List;

public class TagListBean {
    private List<Tag> lists;

    public List<Tag> getlists() {
        return lists;
    }
}
