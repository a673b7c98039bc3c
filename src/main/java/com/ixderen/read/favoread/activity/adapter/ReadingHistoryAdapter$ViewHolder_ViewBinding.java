/*
 * Binds the six views of a reading history row into a ReadingHistoryAdapter.ViewHolder and clears
 * them again. The constructor looks each view up by id in the given source view and casts it to
 * the field's type; unbind sets all six fields to null and may run only once per binding.
 */
package com.ixderen.read.favoread.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class ReadingHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadingHistoryAdapter.ViewHolder target;

  @UiThread
  public ReadingHistoryAdapter$ViewHolder_ViewBinding(ReadingHistoryAdapter.ViewHolder target,
                                                      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted field name goes into that error message.
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.book_ima = Utils.findRequiredViewAsType(source, R.id.book_ima, "field 'book_ima'", ImageView.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
    target.book_ogawa = Utils.findRequiredViewAsType(source, R.id.book_ogawa, "field 'book_ogawa'", TextView.class);
    target.book_content = Utils.findRequiredViewAsType(source, R.id.book_content, "field 'book_content'", TextView.class);
    target.shelfitem_check = Utils.findRequiredViewAsType(source, R.id.shelfitem_check, "field 'shelfitem_check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingHistoryAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.lin = null;
    target.book_ima = null;
    target.book_name = null;
    target.book_ogawa = null;
    target.book_content = null;
    target.shelfitem_check = null;
  }
}
