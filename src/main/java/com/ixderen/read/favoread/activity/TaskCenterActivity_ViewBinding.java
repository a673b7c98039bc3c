/*
 * Connects each bound TaskCenterActivity field to its view in the layout and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view, while the
 * two-argument constructor searches under the view it is given. unbind nulls every field and the
 * stored target, so it may be called only once.
 */
package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
    private TaskCenterActivity target;

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
        // Using the window's decor view as the root finds any id in the activity's window, so the
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type; the quoted
        // field description is used in that error message.
        target.finishImg = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finishImg'", RelativeLayout.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", RelativeLayout.class);
        target.taskUserHead = Utils.findRequiredViewAsType(source, R.id.task_user_head, "field 'taskUserHead'", ImageView.class);
        target.taskUserName = Utils.findRequiredViewAsType(source, R.id.task_user_name, "field 'taskUserName'", TextView.class);
        target.userCoinsNum = Utils.findRequiredViewAsType(source, R.id.user_coins_num, "field 'userCoinsNum'", TextView.class);
        target.taskCheckedDay = Utils.findRequiredViewAsType(source, R.id.task_checked_day, "field 'taskCheckedDay'", TextView.class);
        target.taskCheckedBut = Utils.findRequiredViewAsType(source, R.id.task_checked_but, "field 'taskCheckedBut'", TextView.class);
        target.taskRecycler = Utils.findRequiredViewAsType(source, R.id.task_recycler, "field 'taskRecycler'", RecyclerView.class);
        target.activityMainVitualkey = Utils.findRequiredViewAsType(source, R.id.activity_main_vitualkey, "field 'activityMainVitualkey'", RelativeLayout.class);
        target.daysRe = Utils.findRequiredViewAsType(source, R.id.days_re, "field 'daysRe'", RecyclerView.class);
        target.adsRecycler = Utils.findRequiredViewAsType(source, R.id.ads_recycler, "field 'adsRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterActivity target = this.target;
        // A second unbind finds the target already cleared and throws. Nulling the fields
        // afterward stops the activity from keeping references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finishImg = null;
        target.taskTitle = null;
        target.taskUserHead = null;
        target.taskUserName = null;
        target.userCoinsNum = null;
        target.taskCheckedDay = null;
        target.taskCheckedBut = null;
        target.taskRecycler = null;
        target.activityMainVitualkey = null;
        target.daysRe = null;
        target.adsRecycler = null;
    }
}
