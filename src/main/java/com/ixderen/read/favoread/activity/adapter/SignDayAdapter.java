/*
 * Binds each sign-in day of a TaskCenterBean sign-in list into the item_sign_days layout, which
 * holds two alternative sets of views in one container: a regular day set and a seventh-day set.
 * convert first colours the shared container and the regular texts by the day's is_sign value. It
 * then shows exactly one set based on the item's position, and for the regular set picks the icon
 * by the same is_sign value.
 */
package com.ixderen.read.favoread.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.TaskCenterBean;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class SignDayAdapter extends BaseRyAdapter<TaskCenterBean.SignInfoBean.SignDay> {

    public SignDayAdapter(List<TaskCenterBean.SignInfoBean.SignDay> data) {
        super(R.layout.item_sign_days, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterBean.SignInfoBean.SignDay item, int index) {
        helper.
                setText(R.id.day1_tex, "Day " + item.getDay())
                .setText(R.id.day1_coupons, item.getCoupons() + " Coins");
        TextView day1_tex = helper.getView(R.id.day1_tex);
        TextView day1_coupons = helper.getView(R.id.day1_coupons);
        RelativeLayout rel = helper.getView(R.id.rel);
        ImageView day1_sign = helper.getView(R.id.day1_sign);

        TextView day7_tex = helper.getView(R.id.day7_tex);
        TextView day7_coupons = helper.getView(R.id.day7_coupons);
        ImageView day7_sign = helper.getView(R.id.day7_sign);

        // is_sign 1 gets the grey background with grey texts, 2 (marked as today) the highlighted
        // background with white texts, and any other value the grey background with black day text
        // and grey coins text.
        if (item.getIs_sign() == 1) {
            rel.setBackgroundResource(R.drawable.bg_f6f7fb_4);
            day1_tex.setTextColor(getContext().getResources().getColor(R.color.color_A8A8A8));
            day1_coupons.setTextColor(getContext().getResources().getColor(R.color.color_A8A8A8));
        } else if (item.getIs_sign() == 2) { //今天
            rel.setBackgroundResource(R.drawable.bg_e4afff);
            day1_tex.setTextColor(getContext().getResources().getColor(R.color.whitest));
            day1_coupons.setTextColor(getContext().getResources().getColor(R.color.whitest));
        } else {
            rel.setBackgroundResource(R.drawable.bg_f6f7fb_4);
            day1_tex.setTextColor(getContext().getResources().getColor(R.color.black));
            day1_coupons.setTextColor(getContext().getResources().getColor(R.color.color_939393));
        }
        // index counts from 0, so 6 is the seventh item; it shows the day7 views and hides the
        // day1 ones, so the colours set above only show through the container background there.
        if (index == 6) {
            day7_tex.setVisibility(View.VISIBLE);
            day7_coupons.setVisibility(View.VISIBLE);
            day7_sign.setVisibility(View.VISIBLE);
            day1_tex.setVisibility(View.GONE);
            day1_coupons.setVisibility(View.GONE);
            day1_sign.setVisibility(View.GONE);
            // The seventh-day icon is the same for every is_sign value.
            day7_sign.setImageResource(R.mipmap.task_sign_sat);
            day7_coupons.setText(item.getCoupons() + " Coins");
        } else {
            day1_tex.setVisibility(View.VISIBLE);
            day1_coupons.setVisibility(View.VISIBLE);
            day1_sign.setVisibility(View.VISIBLE);
            day7_tex.setVisibility(View.GONE);
            day7_coupons.setVisibility(View.GONE);
            day7_sign.setVisibility(View.GONE);
            if (item.getIs_sign() == 1) {
                day1_sign.setImageResource(R.mipmap.task_un_sigh);
            } else if (item.getIs_sign() == 2) {
                day1_sign.setImageResource(R.mipmap.task_sign_today);
            } else {
                day1_sign.setImageResource(R.mipmap.task_sign);
            }
        }


    }
}
