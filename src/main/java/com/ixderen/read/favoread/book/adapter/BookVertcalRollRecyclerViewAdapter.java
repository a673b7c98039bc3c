/*
 * Binds each book into item_book_vertical_recycler rows with cover, name, author, description and
 * hot count. It fills the same ids as CategoryAdapter but inflates another layout and leaves any
 * rank view alone.
 */
package com.ixderen.read.favoread.book.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * description:纵向列表
 */
public class BookVertcalRollRecyclerViewAdapter extends BaseRyAdapter<StroreBookcLable.Book> {

    public BookVertcalRollRecyclerViewAdapter(List<StroreBookcLable.Book> books) {
        super(R.layout.item_book_vertical_recycler, books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b,int pos) {
        // Radius argument 4 matches the other list adapters here; only
        // BookHengxiangRecyclerViewAdapter passes 3.
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, b.getCover(), holder.getView(R.id.book_ima));
        holder.setText(R.id.book_name, b.getName())
                .setText(R.id.book_ogawa, b.getAuthor())
                .setText(R.id.book_content, b.getDescription())
                .setText(R.id.book_hot, b.getHot_num());
    }
}
