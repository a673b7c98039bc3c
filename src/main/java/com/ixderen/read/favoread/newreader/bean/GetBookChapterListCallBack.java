/*
 * Receives a loaded catalog; CatalogDialog treats a null catalog as nothing to show.
 */
package com.ixderen.read.favoread.newreader.bean;

public interface GetBookChapterListCallBack {
    void getBookChapterList(BookChapterCatalog catalog);
}
