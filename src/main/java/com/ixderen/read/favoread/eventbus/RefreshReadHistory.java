/*
 * Holds one refresh flag. The constructor sets it, and its getter and setter read it or replace it
 * afterwards.
 */
package com.ixderen.read.favoread.eventbus;

public class RefreshReadHistory {
    boolean refresh; //历史界面刷新，

    public RefreshReadHistory(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
