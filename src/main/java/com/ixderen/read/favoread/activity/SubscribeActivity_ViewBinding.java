/*
 * ButterKnife binding for SubscribeActivity: the constructor finds four required views under a
 * root view and writes them into the activity's fields, and unbind nulls those fields again.
 * unbind may run only once per binding.
 */
package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.view.MyViewPager;
import com.ixderen.read.favoread.view.SubscribeRadioTabLayout;

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_back = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebar_back'", LinearLayout.class);
    target.dialogAllTab = Utils.findRequiredViewAsType(source, R.id.dialog_all_tab, "field 'dialogAllTab'", SubscribeRadioTabLayout.class);
    target.dialogAllViewpager = Utils.findRequiredViewAsType(source, R.id.dialog_viewpager, "field 'dialogAllViewpager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    // target is nulled on the next line, so a second unbind throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_text = null;
    target.titlebar_back = null;
    target.dialogAllTab = null;
    target.dialogAllViewpager = null;
  }
}
