/*
 * Holds one result page in public fields; toString renders all three, calling each list element's
 * own toString.
 */
package com.ixderen.read.favoread.bean;

import java.util.List;

/**
 * One page of search results.
 */
public class OptionItem {
    public int total_page;
    public int current_page;
    public List<OptionBeen> list;

    @Override
    public String toString() {
        return "OptionItem{total_page=" + total_page + ", current_page=" + current_page + ", list=" + list + '}';
    }
}
