/*
 * Runs a Google Play Billing purchase from start to server confirmation. start stores the
 * activity, product id and price and picks a subscription or in-app type, and initDatas asks the
 * server for an order id. startOrder then connects the BillingClient and runs three async steps:
 * checkSku launches the purchase flow, queryPurchases consumes owned in-app purchases, and
 * checkLocalOrder retries purchases saved earlier. Results arrive in onPurchasesUpdated, which
 * sends auto-renewing purchases to confirmRenew (acknowledge) and others to consume. Each path
 * saves a GooglePurchaseBean row first and calls notifyDatas, which deletes that row once the
 * server answers.
 */
package com.ixderen.read.favoread.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huntmobi.web2app.hm;
import com.huntmobi.web2app.utils.OutNetCallback;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.SubscribeActivity;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.eventbus.RefreshMine;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.eventbus.SubscribeSuccessEventBus;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.AppPrefs;
import com.ixderen.read.favoread.utils.DeviceIdUtil;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.PopManager;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Implements PurchasesUpdatedListener so the BillingClient built in startOrder, which registers
 * this object as its listener, reports purchase results to onPurchasesUpdated.
 */
public class GooglePayUtil implements PurchasesUpdatedListener {

    /**
     * Created lazily by getInstance; because one instance is shared, every field below is
     * overwritten by each call to start.
     */
    private static GooglePayUtil instance;
    private String TAG = "GooglePayUtil";
    /**
     * Set by start and used for request params, launching the billing flow, toasts and the
     * analytics loggers; it always holds the activity from the latest start call.
     */
    private Activity activity;
    /**
     * Order id returned by the server in initDatas; buyskuIt attaches it to the billing flow as
     * the profile id.
     */
    private String mOrderId;
    /**
     * Product id queried in checkSku; also reported as "id" in the purchase events sent after
     * consume or acknowledge.
     */
    private String skuId;
    private BillingClient billingClient;
    /**
     * Price string from start, parsed into a BigDecimal for purchase events; null or unparsable
     * values fall back to 9.99.
     */
    private String price;
    /**
     * Either SUBS or INAPP as chosen by start; passed through initDatas and startOrder to
     * checkSku.
     */
    String skuType;

    /**
     * Posts goods_id to the order endpoint; on success it stores the "order" field and continues
     * with startOrder, otherwise it only hides the loading dialog, so no billing flow starts.
     */
    public void initDatas(String goods_id, String type) {
        ReaderParams mParams = new ReaderParams(activity);
        mParams.putExtraParams("goods_id", goods_id);
        String json = mParams.generateParamsJson();

        // The loading dialog shown in start stays open until one of these callbacks, or checkSku
        // later, hides it.
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-app.example/pay/google-pay", json, true,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        Utils.hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "order" is absent, which lands
                            // in the catch below and ends the purchase attempt.
                            String order = jsonObject.getString("order");
                            // Must be set before startOrder because buyskuIt reads mOrderId when
                            // building the flow params.
                            mOrderId = order;
                            startOrder(type);
                        } catch (JSONException e) {
                            Utils.hideLoadingDialog();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the BillingClient once and reuses it across calls; enablePendingPurchases is required
     * by the billing library before build.
     */
    private void startOrder(String type) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases()
                    .build();
        }

