/*
 * Public-field data holder for one entry: icon, label, action, content, subtitle and tags.
 */
package com.ixderen.read.favoread.bean;

import java.util.List;

public class Entrances {
    public String icon;
    public String label;
    public String action;
    public String content;
    public String sub_title;
    public List<BaseTag> tag;

}
