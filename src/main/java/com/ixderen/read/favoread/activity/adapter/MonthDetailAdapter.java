/*
 * Renders subscription plans as selectable cards with one highlighted index held in defItem.
 * Callers move the highlight through setDefSelect, which redraws every row so the previous card
 * loses its highlight while the new one gains it.
 */
package com.ixderen.read.favoread.activity.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.SubscriptionBean;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class MonthDetailAdapter extends BaseRyAdapter<SubscriptionBean.SubscriptionItem> {

    /**
     * Index of the highlighted card, starting at the first card; -1 turns off all background
     * changes in bindItem.
     */
    private int defItem = 0;

    public void setDefSelect(int position){
        this.defItem = position;
        // A full redraw is needed because both the old and the new selected rows change
        // background.
        notifyDataSetChanged();
    }

    public MonthDetailAdapter(List<SubscriptionBean.SubscriptionItem> data) {
        super(R.layout.item_month_detail, data);

    }

    @Override
    protected void bindItem(BaseViewHolder helper, SubscriptionBean.SubscriptionItem item, int position) {
        helper.setText(R.id.week,item.getSub_title()).setText(R.id.benefits_te,item.getFooter_label()).
        setText(R.id.day_text,item.getFree_label()).setText(R.id.week_pri,item.getContent_label());

        // The free-trial label is shown only when free_trial is above 0; INVISIBLE keeps its space
        // in the card.
        if (item.getFree_trial() > 0){
            helper.getView(R.id.day_text).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.day_text).setVisibility(View.INVISIBLE);
        }
        // With defItem set to -1 neither branch runs, so backgrounds stay as the layout or a
        // recycled row left them.
        if (defItem != -1){
            if (defItem == position){
                helper.getView(R.id.chapter_item).setBackgroundResource(R.drawable.bg_c76885);
                helper.getView(R.id.benefits_te).setBackgroundResource(R.drawable.bg_c76885_80);
            }else {
                helper.getView(R.id.chapter_item).setBackgroundResource(R.drawable.bg_2f3142_8);
                helper.getView(R.id.benefits_te).setBackgroundResource(R.drawable.bg_4c496f_80);
            }
        }
    }


}
