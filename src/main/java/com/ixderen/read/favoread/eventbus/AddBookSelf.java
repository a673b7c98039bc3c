/*
 * Wraps one BaseBook reference in a public field that the constructor sets.
 */
package com.ixderen.read.favoread.eventbus;

import com.ixderen.read.favoread.book.been.BaseBook;

public class AddBookSelf {
    public BaseBook baseBook;
    public AddBookSelf(BaseBook baseBook){
        this.baseBook = baseBook;
    }
}
