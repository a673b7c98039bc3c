/*
 * Binds UserRecommendationActivity's close button and both pagers to views found by id, and routes
 * clicks on the close and start-read views to the activity's onClick. Both click views are kept in
 * fields so that unbind can detach their listeners. The start-read view has no field on the
 * activity and is wired only for clicks. A lookup fails with an exception naming the field or
 * method when the id is missing or the view has the wrong type.
 */
package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class UserRecommendationActivity_ViewBinding implements Unbinder {
  private UserRecommendationActivity target;

  private View closeRecommendView;

  private View recommendStartReadView;

  @UiThread
  public UserRecommendationActivity_ViewBinding(UserRecommendationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRecommendationActivity_ViewBinding(final UserRecommendationActivity target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; findRequiredView confirms the id
    // exists and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.close_recommend, "field 'closeRecommend' and method 'onClick'");
    target.closeRecommend = Utils.castView(view, R.id.close_recommend, "field 'closeRecommend'", LinearLayout.class);
    closeRecommendView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recommendVpHeader = Utils.findRequiredViewAsType(source, R.id.recommend_vp_header, "field 'recommendVpHeader'", ViewPager2.class);
    target.recommendContentRe = Utils.findRequiredViewAsType(source, R.id.recommend_content_re, "field 'recommendContentRe'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.recommend_start_read, "method 'onClick'");
    recommendStartReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecommendationActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeRecommend = null;
    target.recommendVpHeader = null;
    target.recommendContentRe = null;

    // Detaching the listeners drops their references to the activity held by these views.
    closeRecommendView.setOnClickListener(null);
    closeRecommendView = null;
    recommendStartReadView.setOnClickListener(null);
    recommendStartReadView = null;
  }
}
