/*
 * Fragment page that lists subscription goods in two lists, one-time purchases and auto-renewing
 * ones, each backed by a SubscribeItemAdapter. A tap on a row is passed to the
 * SubscribeItemClickListener together with the matching PaymentUtils.SubscribeWay. initViews runs
 * from onViewCreated and reads the bean and the tip flag back from the fragment arguments, so
 * getiniturl is the intended way to build it. When the tip flag is set, the page shows footer text
 * with clickable Feedback, Privacy Policy and Terms of Use links and always uses day colours;
 * otherwise it shows a VIP tip block coloured for night or day.
 */
package com.ixderen.read.favoread.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.FeedBackPostActivity;
import com.ixderen.read.favoread.activity.WebViewActivity;
import com.ixderen.read.favoread.bean.SubscriptionBean;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.fragment.BaseButterKnifeFragment;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.pay.PaymentUtils;
import com.ixderen.read.favoread.utils.ImageUtil;
import com.ixderen.read.favoread.utils.LanguageUtil;

//每月自动续费/每月不自动续费
//subscribe_recharge_item_page.xml
//adapter:SubscribeItemAdapter
public class SubscribeItemPageView extends BaseButterKnifeFragment {
    @BindView(R.id.norenew_layout)
    public LinearLayout nonRenewLayout;
    @BindView(R.id.norenew_tip)
    public TextView norenewTipText;
    @BindView(R.id.once_vip_recycler)
    public RecyclerView onceRecycler;

    @BindView(R.id.autorenew_tip)
    public TextView autorenewTipText;
    @BindView(R.id.renew_layout)
    public LinearLayout renewLayout;
    @BindView(R.id.auto_subscribe_recycler)
    public RecyclerView autoRecycler;

    @BindView(R.id.text_tip_container)
    public LinearLayout tipContainer;
    @BindView(R.id.text)
    public TextView htmlText;
    @BindView(R.id.tip_pop_sub)
    public LinearLayout layoutPop;
    @BindView(R.id.textview_vip1)
    public TextView textViewVip1;
    @BindView(R.id.textview_vip2)
    public TextView textViewVip2;
    @BindView(R.id.textview_vip3)
    public TextView textViewVip3;
    @BindView(R.id.textview_vip4)
    public TextView textViewVip4;

    private SubscriptionBean subscriptionBean;
    private SubscribeItemClickListener listener;

    /**
     * The listener is only held in a field, not in the arguments, so a page rebuilt from its
     * arguments alone has a null listener, and the null checks in the row callbacks then ignore
     * taps.
     */
    public static SubscribeItemPageView getiniturl(SubscriptionBean subscriptionBean, SubscribeItemClickListener listener, boolean isShowTipView) {
        SubscribeItemPageView view = new SubscribeItemPageView();
        view.subscriptionBean = subscriptionBean;
        view.listener = listener;
        view.isShowTipView = isShowTipView;
        // Kept in the arguments too, so a page the system recreates has them again.
        Bundle args = new Bundle();
        args.putParcelable("subscriptionBean", subscriptionBean);
        args.putBoolean("isShowTipView", isShowTipView);
        view.setArguments(args);
        return view;
    }

    public interface SubscribeItemClickListener {
        void itemClick(SubscriptionBean.SubscriptionItem item, PaymentUtils.SubscribeWay subscribeWay);
    }

    /**
     * Overwritten in initViews from the arguments, so the field initialiser only matters before
     * initViews runs.
     */
    private boolean isShowTipView = false;

    @Override
    public int initContentView() {
        return R.layout.subscribe_recharge_item_page;
    }

