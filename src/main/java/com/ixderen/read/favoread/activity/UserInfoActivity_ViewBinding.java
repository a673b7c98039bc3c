/*
 * Connects UserInfoActivity's title text and back-button fields to views looked up by id, by
 * default in the activity window's decor view, and clears them again on unbind. Each lookup fails
 * with an exception naming the field when the id is missing or the view has another type, and
 * unbind may run only once.
 */
package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_back = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebar_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_text = null;
    target.titlebar_back = null;
  }
}
