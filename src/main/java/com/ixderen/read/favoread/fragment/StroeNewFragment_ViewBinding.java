/*
 * Attaches the store fragment's search row, tab strip, pager and title bar to views found by id in
 * its layout, and undoes this in unbind. Each lookup throws if its view is missing or has the
 * wrong type. unbind may run only once, because a second call finds the target null and throws.
 */
package com.ixderen.read.favoread.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.view.MyViewPager;

public class StroeNewFragment_ViewBinding implements Unbinder {
  private StroeNewFragment target;

  @UiThread
  public StroeNewFragment_ViewBinding(StroeNewFragment target, View source) {
    this.target = target;

    target.searchRel = Utils.findRequiredViewAsType(source, R.id.search_rel, "field 'searchRel'", RelativeLayout.class);
    target.shopTab = Utils.findRequiredViewAsType(source, R.id.shop_tab, "field 'shopTab'", TabLayout.class);
    target.shopViewpager = Utils.findRequiredViewAsType(source, R.id.shop_viewpager, "field 'shopViewpager'", MyViewPager.class);
    target.stroeBookTitle = Utils.findRequiredViewAsType(source, R.id.stroe_book_title, "field 'stroeBookTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StroeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.searchRel = null;
    target.shopTab = null;
    target.shopViewpager = null;
    target.stroeBookTitle = null;
  }
}
