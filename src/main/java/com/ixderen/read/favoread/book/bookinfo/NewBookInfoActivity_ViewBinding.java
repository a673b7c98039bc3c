/*
 * Wires the book-detail activity's views on construction and tears them down in unbind. The
 * constructor looks up each id under the source view and stores it in the activity's field. For
 * four of them it also keeps the view here and routes clicks to the activity's single onClick,
 * which tells them apart by the view passed. unbind nulls the activity's seven fields, then
 * detaches those four listeners.
 */
package com.ixderen.read.favoread.book.bookinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

/**
 * Binds the book-detail screen's views and click handlers to the activity; unbind must run once,
 * before the activity is destroyed, to drop view references.
 */
public class NewBookInfoActivity_ViewBinding implements Unbinder {
    private NewBookInfoActivity target;

    private View backView;

    private View copyRightImgView;

    private View startReadView;

    private View shareImgView;

    @UiThread
    public NewBookInfoActivity_ViewBinding(NewBookInfoActivity target) {
        // Uses the window's decor view as the root, so ids are found across the whole window; the
        // activity's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewBookInfoActivity_ViewBinding(final NewBookInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the text names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // castView throws if the view found is not a RelativeLayout.
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        backView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run again after
        // the first, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onClick'");
        // Stored as a plain View, so no cast is needed.
        target.shareImg = view;
        shareImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.copyright_img, "field 'copyrightImg' and method 'onClick'");
        target.copyrightImg = view;
        copyRightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No click handler on the pagers, so nothing is kept here for unbind to detach.
        target.mCoverViewPager = Utils.findRequiredViewAsType(source, R.id.vp_header, "field 'mCoverViewPager'", ViewPager2.class);
        target.mContentViewPage = Utils.findRequiredViewAsType(source, R.id.content_re, "field 'mContentViewPage'", ViewPager2.class);
        view = Utils.findRequiredView(source, R.id.activity_book_info_start_read, "field 'activity_book_info_start_read' and method 'onClick'");
        target.activity_book_info_start_read = Utils.castView(view, R.id.activity_book_info_start_read, "field 'activity_book_info_start_read'", TextView.class);
        startReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bookEndTop = Utils.findRequiredViewAsType(source, R.id.book_end_top, "field 'bookEndTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running twice.
        NewBookInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.shareImg = null;
        target.copyrightImg = null;
        target.mCoverViewPager = null;
        target.mContentViewPage = null;
        target.activity_book_info_start_read = null;
        target.bookEndTop = null;

        // Listeners are removed too because each captures the activity; left in place, they would
        // keep it reachable from the views.
        backView.setOnClickListener(null);
        backView = null;
        shareImgView.setOnClickListener(null);
        shareImgView = null;
        copyRightImgView.setOnClickListener(null);
        copyRightImgView = null;
        startReadView.setOnClickListener(null);
        startReadView = null;
    }
}
