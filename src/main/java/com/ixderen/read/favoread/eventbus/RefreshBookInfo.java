/*
 * Holds one isSave flag; the no-argument constructor leaves it false.
 */
package com.ixderen.read.favoread.eventbus;

public class RefreshBookInfo {

    public boolean isSave;

    public RefreshBookInfo(boolean isSave) {
        this.isSave = isSave;
    }

    public RefreshBookInfo() {
    }
}