        // When already connected the three steps run at once; otherwise they run from the
        // connection callback in connectGooglePay.
        if (billingClient.isReady()) {
            // The three calls are independent async requests, so their callbacks may complete in
            // any order.
            checkSku(type);
            queryPurchases();
            checkLocalOrder();
        } else {
            // type is carried into the setup callback so checkSku there queries the same product
            // type.
            connectGooglePay(type);
        }
    }


    /**
     * Starts the billing connection and, only on an OK setup result, runs the same three steps as
     * startOrder; any other code hides the dialog and shows the failure toast.
     */
    private void connectGooglePay(String type) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int code = billingResult.getResponseCode();
                if (BillingClient.BillingResponseCode.OK == code) {
                    Log.e(TAG, "连接到GooglePay成功");
                    checkSku(type);
                    queryPurchases();
                    checkLocalOrder();
                } else {
                    String msg = billingResult.getDebugMessage();
                    Log.e(TAG, "连接到GooglePay失败    code = " + code + "    msg = " + msg);
                    Utils.hideLoadingDialog();
                    onFail();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Utils.hideLoadingDialog();
                onFail();
                Log.e(TAG, "连接到GooglePay失败，请重试");
            }
        });
    }


    /**
     * Queries details for the single skuId with the given type; the first returned entry is
     * bought, and an empty or null list counts as a failure just like a non-OK code.
     */
    private void checkSku(String type) {
        List<String> list = new ArrayList<>();
        list.add(skuId);
        SkuDetailsParams.Builder builder =
                SkuDetailsParams.newBuilder().setSkusList(list).setType(type);
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                    @Nullable List<SkuDetails> list) {
                int code = billingResult.getResponseCode();
                if (BillingClient.BillingResponseCode.OK == code && list != null && !list.isEmpty()) {
                    Log.e(TAG, "查询商品成功");
                    buyskuIt(list.get(0));
                    // Hidden after launchBillingFlow returns, since the Play purchase screen takes
                    // over from that point.
                    Utils.hideLoadingDialog();
                } else {
                    String msg = billingResult.getDebugMessage();
                    Log.e(TAG, "查询商品失败    code = " + code + "    msg = " + msg);
                    Utils.hideLoadingDialog();
                    onFail();
                }
            }
        });
    }

    /**
     * Launches the purchase screen with the server order id and the uid saved in prefs attached;
     * the outcome is not returned here but delivered later to onPurchasesUpdated.
     */
    private void buyskuIt(SkuDetails skuDetails) {
        String uid = AppPrefs.getSharedString(activity, "uid");
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedProfileId(mOrderId)
                .setObfuscatedAccountId(uid)
                .build();
        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);

        // A launch that does not return OK is only logged; the user sees no toast for it.
        if (BillingClient.BillingResponseCode.OK != responseCode.getResponseCode()) {
            int code = responseCode.getResponseCode();
            String message = responseCode.getDebugMessage();
            Log.e(TAG, "购买商品失败    code = " + code + "    msg = " + message);
        } else {
            Log.e(TAG, "购买商品" + skuDetails.toString());
        }
    }

    /**
     * Routes purchase results by response code: OK or ITEM_ALREADY_OWNED with a list is treated as
     * success, four known error codes get their own toast, and any other code, or success without
     * a list, shows the generic failure toast.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> list) {
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        Log.e(TAG, "onPurchasesUpdated：code = " + code + "    msg = " + msg);

        if (list != null) {
            for (Purchase purchase : list) {
                Log.e(TAG, "onPurchasesUpdated：" + purchase.toString());
            }
        }

        if (BillingClient.BillingResponseCode.OK == code
                || BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == code) {
            if (list != null) {
                Log.e(TAG, "支付成功");
                // For ITEM_ALREADY_OWNED only the tip is shown; nothing is consumed here, and
                // queryPurchases picks up owned in-app items on the next startOrder.
                if (BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == code) {
                    ToastUtil.showToast(activity, R.string.recharge_sub_already_own_tip);
                } else {
                    ToastUtil.showToast(activity, "Payment Successfully");
                    //分为消耗型和非消耗型
                    for (Purchase purchase : list) {
                        // Only PURCHASED entries are handled; pending purchases are neither saved
                        // nor consumed in this loop.
                        int purchasestate = purchase.getPurchaseState();
                        if (purchasestate == Purchase.PurchaseState.PURCHASED) {
                            //自动续费就走的另外逻辑
                            if (purchase.isAutoRenewing()) {
                                confirmRenew(purchase, true);
                            } else {
                                consume(purchase, true);
                            }
                        }
                    }
                }
            } else {
                Log.e(TAG, "支付失败：code = " + code + "    msg = " + msg);
                onFail();
            }
        } else if (BillingClient.BillingResponseCode.USER_CANCELED == code) {
            // Cancel and the error codes below only show a toast and skip onFail, so the user
            // never sees two messages.
            ToastUtil.showToast(activity, "Canceled Payment");
        } else if (BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE == code) {
            ToastUtil.showToast(activity, "Network connection is down");
        } else if (BillingClient.BillingResponseCode.BILLING_UNAVAILABLE == code) {
            ToastUtil.showToast(activity, "The Google Play version is not supported");
        } else if (BillingClient.BillingResponseCode.ITEM_NOT_OWNED == code) {
            ToastUtil.showToast(activity, "Failure to consume since item is not owned");
        } else {
            Log.e(TAG, "支付失败：code = " + code + "    msg = " + msg);
            onFail();
        }
    }

    /**
     * Asks only for in-app purchases the account still owns and passes each one to consume with
     * finishPage false, so leftovers from earlier sessions are credited without closing the
     * current page.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            Utils.printLog(TAG, "queryPurchases: BillingClient is not ready");
        }
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                    @NonNull List<Purchase> purchaseList) {
                if (purchaseList != null && purchaseList.size() > 0) {
                    Utils.printLog(TAG, "processPurchases: " + purchaseList.size() + " purchase(s)");
                    if (purchaseList.size() > 0) {
                        for (Purchase purchase : purchaseList) {
                            consume(purchase, false);
                        }
                    }
                } else {
                    Utils.printLog(TAG, "processPurchases: with no purchases");
                }
            }
        };
        // Subscriptions are not queried here; unfinished subscription rows are only retried
        // through checkLocalOrder.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
    }

    /**
     * Saves a local row marked not auto-renewing before consuming, so a purchase interrupted
     * before the server replies is still in LitePal for checkLocalOrder; the row is removed only
     * in notifyDatas.
     */
    private void consume(Purchase purchase, Boolean finishPage) {
        if (purchase == null) {
            return;
        }
        // This dialog is hidden by notifyDatas once the server call returns, either way.
        Utils.showRechargeDialog(activity);
        List<GooglePurchaseBean> googlePurchaseBeans = new ArrayList<>();
        GooglePurchaseBean googlePurchaseBean = new GooglePurchaseBean();
        googlePurchaseBean.setGpaId(purchase.getOrderId());
        googlePurchaseBean.setPurchaseToken(purchase.getPurchaseToken());
        googlePurchaseBean.setOriginalJson(purchase.getOriginalJson());
        googlePurchaseBean.setSignature(purchase.getSignature());
        googlePurchaseBean.isAutoRenew = false;
        googlePurchaseBeans.add(googlePurchaseBean);
        LitePal.saveAll(googlePurchaseBeans);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Only an OK consume result notifies the server and logs events; any other result
                // leaves the saved row in place.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    notifyDatas(purchase.getOriginalJson(), purchase.getSignature(),
                            purchase.getOrderId(), finishPage);
                    // The device id, not the account uid, is what Firebase receives as "uid" for
                    // the n_google_purchase event.
                    String uid = DeviceIdUtil.getDeviceId(ReaderApplication.getAppContext());
                    Bundle params = new Bundle();
                    params.putString("id", purchase.getOrderId());
                    params.putString("uid", uid);
                    FirebaseAnalytics.getInstance(ReaderApplication.getAppContext()).logEvent(
                            "n_google_purchase", params);

                    // The extra purchase events are sent only when the server-provided setting
                    // exists and fb_buy_event_show equals 1.
                    if (PopManager.getInstance().mSystemSetting != null
                            && PopManager.getInstance().mSystemSetting.getFb_buy_event_show() == 1) {
                        AppEventsLogger logger = AppEventsLogger.newLogger(activity);

                        Bundle params1 = new Bundle();
                        params1.putString("id",skuId);
                        params1.putString("purchaseType", "inapp");
                        params1.putString("fb_content", "[{\"recharge_type\": google}]");
                        // Example: price "4.99" gives 4.99; a null price makes the BigDecimal
                        // constructor throw, which the catch turns into 9.99, and "abc" does the
                        // same.
                        BigDecimal bdPrice=null;
                        try {
                            bdPrice = new BigDecimal(price);
                        } catch (Exception e){
                            bdPrice = new BigDecimal("9.99");
                        }
                        // Holds the id of the book currently loaded in ChapterManager, or stays
                        // empty when none is loaded.
                        List<String> list = new ArrayList<>();
                        if(ChapterManager.getInstance().mBaseBook!=null){
                            list.add(ChapterManager.getInstance().mBaseBook.book_id);
                        }
                        hm.Purchase("Purchase","USD", bdPrice.toString(), "product", list, purchase.getOrderId(), new OutNetCallback() {
                            @Override
                            public void UpdateW2aDataEvent(String event) {

                            }
                            @Override
                            public void callbackDealwith(Object o) {

                            }
                        });
                        // Currency is fixed to USD here and in hm.Purchase above, whatever
                        // currency the store charged.
                        logger.logPurchase(bdPrice, Currency.getInstance("USD"), params1);


                    }
                }
            }
        };

        // Consumption is keyed by the purchase token; the result arrives in the listener above.
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Retries every purchase row still stored in LitePal, which means each one the server has not
     * yet acknowledged via notifyDatas. Auto-renew rows are acknowledged and the rest consumed; on
     * an OK result each calls notifyDatas with finishPage false. The event fields skuId and price
     * come from the current start call, not from the saved row.
     */
    private void checkLocalOrder() {
        List<GooglePurchaseBean> googlePurchaseBeans = LitePal.findAll(GooglePurchaseBean.class);
        // findAll is checked for null; an empty table simply skips the loop.
        if (googlePurchaseBeans != null) {
            for (GooglePurchaseBean bean : googlePurchaseBeans) {
                if (bean.isAutoRenew) {
                    // Rows saved by confirmRenew take this branch and are acknowledged with their
                    // stored token.
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(bean.purchaseToken)
                                    .build();
                    AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(
                                @NonNull BillingResult billingResult) {
                            if (billingResult.getResponseCode()
                                    == BillingClient.BillingResponseCode.OK) {
                                // 处理确认订阅的逻辑
                                notifyDatas(bean.originalJson, bean.signature, bean.gpaId, false);
                                String uid = DeviceIdUtil.getDeviceId(ReaderApplication.getAppContext());
                                Bundle params = new Bundle();
                                params.putString("id", bean.getGpaId());
                                params.putString("uid", uid);
                                // Only the subscription branch logs a Firebase event; the consume
                                // branch below logs none.
                                FirebaseAnalytics.getInstance(ReaderApplication.getAppContext()).logEvent(
                                        "n_google_purchase_sub", params);
                                if (PopManager.getInstance().mSystemSetting != null
                                        && PopManager.getInstance().mSystemSetting.getFb_buy_event_show() == 1) {
                                    AppEventsLogger logger = AppEventsLogger.newLogger(activity);

                                    Bundle params1 = new Bundle();
                                    params1.putString("id",skuId);
                                    params1.putString("purchaseType", "inapp");
                                    params1.putString("fb_content", "[{\"recharge_type\": google}]");
                                    BigDecimal bdPrice=null;
                                    try {
                                        bdPrice = new BigDecimal(price);
                                    } catch (Exception e){
                                        bdPrice = new BigDecimal("9.99");
                                    }
                                    List<String> list = new ArrayList<>();
                                    if(ChapterManager.getInstance().mBaseBook!=null){
                                        list.add(ChapterManager.getInstance().mBaseBook.book_id);
                                    }
                                    hm.Purchase("Purchase","USD", bdPrice.toString(), "product", list, bean.getGpaId(), new OutNetCallback() {
                                        @Override
                                        public void UpdateW2aDataEvent(String event) {

                                        }
                                        @Override
                                        public void callbackDealwith(Object o) {

                                        }
                                    });
                                    logger.logPurchase(bdPrice, Currency.getInstance("USD"), params1);


                                }
                            }
                        }
                    };
                    // Each row gets its own request, so several stored rows produce several
                    // parallel callbacks.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                } else {
                    // Rows saved by consume are consumed again by token; only an OK result leads
                    // to notifyDatas and deletion of the row.
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(bean.purchaseToken)
                            .build();
                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult,
                                String purchaseToken) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // Handle the success of the consume operation.
                                notifyDatas(bean.originalJson, bean.signature, bean.gpaId, false);
                                if (PopManager.getInstance().mSystemSetting != null
                                        && PopManager.getInstance().mSystemSetting.getFb_buy_event_show() == 1) {
                                    AppEventsLogger logger = AppEventsLogger.newLogger(activity);

                                    Bundle params1 = new Bundle();
                                    params1.putString("id",skuId);
                                    params1.putString("purchaseType", "inapp");
                                    params1.putString("fb_content", "[{\"recharge_type\": google}]");
                                    BigDecimal bdPrice=null;
                                    try {
                                        bdPrice = new BigDecimal(price);
                                    } catch (Exception e){
                                        bdPrice = new BigDecimal("9.99");
                                    }
                                    List<String> list = new ArrayList<>();
                                    if(ChapterManager.getInstance().mBaseBook!=null){
                                        list.add(ChapterManager.getInstance().mBaseBook.book_id);
                                    }
                                    hm.Purchase("Purchase","USD", bdPrice.toString(), "product", list, bean.getGpaId(), new OutNetCallback() {
                                        @Override
                                        public void UpdateW2aDataEvent(String event) {

                                        }
                                        @Override
                                        public void callbackDealwith(Object o) {

                                        }
                                    });
                                    logger.logPurchase(bdPrice, Currency.getInstance("USD"), params1);


                                }
                            }
                        }
                    };

                    billingClient.consumeAsync(consumeParams, listener);
                }
            }
        }
    }

    /**
     * 自动续费订阅
     */
    private void confirmRenew(Purchase purchase, boolean finishPage) {
        if (purchase == null){
            return;
        }
        List<GooglePurchaseBean> googlePurchaseBeans = new ArrayList<>();
        GooglePurchaseBean googlePurchaseBean = new GooglePurchaseBean();
        googlePurchaseBean.setGpaId(purchase.getOrderId());
        googlePurchaseBean.setPurchaseToken(purchase.getPurchaseToken());
        googlePurchaseBean.setOriginalJson(purchase.getOriginalJson());
        googlePurchaseBean.setSignature(purchase.getSignature());
        googlePurchaseBean.isAutoRenew = true;
        googlePurchaseBeans.add(googlePurchaseBean);
        LitePal.saveAll(googlePurchaseBeans);

        // Only the token is needed to acknowledge; the other fields are kept in the row for the
        // later server notification.
        String purchaseToken = purchase.getPurchaseToken();
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        if (billingClient != null) {
            Utils.showRechargeDialog(activity);
            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(
                                @NonNull BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                notifyDatas(purchase.getOriginalJson(), purchase.getSignature(),
                                        purchase.getOrderId(), finishPage);
                                String uid = DeviceIdUtil.getDeviceId(ReaderApplication.getAppContext());
                                Bundle params = new Bundle();
                                params.putString("id", purchase.getOrderId());
                                params.putString("uid", uid);
                                FirebaseAnalytics.getInstance(ReaderApplication.getAppContext()).logEvent(
                                        "n_google_purchase_sub", params);

                                if (PopManager.getInstance().mSystemSetting != null
                                        && PopManager.getInstance().mSystemSetting.getFb_buy_event_show() == 1) {
                                    AppEventsLogger logger = AppEventsLogger.newLogger(activity);

                                    Bundle params1 = new Bundle();
                                    params1.putString("id",skuId);
                                    params1.putString("purchaseType", "inapp");
                                    params1.putString("fb_content", "[{\"recharge_type\": google}]");
                                    BigDecimal bdPrice=null;
                                    try {
                                        bdPrice = new BigDecimal(price);
                                    } catch (Exception e){
                                        bdPrice = new BigDecimal("9.99");
                                    }
                                    List<String> list = new ArrayList<>();
                                    if(ChapterManager.getInstance().mBaseBook!=null){
                                        list.add(ChapterManager.getInstance().mBaseBook.book_id);
                                    }
                                    hm.Purchase("Purchase","USD", bdPrice.toString(), "product", list, purchase.getOrderId(), new OutNetCallback() {
                                        @Override
                                        public void UpdateW2aDataEvent(String event) {

                                        }
                                        @Override
                                        public void callbackDealwith(Object o) {

                                        }
                                    });
                                    logger.logPurchase(bdPrice, Currency.getInstance("USD"), params1);


                                }
                            }
                        }
                    });
        }
    }


    /**
     * Sends the purchase JSON and signature to the notify endpoint; gpaId is not sent and only
     * selects the local row to delete. A server error keeps the row so checkLocalOrder retries it;
     * any response body is treated as success.
     */
    public void notifyDatas(String mParsedJson, String mSignature, String gpaId,
            Boolean finishPage) {
        ReaderParams mParams = new ReaderParams(activity);
        mParams.putExtraParams("mParsedJson", mParsedJson);
        mParams.putExtraParams("mSignature", mSignature);

        String json = mParams.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-app.example/pay/google-notify", json, true,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        Utils.hideLoadingDialog();
                        // Error text is shown only when non-empty, so a blank error just closes
                        // the dialog.
                        if (StringUtil.isNotEmpty(error)) {
                            ToastUtil.showToast(activity, error);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Utils.hideLoadingDialog();
                        // Closes the current activity only when it is a SubscribeActivity, so a
                        // purchase started elsewhere leaves that screen open.
                        if (finishPage) {
                            Activity act = AppManager.getAppManager().currentActivity();
                            if (act instanceof SubscribeActivity) {
                                act.finish();
                            }
                        }
                        // Deletes by order id, which the purchase path also used as the saved row
                        // key; a retried row is removed the same way.
                        LitePal.deleteAll(GooglePurchaseBean.class, "gpaId = ?", gpaId);
                        // Both events are posted after every server response so other screens can
                        // reload account and subscription state.
                        EventBus.getDefault().post(new RefreshMine(null));
                        EventBus.getDefault().post(new SubscribeSuccessEventBus());
                    }
                });
    }

    /**
     * Shared failure message for connection, product lookup and unhandled purchase codes.
     */
    private void onFail() {
        ToastUtil.showToast(activity, "Google play service is not available");
    }


    /**
     * Synchronized so two threads asking at once cannot create two instances with separate fields
     * and listeners.
     */
    public static synchronized GooglePayUtil getInstance() {
        if (instance == null) {
            instance = new GooglePayUtil();
        }
        return instance;
    }

    /**
     * Entry point that must run first, because it sets the activity, skuId and price used by every
     * later step. AUTORENEW selects a subscription product, any other way an in-app product; the
     * loading dialog is shown before the order request starts.
     */
    public void start(Activity activity, String skuId, String goods_id,String price,PaymentUtils.SubscribeWay subscribeWay) {
        this.activity = activity;
        this.skuId = skuId;
        this.price = price;
        if(PaymentUtils.SubscribeWay.AUTORENEW==subscribeWay){
            skuType = BillingClient.SkuType.SUBS;
        }else {
            skuType = BillingClient.SkuType.INAPP;
        }
        Utils.showRechargeDialog(activity);
//		订单接口
        initDatas(goods_id,skuType);


    }
}
