/*
 * Binds books into item_categorylist_vip rows with cover, name, author, description and hot count.
 * A numbered rank badge is added when the rankStyle passed to the constructor is 1. The field is
 * set only in the constructor here, so one instance ranks either every row or none.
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
 * description:分类列表，rankStyle为1时显示排名
 */
public class CategoryListAdapter extends BaseRyAdapter<StroreBookcLable.Book> {

    /**
     * Only the value 1 turns ranking on; any other value hides the rank view.
     */
    int rankStyle;

    public CategoryListAdapter(List<StroreBookcLable.Book> books,int rankStyle) {
        super(R.layout.item_categorylist_vip, books);
        this.rankStyle=rankStyle;
    }

    @Override
    protected void convert(BaseViewHolder holder, StroreBookcLable.Book b, int position) {
        GlideImageLoader.setRadiusCacheImage(getContext(), 4, b.getCover(), holder.getView(R.id.book_ima));
        holder.setText(R.id.book_name, b.getName())
                .setText(R.id.book_ogawa, b.getAuthor())
                .setText(R.id.book_content, b.getDescription())
                .setText(R.id.book_hot, b.getHot_num());

        // Visibility is set in both branches, so the result never depends on the default
        // visibility declared in the layout.
        if(1==rankStyle){
            holder.getView(R.id.top_num).setVisibility(View.VISIBLE);
            // The number is position plus one, and the switch below picks the background:
            // positions 0, 1 and 2 get category_1 to category_3, and every later row gets
            // category_4, so position 7 shows "8" on category_4.
            holder.setText(R.id.top_num,(position+1)+"");
            switch (position) {
                case 0:
                    holder.getView(R.id.top_num).setBackgroundResource(R.mipmap.category_1);
                    break;
                case 1:
                    holder.getView(R.id.top_num).setBackgroundResource(R.mipmap.category_2);
                    break;
                case 2:
                    holder.getView(R.id.top_num).setBackgroundResource(R.mipmap.category_3);
                    break;
                default:
                    holder.getView(R.id.top_num).setBackgroundResource(R.mipmap.category_4);
                    break;
            }
        }else{
            holder.getView(R.id.top_num).setVisibility(View.GONE);
        }

    }
}
