/*
 * Binds coin history rows, setting the date and detail text on every row. For type 1 entries it
 * shows the book name, or the article when the name is null, plus a chapter line only when a
 * chapter title exists; other types show the article and hide the chapter line.
 */
package com.ixderen.read.favoread.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.CoinsBean;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class CoinsAdapter extends BaseRyAdapter<CoinsBean.ListBean> {

    public CoinsAdapter(List<CoinsBean.ListBean> data) {
        super(R.layout.item_coins_adapter, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CoinsBean.ListBean listBean, int i) {
        baseViewHolder.setText(R.id.date, listBean.getDate()).setText(R.id.detail_type, listBean.getDetail());

        // The chapter line is shown or hidden explicitly in every branch, because a recycled
        // holder keeps the previous row's visibility.
        TextView chapter_text = baseViewHolder.getView(R.id.chapter_text);
        if (1 == listBean.getType()) {
            if (listBean.getBook().getName() == null) {
                baseViewHolder.setText(R.id.article, listBean.getArticle());
            } else {
                baseViewHolder.setText(R.id.article, listBean.getBook().getName());
            }
            if (listBean.getChapter().getTitle() == null) {
                chapter_text.setVisibility(View.GONE);
            } else {
                chapter_text.setVisibility(View.VISIBLE);
                chapter_text.setText(listBean.getChapter().getTitle());
            }
        } else {
            baseViewHolder.setText(R.id.article, listBean.getArticle());
            chapter_text.setVisibility(View.GONE);
        }
    }
}
