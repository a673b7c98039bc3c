/*
 * Connects a SettingDialog to the views of its layout: the constructor looks up each required view
 * by id, stores it in the dialog's fields, and attaches click listeners that all forward to the
 * dialog's single onClick method. Each clickable view is also kept in a private field here,
 * because unbind needs those references to detach the listeners later. The object is used in two
 * steps: construct it once after the dialog's layout is in its window, then call unbind once when
 * the dialog is torn down. After unbind the dialog's view fields are null, so dialog code that
 * runs later must not touch them.
 */
package com.ixderen.read.favoread.newreader.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.view.IndicatorSeekBar;

public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set by the constructor and reset to null by unbind, which is how a
   * second unbind call is detected.
   */
  private SettingDialog target;

  /**
   * Each ListenerView field holds a view that received a click listener, kept only so unbind can
   * remove it; the thirteen fields match the thirteen setOnClickListener calls in the constructor.
   */
  private View subtractListenerView;
  private View addListenerView;
  private View bgDefaultListenerView;
  private View bg1ListenerView;
  private View bg2ListenerView;
  private View bg3ListenerView;
  private View bg4ListenerView;
  private View slideLlListenerView;
  private View scrollLlListenerView;
  private View flipLlListenerView;
  private View systemTeLlListenerView;
  private View santepheapTeLlListenerView;
  private View metalTeLlListenerView;

  /**
   * Uses the target's window decor view as the search root, so the dialog's layout must already be
   * in that window or the required lookups below fail.
   */
  @UiThread
  public SettingDialog_ViewBinding(SettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException naming the field when an id is missing, and
   * castView throws when the view has the wrong class, so a layout change that drops or retypes
   * one of these ids fails here at bind time rather than later in the dialog.
   */
  @UiThread
  public SettingDialog_ViewBinding(final SettingDialog target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener: the view is read into this
    // variable, cast for the field, then saved in its listener field.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tv_subtract' and method 'onClick'");
    target.tv_subtract = Utils.castView(view, R.id.tv_subtract, "field 'tv_subtract'", TextView.class);
    subtractListenerView = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier debounced click has
    // been handled, so a fast double tap does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same target.onClick with the clicked view, which is the
        // only hint that method gets about which control was pressed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    addListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The background swatches are stored as plain View with no cast, so any view type at these ids
    // satisfies the fields.
    view = Utils.findRequiredView(source, R.id.iv_bg_default, "field 'iv_bg_default' and method 'onClick'");
    target.iv_bg_default = view;
    bgDefaultListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_1, "field 'iv_bg1' and method 'onClick'");
    target.iv_bg1 = view;
    bg1ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_2, "field 'iv_bg2' and method 'onClick'");
    target.iv_bg2 = view;
    bg2ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_3, "field 'iv_bg3' and method 'onClick'");
    target.iv_bg3 = view;
    bg3ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_4, "field 'iv_bg4' and method 'onClick'");
    target.iv_bg4 = view;
    bg4ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five selection markers are bound without listeners; they are only stored so the dialog
    // can reach them, and clicks on them are not forwarded.
    target.iv_bg_default_select = Utils.findRequiredView(source, R.id.iv_bg_default_select, "field 'iv_bg_default_select'");
    target.iv_bg1_select = Utils.findRequiredView(source, R.id.iv_bg_1_select, "field 'iv_bg1_select'");
    target.iv_bg2_select = Utils.findRequiredView(source, R.id.iv_bg_2_select, "field 'iv_bg2_select'");
    target.iv_bg3_select = Utils.findRequiredView(source, R.id.iv_bg_3_select, "field 'iv_bg3_select'");
    target.iv_bg4_select = Utils.findRequiredView(source, R.id.iv_bg_4_select, "field 'iv_bg4_select'");
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.flipSimulation = Utils.findRequiredViewAsType(source, R.id.flip_simulation, "field 'flipSimulation'", TextView.class);
    target.tv_slide = Utils.findRequiredViewAsType(source, R.id.tv_slide, "field 'tv_slide'", TextView.class);
    target.tv_shangxia = Utils.findRequiredViewAsType(source, R.id.tv_shangxia, "field 'tv_shangxia'", TextView.class);
    target.dialog_read_setting_layout = Utils.findRequiredView(source, R.id.dialog_read_setting_layout, "field 'dialog_read_setting_layout'");
    view = Utils.findRequiredView(source, R.id.slide_ll, "field 'slideLl' and method 'onClick'");
    target.slideLl = Utils.castView(view, R.id.slide_ll, "field 'slideLl'", LinearLayout.class);
    slideLlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scroll_ll, "field 'scrollLl' and method 'onClick'");
    target.scrollLl = Utils.castView(view, R.id.scroll_ll, "field 'scrollLl'", LinearLayout.class);
    scrollLlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sizeLl = Utils.findRequiredViewAsType(source, R.id.size_ll, "field 'sizeLl'", LinearLayout.class);
    target.scrollTypeLl = Utils.findRequiredViewAsType(source, R.id.scroll_type_ll, "field 'scrollTypeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flip_ll, "field 'flipLl' and method 'onClick'");
    target.flipLl = Utils.castView(view, R.id.flip_ll, "field 'flipLl'", LinearLayout.class);
    flipLlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The slide, scroll and flip views, like systemView, santepheapView and metalView further
    // down, are bound as plain View without a type check.
    target.slideView = Utils.findRequiredView(source, R.id.slide_view, "field 'slideView'");
    target.scrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.flipView = Utils.findRequiredView(source, R.id.flip_view, "field 'flipView'");
    target.systemTe = Utils.findRequiredViewAsType(source, R.id.system_te, "field 'systemTe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.system_te_ll, "field 'systemTeLL' and method 'onClick'");
    target.systemTeLL = Utils.castView(view, R.id.system_te_ll, "field 'systemTeLL'", LinearLayout.class);
    systemTeLlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.systemView = Utils.findRequiredView(source, R.id.system_view, "field 'systemView'");
    target.santepheapTe = Utils.findRequiredViewAsType(source, R.id.santepheap_te, "field 'santepheapTe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.santepheap_te_ll, "field 'santepheapTeLl' and method 'onClick'");
    target.santepheapTeLl = Utils.castView(view, R.id.santepheap_te_ll, "field 'santepheapTeLl'", LinearLayout.class);
    santepheapTeLlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.santepheapView = Utils.findRequiredView(source, R.id.santepheap_view, "field 'santepheapView'");
    target.metalTe = Utils.findRequiredViewAsType(source, R.id.metal_te, "field 'metalTe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.metal_te_ll, "field 'metalTeLl' and method 'onClick'");
    target.metalTeLl = Utils.castView(view, R.id.metal_te_ll, "field 'metalTeLl'", LinearLayout.class);
    metalTeLlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.metalView = Utils.findRequiredView(source, R.id.metal_view, "field 'metalView'");
    // The font size control must be the app's IndicatorSeekBar; any other class at this id fails
    // the cast.
    target.sizeSeekBar = Utils.findRequiredViewAsType(source, R.id.indicator_seek_bar, "field 'sizeSeekBar'", IndicatorSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before anything else, so a second call
    // hits the null check and throws instead of working on stale references.
    SettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor filled, so the dialog object no longer holds its
    // views after unbinding.
    target.tv_subtract = null;
    target.tv_add = null;
    target.iv_bg_default = null;
    target.iv_bg1 = null;
    target.iv_bg2 = null;
    target.iv_bg3 = null;
    target.iv_bg4 = null;
    target.iv_bg_default_select = null;
    target.iv_bg1_select = null;
    target.iv_bg2_select = null;
    target.iv_bg3_select = null;
    target.iv_bg4_select = null;
    target.flipSimulation = null;
    target.tv_slide = null;
    target.tv_shangxia = null;
    target.dialog_read_setting_layout = null;
    target.slideLl = null;
    target.scrollLl = null;
    target.sizeLl = null;
    target.scrollTypeLl = null;
    target.flipLl = null;
    target.slideView = null;
    target.scrollView = null;
    target.flipView = null;
    target.systemTe = null;
    target.systemTeLL = null;
    target.systemView = null;
    target.santepheapTe = null;
    target.santepheapTeLl = null;
    target.santepheapView = null;
    target.metalTe = null;
    target.metalTeLl = null;
    target.metalView = null;
    target.sizeSeekBar = null;

    // The listeners are anonymous classes that capture the dialog, so they are removed before the
    // references are dropped; otherwise a view that outlives the dialog would keep it reachable
    // through its listener.
    subtractListenerView.setOnClickListener(null);
    subtractListenerView = null;
    addListenerView.setOnClickListener(null);
    addListenerView = null;
    bgDefaultListenerView.setOnClickListener(null);
    bgDefaultListenerView = null;
    bg1ListenerView.setOnClickListener(null);
    bg1ListenerView = null;
    bg2ListenerView.setOnClickListener(null);
    bg2ListenerView = null;
    bg3ListenerView.setOnClickListener(null);
    bg3ListenerView = null;
    bg4ListenerView.setOnClickListener(null);
    bg4ListenerView = null;
    slideLlListenerView.setOnClickListener(null);
    slideLlListenerView = null;
    scrollLlListenerView.setOnClickListener(null);
    scrollLlListenerView = null;
    flipLlListenerView.setOnClickListener(null);
    flipLlListenerView = null;
    systemTeLlListenerView.setOnClickListener(null);
    systemTeLlListenerView = null;
    santepheapTeLlListenerView.setOnClickListener(null);
    santepheapTeLlListenerView = null;
    metalTeLlListenerView.setOnClickListener(null);
    metalTeLlListenerView = null;
  }
}
