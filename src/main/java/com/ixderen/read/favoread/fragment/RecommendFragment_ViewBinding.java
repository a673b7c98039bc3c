/*
 * Attaches the three recommendation text views of a RecommendFragment to their layout ids, then
 * detaches them. The constructor looks up each view in the source tree and assigns it to the
 * fragment. unbind clears the target first, so any later call fails with IllegalStateException,
 * then nulls each bound field.
 */
package com.ixderen.read.favoread.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView; the quoted field
    // name appears in the message.
    target.recBookNameTe = Utils.findRequiredViewAsType(source, R.id.rec_book_name_te, "field 'recBookNameTe'", TextView.class);
    target.recBookTitle = Utils.findRequiredViewAsType(source, R.id.rec_book_title, "field 'recBookTitle'", TextView.class);
    target.recBookContent = Utils.findRequiredViewAsType(source, R.id.rec_book_content, "field 'recBookContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recBookNameTe = null;
    target.recBookTitle = null;
    target.recBookContent = null;
  }
}
