/*
 * Fills item_book_stores rows with a book's cover and title, one row for each entry of the list
 * passed to the constructor.
 */
package com.ixderen.read.favoread.book.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

public class BookHorizontaStories  extends BaseRyAdapter<StroreBookcLable.Book> {


    public BookHorizontaStories(List<StroreBookcLable.Book> books) {
        super(R.layout.item_book_stores, books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b,int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, b.getCover(), holder.getView(R.id.item_stores_img));
        // The text comes from getTitle, whereas the other book adapters in this package use
        // getName.
        holder.setText(R.id.item_stores_text,b.getTitle());
    }
}
