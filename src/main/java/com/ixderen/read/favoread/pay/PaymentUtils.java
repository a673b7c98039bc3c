/*
 * Starts a purchase of a subscription item through one of two channels and then posts an AddToCart
 * event. jumpToSubscribe picks the channel from SubscribeType. GOOGLE hands the item to
 * GooglePayUtil. PAYPAL calls jumpToPayapl, which asks the server for a checkout URL and opens it
 * in WebViewActivity. Both channels also upload an order_pop_click_item record with the goods id.
 * Every call, whatever the type, then builds the AddToCart call with the item price and, when one
 * is held, the current book id.
 */
package com.ixderen.read.favoread.pay;

import android.app.Activity;
import android.content.Intent;

import com.huntmobi.web2app.hm;
import com.huntmobi.web2app.utils.OutNetCallback;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.WebViewActivity;
import com.ixderen.read.favoread.bean.SubscriptionBean;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUtils {

    /**
     * Chooses the endpoint by way: AUTORENEW uses the subscription endpoint, and NONAUTORENEW
     * keeps the one-off endpoint. The recharge dialog shown before the request is hidden again in
     * both the error and the success callback.
     */
    private static void jumpToPayapl(String goodsId, String price, final SubscribeWay way) {
        String remoteURL = "https://api.bookstore.example/pay/paypal";
        if (way == SubscribeWay.AUTORENEW) {
            remoteURL = "https://api.bookstore.example/pay/paypal-sub";
        }

        Utils.showRechargeDialog(AppManager.getAppManager().currentActivity());
        ReaderParams mParams = new ReaderParams(ReaderApplication.getAppContext());
        mParams.putExtraParams("goods_id", goodsId);
        String params = mParams.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams3(remoteURL, params, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String errorMsg) {
                Utils.hideLoadingDialog();
                Activity context = AppManager.getAppManager().currentActivity();
                ToastUtil.showToast(context, LanguageUtil.getString(context, R.string.payment_faild));
            }

            @Override
            public void onResponse(String response) throws JSONException {
                Utils.hideLoadingDialog();
                Activity context = AppManager.getAppManager().currentActivity();
                // The response must be JSON with a string url field. getString throws
                // JSONException when that field is missing, and by then the dialog is already
                // hidden. The price is passed along with the URL so the web view receives both.
                JSONObject json = new JSONObject(response);
                String url = json.getString("url");
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("result", url).putExtra("price", price));
            }
        });
    }


    public static void jumpToSubscribe(SubscriptionBean.SubscriptionItem subscriptionItem, SubscribeType payType, SubscribeWay way) {
        Activity activity = AppManager.getAppManager().currentActivity();
        // STRIPE, and any other value, falls to default and starts no payment, yet the AddToCart
        // call below still runs.
        switch (payType) {
            case GOOGLE:
                GooglePayUtil.getInstance().start(activity, subscriptionItem.getGoogle_id(), subscriptionItem.getGoods_id(), subscriptionItem.getGoods_price(), way);
                LocalDataUploadUtils.uploadDeeplink(activity, "order_pop_click_item", subscriptionItem.getGoods_id());
                break;
            case PAYPAL:
                jumpToPayapl(subscriptionItem.getGoods_id(), subscriptionItem.getGoods_price(), way);
                LocalDataUploadUtils.uploadDeeplink(activity, "order_pop_click_item", subscriptionItem.getGoods_id());
                break;
            default:
                break;
        }

        //添加购物车事件上传
        List<String> data_list = new ArrayList<>();
        // When ChapterManager holds no book, the list stays empty and the event carries no book
        // id.
        if (ChapterManager.getInstance().mBaseBook != null) {
            data_list.add(ChapterManager.getInstance().mBaseBook.book_id);
        }
        hm.EventPost("", "AddToCart",
                "USD", subscriptionItem.getGoods_price(), "product", data_list, new OutNetCallback() {
                    @Override
                    public void UpdateW2aDataEvent(String s) {

                    }

                    @Override
                    public void callbackDealwith(Object o) {

                    }
                });

    }

    /**
     * Each payment channel carries a numeric id that fromId maps back to the constant.
     */
    public enum SubscribeType {
        PAYPAL(1),
        GOOGLE(2),
        STRIPE(9);

        private int mValue;

        SubscribeType(int value) {
            mValue = value;
        }

        /**
         * Linear search over the ids. For example, 9 returns STRIPE, while 5 matches nothing and
         * falls back to GOOGLE.
         */
        public static SubscribeType fromId(int value) {
            for (SubscribeType v : values()) {
                if (v.id() == value) {
                    return v;
                }
            }
            return GOOGLE;
        }

        public int id() {
            return mValue;
        }
    }

    /**
     * Passed to both channels. For PayPal it selects the endpoint, and for Google it is forwarded
     * to GooglePayUtil.start.
     */
    public enum SubscribeWay {
        AUTORENEW,
        NONAUTORENEW
    }
}
