package com.ixderen.read.favoread.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.TaskCenterBean;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

/**
 * One row per task: label, reward, description, progress and a state button (task_state 0 = to
 * do, 1 = reward to claim, other = done). Clicks are handled by TaskListAdapter.
 */
public class TaskCenterNewAdapter extends BaseRyAdapter<TaskCenterBean.TaskMenuBean.TaskListBean> {

    public TaskCenterNewAdapter(List<TaskCenterBean.TaskMenuBean.TaskListBean> data) {
        super(R.layout.item_task_center_new, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskCenterBean.TaskMenuBean.TaskListBean item, int position) {
        holder.setText(R.id.task_label, item.task_label)
                .setText(R.id.task_award, "+" + item.task_award)
                .setText(R.id.task_desc, item.task_desc)
                .setText(R.id.task_progress, TextUtils.isEmpty(item.to_times) ? "" : item.fi_times + "/" + item.to_times)
                .setText(R.id.task_state, item.task_state == 0 ? "Go" : item.task_state == 1 ? "Claim" : "Done")
                .setBackgroundColor(R.id.task_state, item.task_state == 0 ? 0xFFA854EF : item.task_state == 1 ? 0xFFFF8A00 : 0xFFBDBDBD);
    }
}
