/*
 * Fills item_book_store_horizontal rows with the full book card: cover, name, description, author
 * and hot count. There is one row for each entry of the list passed to the constructor.
 */
package com.ixderen.read.favoread.book.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * description:横向列表
 */
public class BookHorizontalViewAdapter extends BaseRyAdapter<StroreBookcLable.Book> {

    public BookHorizontalViewAdapter(List<StroreBookcLable.Book> books) {
        super(R.layout.item_book_store_horizontal,books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b,int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(),4,b.getCover(), holder.getView(R.id.horizontal_book_ima));
        // The setText calls chain because each returns the holder, so all four text views are
        // filled in one statement after the cover load is started.
        holder.setText(R.id.horizontal_book_name,b.getName())
                .setText(R.id.horizontal_book_content,b.getDescription())
                .setText(R.id.horizontal_book_ogawa,b.getAuthor())
                .setText(R.id.horizontal_book_hot,b.getHot_num());
    }
}
