/*
 * Connects BookCityFragment's four view fields to views found by id under a source view, and
 * clears them again on unbind. Three of the views are looked up with a type check, while zhanwei
 * is taken as a plain View. unbind sets target to null first, so a second call finds it null and
 * throws.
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
import com.stx.xhb.androidx.XBanner;

public class BookCityFragment_ViewBinding implements Unbinder {
  private BookCityFragment target;

  @UiThread
  public BookCityFragment_ViewBinding(BookCityFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.bookCityRe = Utils.findRequiredViewAsType(source, R.id.book_city_re, "field 'bookCityRe'", RecyclerView.class);
    target.fragemnt_home_banner = Utils.findRequiredViewAsType(source, R.id.fragemnt_home_banner, "field 'fragemnt_home_banner'", XBanner.class);
    // No cast is needed because the zhanwei field is declared as View.
    target.zhanwei = Utils.findRequiredView(source, R.id.zhanwei, "field 'zhanwei'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.bookCityRe = null;
    target.fragemnt_home_banner = null;
    target.zhanwei = null;
  }
}
