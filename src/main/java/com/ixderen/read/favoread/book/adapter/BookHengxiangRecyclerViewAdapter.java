/*
 * Binds each book of a horizontal store list into item_store_label_4 rows: the cover image, a rank
 * badge, the name, the hot count and the author. The badge is chosen from the row position, so the
 * list order decides which books get the first three badges.
 */
package com.ixderen.read.favoread.book.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

/**
 * description:书城-横向列表
 */
public class BookHengxiangRecyclerViewAdapter extends BaseRyAdapter<StroreBookcLable.Book> {

    public BookHengxiangRecyclerViewAdapter(List<StroreBookcLable.Book> books) {
        super(R.layout.item_store_label_4, books);
    }


    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b, final int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(), 3, b.getCover(), holder.getView(R.id.item_store_label_5_img));

        TextView rankView=holder.getView(R.id.item_store_label_5_order);
        // Every branch sets both the background and the text, so a recycled row never keeps the
        // badge of the book it showed before. For example, position 0 shows "1" on top1, while
        // position 4 shows "5" on top4, as does every position from 3 on.
        if(position==0){
            rankView.setBackgroundResource(R.mipmap.top1);
            rankView.setText((position+1)+"");
        }else if(position==1){
            rankView.setBackgroundResource(R.mipmap.top2);
            rankView.setText((position+1)+"");
        }else if(position==2){
            rankView.setBackgroundResource(R.mipmap.top3);
            rankView.setText((position+1)+"");
        }else{
            rankView.setBackgroundResource(R.mipmap.top4);
            rankView.setText((position+1)+"");
        }

        holder.setText(R.id.item_store_label_5_name, b.getName())
                .setText(R.id.item_store_label_5_gaunzhu,b.getHot_num())
                .setText(R.id.item_store_label_5_author,b.getAuthor());
    }
}
