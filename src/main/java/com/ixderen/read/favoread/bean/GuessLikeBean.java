package com.ixderen.read.favoread.bean;

import com.ixderen.read.favoread.book.been.StroreBookcLable;

import java.util.List;

/**
 * One load-more page of the store's vertical list.
 */
public class GuessLikeBean {
    /**
     * Null if the page carries no list; check before appending.
     */
    private List<StroreBookcLable.Book> list;

    public List<StroreBookcLable.Book> getList() {
        return list;
    }
}
