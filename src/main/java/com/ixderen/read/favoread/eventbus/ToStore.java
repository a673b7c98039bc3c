/*
 * Holds one position int; the no-argument constructor leaves it at 0.
 */
package com.ixderen.read.favoread.eventbus;

public class ToStore {
    public int position;

    public ToStore(int position) {
        this.position = position;
    }

    public ToStore() {
    }
}
