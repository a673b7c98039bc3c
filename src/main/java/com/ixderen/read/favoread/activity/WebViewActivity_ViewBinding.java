/*
 * Binds WebViewActivity's WebView, return and close views and title text to views found by id, by
 * default in the window's decor view, and sets them to null on unbind. Click handling for these
 * views is set up by the activity itself, not here. A missing id or wrong type fails with an
 * exception naming the field, and a second unbind throws.
 */
package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.view.LollipopFixedWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'webView'", LollipopFixedWebView.class);
    target.mReturnView = Utils.findRequiredViewAsType(source, R.id.mReturnView, "field 'mReturnView'", RelativeLayout.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, R.id.mCloseView, "field 'mCloseView'", RelativeLayout.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.mTitleTV, "field 'mTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mReturnView = null;
    target.mCloseView = null;
    target.mTitleTV = null;
  }
}
