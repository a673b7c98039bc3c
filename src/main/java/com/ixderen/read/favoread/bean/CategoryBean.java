package com.ixderen.read.favoread.bean;

import java.io.Serializable;

/**
 * One store tab: its id is sent as cid, its title labels the tab.
 */
public class CategoryBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
