/*
 * Shows the subscription centre. initDatas posts the request parameters to the subscribe-center
 * URL, and handData turns each SubscriptionBean in the response into one SubscribeItemPageView
 * page plus a tab titled with its pay title, keeping list order. A tap on an item in a page calls
 * PaymentUtils.jumpToSubscribe with the type looked up from that bean's pay_id. The views are
 * bound through SubscribeActivity_ViewBinding.
 */
package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.adapter.MainPageAdapter;
import com.ixderen.read.favoread.bean.SubscribeDialogBean;
import com.ixderen.read.favoread.bean.SubscriptionBean;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.pay.PaymentUtils;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.MyViewPager;
import com.ixderen.read.favoread.view.SubscribeItemPageView;
import com.ixderen.read.favoread.view.SubscribeRadioTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_back)
    LinearLayout titlebar_back;

    @BindView(R.id.dialog_all_tab)
    SubscribeRadioTabLayout dialogAllTab;
    @BindView(R.id.dialog_viewpager)
    MyViewPager dialogAllViewpager;
    /**
     * Items are only appended, never cleared; position i matches titles[i] in handData.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();


    public void handData(String response) {
        List<SubscriptionBean> list = HttpUtils.getGson().fromJson(response, SubscribeDialogBean.class).getList();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SubscriptionBean bean = list.get(i);
            // bean is captured per loop pass, so each page's clicks use its own pay_id, not the
            // last bean's.
            SubscribeItemPageView pageView = SubscribeItemPageView.getiniturl(bean, new SubscribeItemPageView.SubscribeItemClickListener() {
                @Override
                public void itemClick(SubscriptionBean.SubscriptionItem item, PaymentUtils.SubscribeWay way) {
                    PaymentUtils.jumpToSubscribe(item, PaymentUtils.SubscribeType.fromId(bean.getPay_id()), way);
                }
            }, true);
            fragments.add(pageView);
            titles.add(list.get(i).getPay_title());
        }
        MainPageAdapter pagerAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        dialogAllViewpager.setAdapter(pagerAdapter);
        dialogAllViewpager.setScanScroll(true);
        // Titles were added in the same order as fragments, so tab i selects page i.
        dialogAllTab.setViewPager(dialogAllViewpager, titles);
        dialogAllTab.setCurrentTab(0);
    }

    @Override
    public void initDatas() {
        Utils.showLoadingDialog(this);
        ReaderParams readerParams = new ReaderParams(this);
        String params = readerParams.generateParamsJson();
        String url = "https://api.book-service.example/pay/subscribe-center";
        HttpUtils.getInstance().sendRequestRequestParams3(url, params, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                handData(response);
                Utils.hideLoadingDialog();
            }
        });

    }

    @Override
    public int initContentView() {
        // This layout must contain all four IDs bound by SubscribeActivity_ViewBinding, or
        // findRequiredViewAsType throws at bind time.
        return R.layout.activity_coins_pack;
    }

    @Override
    public void initViews() {
        titlebar_text.setText(LanguageUtil.getString(this, R.string.membership_title));
        titlebar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar back control is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
        }
    }
}
