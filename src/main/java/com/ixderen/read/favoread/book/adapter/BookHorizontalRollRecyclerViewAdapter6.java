/*
 * Binds a book's cover and name into item_book_store_vertical6 rows for a store scroll area.
 */
package com.ixderen.read.favoread.book.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * description:书城-滑动区
 */
public class BookHorizontalRollRecyclerViewAdapter6 extends BaseRyAdapter<StroreBookcLable.Book> {

    public BookHorizontalRollRecyclerViewAdapter6(List<StroreBookcLable.Book> books) {
        super(R.layout.item_book_store_vertical6, books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b,int pos) {
        // This layout uses the item_store_label_male ids without the vertical part, so swapping in
        // one of the other vertical layouts would also require changing both ids here.
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, b.getCover(), holder.getView(R.id.item_store_label_male_img));
        holder.setText(R.id.item_store_label_male_text, b.getName());
    }
}
