/*
 * Base for compound views. A subclass supplies the layout and the setup hooks, and all of them run
 * from this constructor. So the subclass's own field initializers take effect only after every
 * hook has returned, and they can overwrite what a hook set.
 */
package com.ixderen.read.favoread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Compound view: inflates resolveContentViewRes into itself, then runs bindContentView,
 * initAttributes, initViews and initData in that order. Clicks go to onViewClicked.
 */
public abstract class BaseViewGroup extends ConstraintLayout implements View.OnClickListener {
    protected Context context;

    public BaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the layout's views to this group and returns
        // the group itself, which is what bindContentView receives. The theme argument is always 0
        // here.
        View contentView = LayoutInflater.from(context).inflate(resolveContentViewRes(0), this);
        bindContentView(contentView);
        initAttributes(attrs);
        initViews();
        initData();
    }

    protected abstract int resolveContentViewRes(int appTheme);

    protected abstract void bindContentView(View contentView);

    protected abstract void initAttributes(AttributeSet attrs);

    protected abstract void initViews();

    protected abstract void initData();

    protected void onViewClicked(View v) {
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }
}
