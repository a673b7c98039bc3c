/*
 * Binds one subscription option row: it shows the item's content label and, if there is one, its
 * free label. It colours the row for night or day, and on a tap it hands the bound item to the
 * OnClickListener passed in at construction.
 */
package com.ixderen.read.favoread.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.SubscriptionBean;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;

import java.util.List;

//subscribe_dialog_item.xml
public class SubscribeItemAdapter extends BaseRyAdapter<SubscriptionBean.SubscriptionItem> {
    private OnClickListener onClickListener;
    private List<SubscriptionBean.SubscriptionItem> subscriptionItems;

    /**
     * The same list goes to the base adapter as its row data and is also kept in
     * subscriptionItems, and the listener may be null.
     */
    public SubscribeItemAdapter(List<SubscriptionBean.SubscriptionItem> data, OnClickListener onClickListener) {
        super(R.layout.subscribe_dialog_item, data);
        this.subscriptionItems = data;
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(SubscriptionBean.SubscriptionItem item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscriptionBean.SubscriptionItem item, int pos) {
        // Night colours apply only while the reader screen is in front; any other current activity
        // falls back to day colours even if the reader setting is night.
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (!(AppManager.getAppManager().currentActivity() instanceof ReadActivity)) {
            isNightMode = false;
        }
        RelativeLayout layoutRoot = helper.getView(R.id.subscribe_dialog_item_all);
        TextView textView = helper.getView(R.id.subscribe_dialog_item_text);
        if (isNightMode) {
            layoutRoot.setBackgroundResource(R.drawable.bg_e1e1e1_ffffff_4);
            textView.setTextColor(getContext().getColor(R.color.color_ddffffff));
        } else {
            layoutRoot.setBackgroundResource(R.color.color_FAF4FF);
            textView.setTextColor(getContext().getColor(R.color.color_1A1A1A));
        }
        helper.setText(R.id.subscribe_dialog_item_text, item.getContent_label());
        helper.setText(R.id.subscribe_dialog_item_right_tip, item.getFree_label());
        // Null and empty free labels both hide the tip with GONE, so the row takes no space for
        // it; any non-empty label is shown.
        if (item.getFree_label() != null && item.getFree_label().length() != 0) {
            helper.getView(R.id.subscribe_dialog_item_right_tip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.subscribe_dialog_item_right_tip).setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row always reports the item it
        // currently shows, not the one it was first bound to.
        helper.getView(R.id.subscribe_dialog_item_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(item);
                }
            }
        });
    }
}
