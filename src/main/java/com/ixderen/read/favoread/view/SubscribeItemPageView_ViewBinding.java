/*
 * Connects the fields of SubscribeItemPageView to views in its inflated layout through ButterKnife
 * and clears them again on unbind. The constructor assigns each field by id, and unbind sets them
 * all back to null and drops the target, so it can run only once per binding.
 */
package com.ixderen.read.favoread.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class SubscribeItemPageView_ViewBinding implements Unbinder {
    private SubscribeItemPageView target;

    @UiThread
    public SubscribeItemPageView_ViewBinding(SubscribeItemPageView target, View source) {
        this.target = target;

        //item不自动续费
        target.nonRenewLayout = Utils.findRequiredViewAsType(source, R.id.norenew_layout, "field 'nonRenewLayout'", LinearLayout.class);
        target.norenewTipText = Utils.findRequiredViewAsType(source, R.id.norenew_tip, "field 'norenewTipText'", TextView.class);
        target.onceRecycler = Utils.findRequiredViewAsType(source, R.id.once_vip_recycler, "field 'onceRecycler'", RecyclerView.class);

        //item自动续费
        target.autorenewTipText = Utils.findRequiredViewAsType(source, R.id.autorenew_tip, "field 'autorenewTipText'", TextView.class);
        target.renewLayout = Utils.findRequiredViewAsType(source, R.id.renew_layout, "field 'renewLayout'", LinearLayout.class);
        target.autoRecycler = Utils.findRequiredViewAsType(source, R.id.auto_subscribe_recycler, "field 'autoRecycler'", RecyclerView.class);

        //VIP提示
        target.tipContainer = Utils.findRequiredViewAsType(source, R.id.text_tip_container, "field 'tipContainer'", LinearLayout.class);
        target.htmlText = Utils.findRequiredViewAsType(source, R.id.text, "field 'htmlText'", TextView.class);
        target.layoutPop = Utils.findRequiredViewAsType(source, R.id.tip_pop_sub, "field 'layoutPop'", LinearLayout.class);
        target.textViewVip1 = Utils.findRequiredViewAsType(source, R.id.textview_vip1, "field 'textViewVip1'", TextView.class);
        target.textViewVip2 = Utils.findRequiredViewAsType(source, R.id.textview_vip2, "field 'textViewVip2'", TextView.class);
        target.textViewVip3 = Utils.findRequiredViewAsType(source, R.id.textview_vip3, "field 'textViewVip3'", TextView.class);
        target.textViewVip4 = Utils.findRequiredViewAsType(source, R.id.textview_vip4, "field 'textViewVip4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeItemPageView target = this.target;
        // The target is cleared before the fields, so a second unbind call finds it null and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the fragment's references to the old view tree once the
        // bindings are cleared.
        target.nonRenewLayout = null;
        target.norenewTipText = null;
        target.onceRecycler = null;
        target.autorenewTipText = null;
        target.renewLayout = null;
        target.autoRecycler = null;
        target.tipContainer = null;
        target.htmlText = null;
        target.layoutPop = null;
        target.textViewVip1 = null;
        target.textViewVip2 = null;
        target.textViewVip3 = null;
        target.textViewVip4 = null;
    }
}
