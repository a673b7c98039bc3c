package com.ixderen.read.favoread.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.OptionBeen;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * Search result rows. It shows the caller's own list, which the caller extends page by page.
 */
public class OptionRecyclerViewAdapter extends BaseRyAdapter<OptionBeen> {

    public OptionRecyclerViewAdapter(List<OptionBeen> options) {
        super(R.layout.item_book_vertical_recycler, options);
    }

    @Override
    protected void convert(BaseViewHolder holder, OptionBeen item, int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, item.getCover(), holder.getView(R.id.book_ima));
        holder.setText(R.id.book_name, item.getName())
                .setText(R.id.book_ogawa, item.getAuthor())
                .setText(R.id.book_content, item.getDescription())
                .setText(R.id.book_hot, item.getHot_num());
    }
}
