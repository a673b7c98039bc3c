package com.ixderen.read.favoread.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * Trending books on the search screen: cover over title cards in a horizontal row.
 */
public class SearchVerticalAdapter extends BaseRyAdapter<StroreBookcLable.Book> {

    public SearchVerticalAdapter(List<StroreBookcLable.Book> books) {
        super(R.layout.item_book_store_vertical, books);
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book item, int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, item.getCover(), holder.getView(R.id.item_store_label_male_vertical_img));
        holder.setText(R.id.item_store_label_male_vertical_text, item.getName());
    }
}
