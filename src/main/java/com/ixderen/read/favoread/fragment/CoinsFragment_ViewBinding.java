/*
 * Connects CoinsFragment's two view fields to views found by id under a source view, checking each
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

public class CoinsFragment_ViewBinding implements Unbinder {
  private CoinsFragment target;

  @UiThread
  public CoinsFragment_ViewBinding(CoinsFragment target, View source) {
    this.target = target;

    target.coinsRe = Utils.findRequiredViewAsType(source, R.id.coins_re, "field 'coinsRe'", RecyclerView.class);
    target.coinsRefreshCon = Utils.findRequiredViewAsType(source, R.id.coins_refreshCon, "field 'coinsRefreshCon'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinsRe = null;
    target.coinsRefreshCon = null;
  }
}