    /**
     * Each label must occur in the localized string exactly as written, because setClickableSpan
     * places its spans at the label's first occurrence.
     */
    private void initTipView() {
        String tipText = LanguageUtil.getString(activity, R.string.nots);
        SpannableString tip = setClickableSpan(new SpannableString(tipText), "Feedback.", new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(activity, FeedBackPostActivity.class));
            }
        });
        tip = setClickableSpan(tip, "Privacy Policy", new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("result", "https://api.reader-site.example/site/privacy"));
            }
        });
        tip = setClickableSpan(tip, "Terms of Use", new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("result", "https://api.reader-site.example/site/termofuse"));
            }
        });
        htmlText.setText(tip);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // links would be drawn but not react to taps.
        htmlText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The spans are applied to the SpannableString passed in, and that same object is returned,
     * which is why the calls in initTipView can be chained on one string. For example, a label
     * "Feedback." found at index 10 gets underline, click and colour spans over 10 to 19, with 19
     * excluded. If the label is missing, indexOf gives -1 and setSpan is handed a negative start.
     */
    private SpannableString setClickableSpan(SpannableString style, String label, View.OnClickListener listener) {
        int indexOf = style.toString().indexOf(label);
        int length = label.length();
        //여기에 클릭하면 이벤트를 드가는 코드
        style.setSpan(new UnderlineSpan(), indexOf, indexOf + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, indexOf, indexOf + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_A955F0)),
                indexOf, indexOf + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * The bean and flag from the arguments replace whatever getiniturl set, so both sources hold
     * the same values only when the page was built through getiniturl.
     */
    public void initViews() {
        subscriptionBean = getArguments().getParcelable("subscriptionBean");
        isShowTipView = getArguments().getBoolean("isShowTipView");
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        Activity activity = AppManager.getAppManager().currentActivity();
        if (!(activity instanceof ReadActivity)) {
            isNightMode = false;
        }
        if (isShowTipView) {
            layoutPop.setVisibility(View.GONE);
            tipContainer.setVisibility(View.VISIBLE);
            initTipView();
            // The tip layout is drawn with day colours only, so night mode is turned off here
            // before the colour branch below reads it.
            isNightMode = false;
        } else {
            tipContainer.setVisibility(View.GONE);
            layoutPop.setVisibility(View.VISIBLE);
        }
        if (isNightMode) {
            textViewVip1.setTextColor(getResources().getColor(R.color.color_D4CFCF));
            textViewVip2.setTextColor(getResources().getColor(R.color.color_D4CFCF));
            textViewVip3.setTextColor(getResources().getColor(R.color.color_D4CFCF));
            textViewVip4.setTextColor(getResources().getColor(R.color.color_D4CFCF));
            norenewTipText.setTextColor(getResources().getColor(R.color.color_bbffffff));
            autorenewTipText.setTextColor(getResources().getColor(R.color.color_bbffffff));
        } else {
            textViewVip1.setTextColor(getResources().getColor(R.color.color_000000));
            textViewVip2.setTextColor(getResources().getColor(R.color.color_000000));
            textViewVip3.setTextColor(getResources().getColor(R.color.color_000000));
            textViewVip4.setTextColor(getResources().getColor(R.color.color_000000));
            norenewTipText.setTextColor(getResources().getColor(R.color.black));
            autorenewTipText.setTextColor(getResources().getColor(R.color.black));
        }
        // The one-time section is shown only when the list has at least one item; a null or empty
        // list hides the whole section with GONE.
        if (subscriptionBean.getOnce_goods() != null && subscriptionBean.getOnce_goods().size() > 0) {
            nonRenewLayout.setVisibility(View.VISIBLE);
            SubscribeItemAdapter onceAdapter = new SubscribeItemAdapter(subscriptionBean.getOnce_goods(), new SubscribeItemAdapter.OnClickListener() {
                @Override
                public void onClick(SubscriptionBean.SubscriptionItem item) {
                    if (listener != null) {
                        listener.itemClick(item, PaymentUtils.SubscribeWay.NONAUTORENEW);
                    }
                }
            });
            LinearLayoutManager onceLayoutManager = new MyContentLinearLayoutManager(activity);
            onceLayoutManager.setOrientation(RecyclerView.VERTICAL);
            onceRecycler.setLayoutManager(onceLayoutManager);
            // Row spacing here is 12 dp converted to pixels for this activity, while the
            // auto-renew list uses 15 dp.
            onceRecycler.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(activity, 12)));
            onceRecycler.setAdapter(onceAdapter);
        } else {
            nonRenewLayout.setVisibility(View.GONE);
        }
        // Unlike the one-time list, the auto-renew list is not checked for null or empty and its
        // adapter is always attached.
        SubscribeItemAdapter autoAdapter = new SubscribeItemAdapter(subscriptionBean.getAuto_renew_goods(), new SubscribeItemAdapter.OnClickListener() {
            @Override
            public void onClick(SubscriptionBean.SubscriptionItem item) {
                if (listener != null) {
                    listener.itemClick(item, PaymentUtils.SubscribeWay.AUTORENEW);
                }
            }
        });
        LinearLayoutManager autoLayoutManager = new MyContentLinearLayoutManager(activity);
        autoLayoutManager.setOrientation(RecyclerView.VERTICAL);
        autoRecycler.setLayoutManager(autoLayoutManager);
        autoRecycler.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(activity, 15)));
        autoRecycler.setAdapter(autoAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the fragment's view is created, so each new view gets its own adapters
        // and item decorations.
        initViews();
    }
}
