/*
 * Links the fragment's list and refresh-layout fields to the views with those ids inside the given
 * root view, and unbind clears both fields again.
 */
package com.ixderen.read.favoread.book.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StoriesCategoryFragment_ViewBinding implements Unbinder {
  private StoriesCategoryFragment target;

  @UiThread
  public StoriesCategoryFragment_ViewBinding(StoriesCategoryFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type.
    target.storiesRe = Utils.findRequiredViewAsType(source, R.id.stories_re, "field 'storiesRe'", RecyclerView.class);
    target.storiesSma = Utils.findRequiredViewAsType(source, R.id.stories_sma, "field 'storiesSma'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesCategoryFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesRe = null;
    target.storiesSma = null;
  }
}
