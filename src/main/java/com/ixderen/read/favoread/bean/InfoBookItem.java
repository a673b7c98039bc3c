/*
 * Pairs one InfoBook with a list of label groups; both are public fields that the getters and
 * setters simply return or replace.
 */
package com.ixderen.read.favoread.bean;

import com.ixderen.read.favoread.book.been.StroreBookcLable;

import java.util.List;

public class InfoBookItem {
    public InfoBook book;

    public List<StroreBookcLable> label;

    public InfoBook getBook() {
        return book;
    }

    public void setBook(InfoBook book) {
        this.book = book;
    }

    public List<StroreBookcLable> getLabel() {
        return label;
    }

    public void setLabel(List<StroreBookcLable> label) {
        this.label = label;
    }

}
