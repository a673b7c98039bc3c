/*
 * Fills feedback history rows with the creation time, the submitted content and the reply text,
 * taken straight from each list entry without formatting.
 */
package com.ixderen.read.favoread.activity.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.FeedbackListBean;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class FeedbackAdapter extends BaseRyAdapter<FeedbackListBean.DataDTO.ListDTO> {

    public FeedbackAdapter(List<FeedbackListBean.DataDTO.ListDTO> data) {
        super(R.layout.item_feedback_list, data);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, FeedbackListBean.DataDTO.ListDTO item, int position) {
        helper.setText(R.id.time_te, item.getCreated_at()).setText(R.id.content_te, item.getContent()).setText(R.id.reply_te, item.getReply());
    }

}
