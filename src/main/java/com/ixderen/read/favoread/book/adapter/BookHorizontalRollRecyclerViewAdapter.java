/*
 * Binds each book into the item_book_store_vertical layout, showing only its cover and its name.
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
public class BookHorizontalRollRecyclerViewAdapter extends BaseRyAdapter<StroreBookcLable.Book>{

    public BookHorizontalRollRecyclerViewAdapter(List<StroreBookcLable.Book> books) {
        super(R.layout.item_book_store_vertical,books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b,int position) {
        // The cover URL goes through GlideImageLoader with radius argument 4 into the
        // item_store_label_male_vertical_img view of the row.
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, b.getCover(), holder.getView(R.id.item_store_label_male_vertical_img));
        // The text comes from getName, while BookHorizontaStories shows getTitle for the same book
        // type.
        holder.setText(R.id.item_store_label_male_vertical_text, b.getName());
    }
}
