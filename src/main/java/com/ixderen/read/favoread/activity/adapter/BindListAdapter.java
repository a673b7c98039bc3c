/*
 * Renders each account-binding entry from the user info as a row showing its label text and a
 * state icon picked from its status.
 */
package com.ixderen.read.favoread.activity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.UserInfoItem;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class BindListAdapter extends BaseRyAdapter<UserInfoItem.BindListBean> {

    public BindListAdapter(List<UserInfoItem.BindListBean> data) {
        super(R.layout.item_bind_list, data);
    }


    @Override
    protected void bindItem(BaseViewHolder helper, UserInfoItem.BindListBean item, int position) {

        helper.setText(R.id.bind_name, item.getLabel());
        ImageView bind_state = helper.getView(R.id.bind_state);
        // Only a status of exactly 1 shows bind_true_img; every other value, including 0 or
        // negative ones, falls to the else branch and shows the other icon.
        if (1 == item.getStatus()){
            bind_state.setImageResource(R.mipmap.bind_true_img);
        }else {
            bind_state.setImageResource(R.mipmap.pc_live_bttn_on);
        }

    }

}
