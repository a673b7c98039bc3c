package com.ixderen.read.favoread.bean;

import java.util.ArrayList;

/**
 * Plans offered for subscription; can_read 1 means the asked chapter is readable already.
 */
public class SubscribeDialogBean {
    /**
     * When 1, the chapter can open without showing the plans.
     */
    private int can_read;
    private ArrayList<SubscriptionBean> list;

    public int getCan_read() {
        return can_read;
    }

    public ArrayList<SubscriptionBean> getList() {
        return list;
    }
}
