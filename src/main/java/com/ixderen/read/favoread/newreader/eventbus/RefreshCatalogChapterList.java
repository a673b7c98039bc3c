/*
 * Event payload that pairs a book with a list of its chapter items; the constructor stores both
 * public fields as passed.
 */
package com.ixderen.read.favoread.newreader.eventbus;

import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.book.been.BaseBook;

import java.util.List;

public class RefreshCatalogChapterList {
    public BaseBook book;
    public List<ChapterItem> bookChapterList;

    public RefreshCatalogChapterList(BaseBook book, List<ChapterItem> bookChapterList) {
        this.book = book;
        this.bookChapterList = bookChapterList;
    }
}
