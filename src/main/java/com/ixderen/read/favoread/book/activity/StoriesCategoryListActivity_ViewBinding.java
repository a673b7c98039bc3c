/*
 * Links the activity's back button, title text, tab row and view pager fields to views found by
 * id, and unbind clears them again. The one-argument constructor searches the window's decor view,
 * so the content view must already be set when binding happens. The two-argument form searches any
 * root it is given.
 */
package com.ixderen.read.favoread.book.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.view.MyViewPager;

public class StoriesCategoryListActivity_ViewBinding implements Unbinder {
  private StoriesCategoryListActivity target;

  @UiThread
  public StoriesCategoryListActivity_ViewBinding(StoriesCategoryListActivity target) {
    // The decor view is the root of the whole window, so it contains every id in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoriesCategoryListActivity_ViewBinding(StoriesCategoryListActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has a different
    // type.
    target.stotiescateBack = Utils.findRequiredViewAsType(source, R.id.stotiescate_back, "field 'stotiescateBack'", RelativeLayout.class);
    target.stotiescateTitle = Utils.findRequiredViewAsType(source, R.id.stotiescate_title, "field 'stotiescateTitle'", TextView.class);
    target.stotiescateTab = Utils.findRequiredViewAsType(source, R.id.stotiescate_tab, "field 'stotiescateTab'", TabLayout.class);
    target.stotiescateViewpager = Utils.findRequiredViewAsType(source, R.id.stotiescate_viewpager, "field 'stotiescateViewpager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesCategoryListActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of writing to fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stotiescateBack = null;
    target.stotiescateTitle = null;
    target.stotiescateTab = null;
    target.stotiescateViewpager = null;
  }
}
