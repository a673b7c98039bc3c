package com.ixderen.read.favoread.bean;

import com.ixderen.read.favoread.book.been.StroreBookcLable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Store root: the tabs, plus the banner and label lists of the first tab. BookCityFragment turns
 * this bean back into JSON and reads "banner" and "label" from it, so those names must stay.
 */
public class StoreBean implements Serializable {
    private ArrayList<CategoryBean> category;
    /**
     * Read only through the JSON round trip, by name, so renaming banner or label breaks the store
     * page without any compile error.
     */
    private List<BannerItemStore> banner;
    private List<StroreBookcLable> label;

    public ArrayList<CategoryBean> getCategory() {
        return category;
    }
}
