/*
 * Fills exchange rows from the task center data with the entry name, the coupon amount with a
 * fixed suffix, an optional flag label and a price button whose style depends on whether the entry
 * was received.
 */
package com.ixderen.read.favoread.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.TaskCenterBean;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class ConversionVipAdapter extends BaseRyAdapter<TaskCenterBean.ExchangeList> {

    public ConversionVipAdapter(List<TaskCenterBean.ExchangeList> data) {
        super(R.layout.item_conversion_vip, data);

    }

    @Override
    protected void bindItem(BaseViewHolder helper, TaskCenterBean.ExchangeList item, int position) {
        // The coupon number is joined to a fixed suffix, so a coupon of 50 shows as "50 Conis".
        helper.setText(R.id.conversion_content, item.getName()).setText(R.id.conversion_num, item.getCoupon() + " Conis");
        TextView conversion_num = helper.getView(R.id.conversion_num);
        // Both branches set visibility because rows are recycled, so an empty flag text hides the
        // label with GONE instead of keeping a previous row's text.
        if (StringUtil.isNotEmpty(item.getFlag_txt())) {
            helper.getView(R.id.conversion_lab).setVisibility(View.VISIBLE);
            helper.setText(R.id.conversion_lab, item.getFlag_txt());
        } else {
            helper.getView(R.id.conversion_lab).setVisibility(View.GONE);
        }
        // An is_receive of 1 gets the highlighted background and text color; any other value gets
        // the muted pair, and both are set each time for recycled rows.
        if (item.getIs_receive() == 1) {
            helper.getView(R.id.conversion_num).setBackgroundResource(R.drawable.bg_649afb_7164fb);
            conversion_num.setTextColor(getContext().getResources().getColor(R.color.whitest));
        } else {
            helper.getView(R.id.conversion_num).setBackgroundResource(R.drawable.bg_f1f1f1_i);
            conversion_num.setTextColor(getContext().getResources().getColor(R.color.color_AA9AAF));
        }
    }

}
