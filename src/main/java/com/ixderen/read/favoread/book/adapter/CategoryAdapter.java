/*
 * Fills item_categorylist rows with a book's cover, name, author, description and hot count for a
 * vertical category list. The rank view is always hidden, so no row shows a position number.
 */
package com.ixderen.read.favoread.book.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * description:分类-纵向列表
 */
public class CategoryAdapter extends BaseRyAdapter<StroreBookcLable.Book> {

    public CategoryAdapter(List<StroreBookcLable.Book> books) {
        super(R.layout.item_categorylist, books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b,int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, b.getCover(), holder.getView(R.id.book_ima));
        holder.setText(R.id.book_name, b.getName())
                .setText(R.id.book_ogawa, b.getAuthor())
                .setText(R.id.book_content, b.getDescription())
                .setText(R.id.book_hot, b.getHot_num());
        // Hidden on every bind with no branch to show it, unlike CategoryListAdapter, where a
        // rankStyle of 1 turns it on.
        holder.getView(R.id.top_num).setVisibility(View.GONE);
    }
}
