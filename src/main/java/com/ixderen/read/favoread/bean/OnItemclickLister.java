/*
 * Click and long-click callbacks that receive the item's position, overloaded for reading-history
 * entries and base books, so each implementer must provide all four methods.
 */
package com.ixderen.read.favoread.bean;

import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.been.ReadHistory;

public interface OnItemclickLister {
    public void onItemClick(ReadHistory.ReadHistoryBook readHistoryBook, int position);

    public void onItemLongClick(ReadHistory.ReadHistoryBook readHistoryBook, int position);
    public void onItemClick(BaseBook baseBook, int position);

    public void onItemLongClick(BaseBook baseBook, int position);
}
