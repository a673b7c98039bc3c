/*
 * Binds the search screen's views by id into SearchActivity's fields, and routes clicks on the
 * cancel text and the delete area to its onClick. The single-argument constructor uses the
 * window's decor view as the lookup root, so the content view must already be set. unbind clears
 * every bound field and both click listeners, and it may be called only once.
 */
package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.view.ObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * The two views that get click listeners are kept so unbind can detach them.
   */
  private View cancelClickView;

  private View deleteClickView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type.
    target.toDiscover = Utils.findRequiredViewAsType(source, R.id.search_to_discover, "field 'toDiscover'", TextView.class);
    target.closeEt = Utils.findRequiredViewAsType(source, R.id.close_et, "field 'closeEt'", ImageView.class);
    target.activity_search_keywords_listview = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_listview, "field 'activity_search_keywords_listview'", RecyclerView.class);
    target.searchRe = Utils.findRequiredViewAsType(source, R.id.search_re, "field 'searchRe'", SmartRefreshLayout.class);
    target.activity_search_keywords = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords, "field 'activity_search_keywords'", EditText.class);
    // Views with a click handler are looked up and cast in two steps, so the same View can also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.activity_search_cancel, "field 'activity_search_cancel' and method 'onClick'");
    target.activity_search_cancel = Utils.castView(view, R.id.activity_search_cancel, "field 'activity_search_cancel'", TextView.class);
    cancelClickView = view;
    // Debounced clicks both go to onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activity_search_hotwords_grid = Utils.findRequiredViewAsType(source, R.id.activity_search_hotwords_grid, "field 'activity_search_hotwords_grid'", RecyclerView.class);
    target.activity_search_book_grid = Utils.findRequiredViewAsType(source, R.id.activity_search_book_grid, "field 'activity_search_book_grid'", RecyclerView.class);
    target.searchHistoryRe = Utils.findRequiredViewAsType(source, R.id.search_history_re, "field 'searchHistoryRe'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.delete_img, "field 'deleteImg'", RelativeLayout.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activity_search_keywords_listview_noresult = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_listview_noresult, "field 'activity_search_keywords_listview_noresult'", LinearLayout.class);
    target.activity_search_keywords_scrollview = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_scrollview, "field 'activity_search_keywords_scrollview'", ObservableScrollView.class);
    target.trendingLl = Utils.findRequiredViewAsType(source, R.id.trending_ll, "field 'trendingLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared.
    this.target = null;

    target.toDiscover = null;
    target.closeEt = null;
    target.activity_search_keywords_listview = null;
    target.searchRe = null;
    target.activity_search_keywords = null;
    target.activity_search_cancel = null;
    target.activity_search_hotwords_grid = null;
    target.activity_search_book_grid = null;
    target.searchHistoryRe = null;
    target.deleteImg = null;
    target.activity_search_keywords_listview_noresult = null;
    target.activity_search_keywords_scrollview = null;
    target.trendingLl = null;

    // Removing the listeners drops the views' references to the activity held through them.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
