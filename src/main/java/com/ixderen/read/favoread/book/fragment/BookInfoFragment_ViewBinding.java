/*
 * Binds BookInfoFragment's nine view fields to views under a root and routes clicks on the
 * last-chapter row to the fragment's onClick; unbind undoes both. Every view is resolved by id
 * before the constructor returns, so a missing view fails at bind time rather than on first use.
 * The row view is kept here only so unbind can detach its listener.
 */
package com.ixderen.read.favoread.book.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class BookInfoFragment_ViewBinding implements Unbinder {
  private BookInfoFragment target;

  /**
   * Kept solely to remove the click listener in unbind; the fragment gets no field for this row.
   */
  private View lastChapterLl;

  @UiThread
  public BookInfoFragment_ViewBinding(final BookInfoFragment target, View source) {
    this.target = target;

    target.bookNameTe = Utils.findRequiredViewAsType(source, R.id.book_name_te, "field 'bookNameTe'", TextView.class);
    target.bookOgawaTe = Utils.findRequiredViewAsType(source, R.id.book_ogawa_te, "field 'bookOgawaTe'", TextView.class);
    target.bookHotTe = Utils.findRequiredViewAsType(source, R.id.book_hot_te, "field 'bookHotTe'", TextView.class);
    target.dynamicContent = Utils.findRequiredViewAsType(source, R.id.dynamic_content, "field 'dynamicContent'", TextView.class);
    target.lastChapter = Utils.findRequiredViewAsType(source, R.id.last_chapter, "field 'lastChapter'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.chapterOneTitle = Utils.findRequiredViewAsType(source, R.id.chapterOneTitle, "field 'chapterOneTitle'", TextView.class);
    target.activity_chapter_content = Utils.findRequiredViewAsType(source, R.id.activity_chapter_content, "field 'activity_chapter_content'", TextView.class);
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    // The description names the method instead of a field, so a failed lookup reports which click
    // handler needed the view.
    View view = Utils.findRequiredView(source, R.id.last_chapter_ll, "method 'onClick'");
    lastChapterLl = view;
    // The debouncing listener drops extra taps that arrive before the main thread has handled the
    // previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookNameTe = null;
    target.bookOgawaTe = null;
    target.bookHotTe = null;
    target.dynamicContent = null;
    target.lastChapter = null;
    target.ll_layout = null;
    target.chapterOneTitle = null;
    target.activity_chapter_content = null;
    target.llExpand = null;

    // Detaching the listener stops the view from keeping the fragment reachable through the
    // anonymous class after unbind.
    lastChapterLl.setOnClickListener(null);
    lastChapterLl = null;
  }
}
