/*
 * Shows a subscription choice dialog with one tab and page per SubscriptionBean passed in the
 * arguments under the key subscriptionBeans. initViews reads that list, picks a dark or light
 * palette, builds a SubscribeItemPageView for each bean with a click callback, and wires the pages
 * to the view pager and tab strip in the same order as their titles. Choosing an item dismisses
 * the dialog and starts the payment flow through PaymentUtils. When the dialog closes while a
 * ReadActivity is in front, onDismiss hides the system bars again.
 */
package com.ixderen.read.favoread.newreader.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.adapter.MainPageAdapter;
import com.ixderen.read.favoread.bean.SubscriptionBean;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.dialog.BaseDialogFragment;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.pay.PaymentUtils;
import com.ixderen.read.favoread.view.MyViewPager;
import com.ixderen.read.favoread.view.SubscribeItemPageView;
import com.ixderen.read.favoread.view.SubscribeRadioTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDialog extends BaseDialogFragment implements View.OnClickListener{

    @Override
    protected int getLayoutId() {
        return R.layout.subscribe_dialog;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {

        // If reading the arguments throws, for example because none were set, the dialog dismisses
        // itself.
        try{
            subscriptionBeans = getArguments().getParcelableArrayList("subscriptionBeans");
        } catch (Exception e) {
            dismiss();
        }

        ReadSettingManager readSettingManager = ReadSettingManager.getInstance();
        boolean nightMode = readSettingManager.isNightMode();
        boolean readActivity = AppManager.getAppManager().currentActivity() instanceof ReadActivity;
        // The dark palette applies only when night mode is on and the front activity is the
        // reader; night mode on with the dialog opened from another screen gives the light
        // palette.
        boolean isNightMode = nightMode&&readActivity;
        View dialog = contentView.findViewById(R.id.subscribe_dialog);
        ImageView subscribe_dialog_close = contentView.findViewById(R.id.subscribe_dialog_close);
        TextView subscribe_dialog_tip_text = contentView.findViewById(R.id.subscribe_dialog_tip_text);
        ShadowLayout subscribe_dialog_page_bg = contentView.findViewById(R.id.subscribe_dialog_page_bg);
        LinearLayout subscribe_dialog_page = contentView.findViewById(R.id.subscribe_dialog_page);
        tabLayout = contentView.findViewById(R.id.dialog_all_tab);
        viewPager = contentView.findViewById(R.id.dialog_viewpager);

        subscribe_dialog_close.setOnClickListener(this);

        if (isNightMode) {

            dialog.setBackgroundColor(getContext().getResources().getColor(R.color.black));
            subscribe_dialog_close.setImageResource(R.mipmap.subscribe_dialog_close_night);
            subscribe_dialog_tip_text.setTextColor(getContext().getResources().getColor(R.color.white));
            // The shadow color is the same in both branches; only the background, close icon, tip
            // text and stroke colors change.
            subscribe_dialog_page_bg.setShadowColor(getContext().getResources().getColor(R.color.color_29b4b4b4));
            subscribe_dialog_page_bg.setStrokeColor(getContext().getResources().getColor(R.color.color_1C1C1E));
            subscribe_dialog_page.setBackgroundResource(R.color.color_1C1C1E);

        }else{

            dialog.setBackgroundColor(getContext().getResources().getColor(R.color.color_FAFAFA));
            subscribe_dialog_close.setImageResource(R.mipmap.subscribe_dialog_close);
            subscribe_dialog_tip_text.setTextColor(getContext().getResources().getColor(R.color.color_000000));
            subscribe_dialog_page_bg.setShadowColor(getContext().getResources().getColor(R.color.color_29b4b4b4));
            subscribe_dialog_page_bg.setStrokeColor(getContext().getResources().getColor(R.color.white));
            subscribe_dialog_page.setBackgroundResource(R.color.white);

        }

        // titles and fragments grow in step inside the loop, so title i labels page i in the tab
        // strip.
        ArrayList<String> titles = new ArrayList<>();

        for (int i = 0; i < subscriptionBeans.size(); i++) {
            SubscriptionBean subscriptionBean = subscriptionBeans.get(i);
            // The callback captures this iteration's bean, so an item click resolves the pay id of
            // the page it came from, not of the last page built.
            SubscribeItemPageView pageView = SubscribeItemPageView.getiniturl(subscriptionBean, new SubscribeItemPageView.SubscribeItemClickListener() {
                @Override
                public void itemClick(SubscriptionBean.SubscriptionItem subscriptionItem, PaymentUtils.SubscribeWay way) {
                    // Dismisses before resolving the subscribe type and jumping, so the dialog is
                    // already closed when the payment flow starts.
                    dismiss();
                    PaymentUtils.SubscribeType subscribeType = PaymentUtils.SubscribeType.fromId(subscriptionBean.getPay_id());
                    PaymentUtils.jumpToSubscribe(subscriptionItem,subscribeType,way);
                }
            },false);
            fragments.add(pageView);
            titles.add(subscriptionBean.getPay_title());
        }

        MainPageAdapter adapter = new MainPageAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        viewPager.setScanScroll(true);

        tabLayout.setViewPager(viewPager,titles);
        // Starts on the first subscription type, which is the first bean in the argument list.
        tabLayout.setCurrentTab(0);

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Hides the status and navigation bars again on close, with dark status font and
        // navigation icons, only when the front activity is a ReadActivity; other screens keep
        // their bars as they are.
        super.onDismiss(dialog);
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof ReadActivity){

            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    List<SubscriptionBean> subscriptionBeans;
    SubscribeRadioTabLayout tabLayout;
    MyViewPager viewPager;
    /**
     * Created with the dialog and appended to in initViews without being cleared first;
     * MainPageAdapter receives this same list.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener in initViews.
        if (v.getId() == R.id.subscribe_dialog_close) {
            dismiss();
        }
    }

    /**
     * Callback shape carrying the dialog, the chosen item and the resolved subscribe type and way.
     */
    public interface SubscribeDialogListener {
        void onItemClick(SubscribeDialog dialog, SubscriptionBean.SubscriptionItem item, PaymentUtils.SubscribeType subscribeType, PaymentUtils.SubscribeWay subscribeWay);
    }

}
