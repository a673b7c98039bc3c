/*
 * Shows a web page whose address arrives in the intent extra result and watches navigation for a
 * payment return page. initViews configures the WebView, loads the address and installs a
 * WebViewClient. That client hands dial links and one custom scheme to other apps. On a return
 * page it logs a USD purchase using the price extra and posts SubscribeSuccessEventBus.
 * MyWebChromeClient copies the page title into the title bar and refuses location requests. The
 * close view finishes without a result, while the return view finishes with RESULT_OK.
 */
package com.ixderen.read.favoread.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.view.LollipopFixedWebView;
import com.ixderen.read.favoread.newreader.eventbus.SubscribeSuccessEventBus;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Currency;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.mWebView)
    LollipopFixedWebView webView;
    @BindView(R.id.mReturnView)
    RelativeLayout mReturnView;
    @BindView(R.id.mCloseView)
    RelativeLayout mCloseView;
    @BindView(R.id.mTitleTV)
    TextView mTitleTV;

    /**
     * Both extras are read once in initViews; price may be null or non-numeric, which the purchase
     * logging covers with a default.
     */
    private String weburl;
    private String price;

    /**
     * Set only by getControlls through reflection, and null until that lookup succeeds.
     */
    ZoomButtonsController zoomController;

    //判断版本号 隐藏缩放view
    private void getControlls() {
        // Any reflection failure is printed and ignored, leaving zoomController unchanged.
        try {
            Class webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod(
                    "getZoomButtonsController");
            zoomController = (ZoomButtonsController) method.invoke(
                    this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initViews() {

        weburl = getIntent().getStringExtra("result");
        price = getIntent().getStringExtra("price");
        //键盘弹出，webview往上顶，顶不起的话也隐藏不了
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        webView.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 开启DOM storage
        webSettings.setDomStorageEnabled(true);
        //数据库开启
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许执行JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);

        // Replaces the NORMAL algorithm set earlier, so SINGLE_COLUMN is the value in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 是否可以不用手势触发播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 支持JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //保存密码
        webSettings.setSavePassword(true);
        // 不限制图片加载
        webSettings.setBlockNetworkImage(false);

        // The check is strictly greater, so only API 22 and above block HTTP resources on HTTPS
        // pages; API 21 keeps its default mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(weburl);


        // On API 11 and above, pinch zoom uses the built-in controls with the on-screen buttons
        // hidden; older versions use the reflective lookup instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //Android 3.0之后
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        } else {
            //Android 3.0之前
            getControlls();
        }

        webView.setWebViewClient(new WebViewClient() {
            // Address of the latest page start, null until the first onPageStarted, so navigations
            // before that get the default handling.
            String startUrl;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Matches the payment return path on either host by prefix, so query strings after
                // the path still match; each finished load of such a page logs and posts once.
                if (url.startsWith("https://cp.reader.example/api/paypal-return") || url.startsWith("https://cptest.reader.example/api/paypal-return")) {
                    AppEventsLogger logger = AppEventsLogger.newLogger(WebViewActivity.this);
                    Bundle parameters = new Bundle();
                    parameters.putString("fb_content", "[{\"recharge_type\": paypal}]");
                    BigDecimal bigDecimal;
                    try {
                        // A null or unparsable price falls back to 9.99: price 4.99 logs 4.99 USD,
                        // while a missing extra logs 9.99 USD.
                        bigDecimal = new BigDecimal(price);
                    } catch (Exception e) {
                        bigDecimal = new BigDecimal("9.99");
                    }
                    logger.logPurchase(bigDecimal, Currency.getInstance("USD"), parameters);
                    // Tells subscribers elsewhere that the payment finished; this page itself
                    // stays open.
                    EventBus.getDefault().post(new SubscribeSuccessEventBus());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once any page has started, every navigation is consumed here: dial links open
                // the dialer, the custom scheme goes to an external app, and anything else is
                // loaded in this same WebView.
                if (startUrl != null && url.equals(url)) {

                    if (url.startsWith("tel:")) {//处理拨号
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        try {
                            // A missing dialer app is printed and ignored, and the navigation
                            // still counts as handled.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (url.startsWith("baiduboxapp://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else {
                            // webView becomes null once the binding's unbind has run, so a late
                            // callback then skips loading.
                            if (webView != null && !TextUtils.isEmpty(url)) {
                                webView.loadUrl(url);
                            }

                        }
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        mCloseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unlike the close view, this one returns RESULT_OK with an empty Intent to the caller.
        mReturnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent it = new Intent();
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mReturnView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the intent address only when the WebView reports no current URL, so a page that
        // is loaded or was navigated to is left as it is.
        if (webView.getUrl() == null) {
            webView.loadUrl(weburl);
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Denies location to every origin, and because retain is false the request is asked
            // again next time.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (mTitleTV != null) {
                // An empty or null title shows the fixed fallback text instead.
                if (TextUtils.isEmpty(title)) {
                    mTitleTV.setText("网页");
                } else {
                    mTitleTV.setText(title);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {

            // Returning true claims the file request; no chooser is shown and the callback is not
            // used here.
            return true;
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        }


    }


}
