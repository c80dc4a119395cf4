package com.evbetec.ttshengqian.home.model.pojo;

/**
 * A home tab: the collection id its product list shows and its title.
 */
public class Tab {
    private int id;
    private String name;

    public Tab(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
