/*
 * Wires BookEndFragment's four view fields to views under a given root through ButterKnife, and
 * unbind clears them again. The constructor looks up each view by id and casts it, so a layout
 * missing any of them fails at bind time. unbind may run only once, and afterwards the fragment's
 * view fields are null.
 */
package com.ixderen.read.favoread.book.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class BookEndFragment_ViewBinding implements Unbinder {
  private BookEndFragment target;

  @UiThread
  public BookEndFragment_ViewBinding(BookEndFragment target, View source) {
    this.target = target;

    target.bookNameTe = Utils.findRequiredViewAsType(source, R.id.book_name_te, "field 'bookNameTe'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.chapterOneTitle = Utils.findRequiredViewAsType(source, R.id.chapterOneTitle, "field 'chapterOneTitle'", TextView.class);
    target.activity_chapter_content = Utils.findRequiredViewAsType(source, R.id.activity_chapter_content, "field 'activity_chapter_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookEndFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookNameTe = null;
    target.ll_layout = null;
    target.chapterOneTitle = null;
    target.activity_chapter_content = null;
  }
}
