/*
 * Shows each saved search term as the plain text of an item_history_adapter row, binding the raw
 * string and nothing else.
 */
package com.ixderen.read.favoread.activity.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class SearchHistoryAdapter extends BaseRyAdapter<String> {

    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.item_history_adapter,data);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, String item, int position) {
        helper.setText(R.id.text1,item);
    }

}
