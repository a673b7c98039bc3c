package com.ixderen.read.favoread.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.SerachItem;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

/**
 * Hot search keywords as chips.
 */
public class HotWordsAdapter extends BaseRyAdapter<SerachItem.HotWord> {

    public HotWordsAdapter(List<SerachItem.HotWord> data) {
        super(R.layout.item_hot_words, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SerachItem.HotWord item, int position) {
        holder.setText(R.id.hot_words_text, item.getKeyword());
    }
}
