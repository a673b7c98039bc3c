/*
 * Connects BonusFragment's two view fields to views found by id under a source view, checking each
 * view's type. unbind clears both fields and sets target to null.
 */
package com.ixderen.read.favoread.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BonusFragment_ViewBinding implements Unbinder {
  private BonusFragment target;

  @UiThread
  public BonusFragment_ViewBinding(BonusFragment target, View source) {
    this.target = target;

    target.coinsRe = Utils.findRequiredViewAsType(source, R.id.coins_re, "field 'coinsRe'", RecyclerView.class);
    target.coinsRefreshCon = Utils.findRequiredViewAsType(source, R.id.coins_refreshCon, "field 'coinsRefreshCon'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinsRe = null;
    target.coinsRefreshCon = null;
  }
}
