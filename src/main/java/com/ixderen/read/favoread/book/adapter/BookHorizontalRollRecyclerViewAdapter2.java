/*
 * Shows a book's cover and name in item_book_horizon rows, using the same loader call and view ids
 * as BookHorizontalRollRecyclerViewAdapter.
 */
package com.ixderen.read.favoread.book.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * description:滑动区
 */
public class BookHorizontalRollRecyclerViewAdapter2 extends BaseRyAdapter<StroreBookcLable.Book> {

    public BookHorizontalRollRecyclerViewAdapter2(List<StroreBookcLable.Book> books) {
        // Only this layout id sets this adapter apart from BookHorizontalRollRecyclerViewAdapter,
        // so item_book_horizon must define both item_store_label_male_vertical ids or the binding
        // below fails to find its views.
        super(R.layout.item_book_horizon,books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b,int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, b.getCover(), holder.getView(R.id.item_store_label_male_vertical_img));
        holder.setText(R.id.item_store_label_male_vertical_text, b.getName());
    }
}
