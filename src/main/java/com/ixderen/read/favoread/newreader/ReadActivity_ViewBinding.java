/*
 * Binds a ReadActivity's views. The constructor looks up twelve views by id into the activity's
 * fields and wires five clickable views to the activity's onClick, and unbind reverses both. A
 * missing id fails at binding time with a message naming the field or method. The clickable views
 * are kept in fields so that unbind can detach their listeners.
 */
package com.ixderen.read.favoread.newreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.newreader.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
    private ReadActivity target;

    private View finishImgView;

    private View directoryLayoutView;

    private View settingLayoutView;

    private View dayNightLayoutView;

    private View shareView;

    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target) {
        // Without an explicit root, lookups search the window's whole decor view, so the
        // activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadActivity_ViewBinding(final ReadActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup also casts to the stated type, so a view of another type fails here rather
        // than at first use.
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_PageView, "field 'mPvPage'", PageView.class);
        // Kept as a plain View, so any view type with this id is accepted.
        target.activity_read_top_menu = Utils.findRequiredView(source, R.id.activity_read_top_menu, "field 'activity_read_top_menu'");
        target.activity_read_bottom_view = Utils.findRequiredViewAsType(source, R.id.activity_read_bottom_view, "field 'activity_read_bottom_view'", RelativeLayout.class);
        target.activity_read_change_day_night = Utils.findRequiredViewAsType(source, R.id.activity_read_change_day_night, "field 'activity_read_change_day_night'", ImageView.class);
        target.tv_directory = Utils.findRequiredViewAsType(source, R.id.tv_directory, "field 'tv_directory'", ImageView.class);
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", ImageView.class);
        target.directory_text = Utils.findRequiredViewAsType(source, R.id.directory_text, "field 'directory_text'", TextView.class);
        target.setting_text = Utils.findRequiredViewAsType(source, R.id.setting_text, "field 'setting_text'", TextView.class);
        target.activityReadTopBookname = Utils.findRequiredViewAsType(source, R.id.activity_read_top_bookname, "field 'activityReadTopBookname'", TextView.class);
        target.night_text = Utils.findRequiredViewAsType(source, R.id.night_text, "field 'night_text'", TextView.class);
        target.activity_read_top_back_img = Utils.findRequiredViewAsType(source, R.id.activity_read_top_back_img, "field 'activity_read_top_back_img'", ImageView.class);
        target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
        // The same pattern repeats for each clickable view below: store it for unbind, then
        // forward clicks to the single onClick, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.finish_img, "method 'onClick'");
        finishImgView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The whole row around the directory icon is the touch target, not the icon field bound
        // above.
        view = Utils.findRequiredView(source, R.id.tv_directory_ll, "method 'onClick'");
        directoryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_ll, "method 'onClick'");
        settingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_read_change_day_night_ll, "method 'onClick'");
        dayNightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The share click target is the title-bar container, while shareImg above is only bound as
        // a field.
        view = Utils.findRequiredView(source, R.id.titlebar_share, "method 'onClick'");
        shareView = view;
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
        ReadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPvPage = null;
        target.activity_read_top_menu = null;
        target.activity_read_bottom_view = null;
        target.activity_read_change_day_night = null;
        target.tv_directory = null;
        target.tv_setting = null;
        target.directory_text = null;
        target.setting_text = null;
        target.activityReadTopBookname = null;
        target.night_text = null;
        target.activity_read_top_back_img = null;
        target.shareImg = null;

        finishImgView.setOnClickListener(null);
        finishImgView = null;
        directoryLayoutView.setOnClickListener(null);
        directoryLayoutView = null;
        settingLayoutView.setOnClickListener(null);
        settingLayoutView = null;
        dayNightLayoutView.setOnClickListener(null);
        dayNightLayoutView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
