package com.ixderen.read.favoread.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.ixderen.read.favoread.config.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's screens. onCreate registers the screen with AppManager, sets the layout from
 * initContentView (skipped when it is 0), binds the views, then runs initViews and initDatas.
 * Screens with @Subscribe methods are registered on EventBus until onDestroy.
 */
public abstract class BaseActivity extends FragmentActivity {

    public Activity activity;

    public abstract int initContentView();

    public abstract void initViews();

    public abstract void initDatas();

    public void initInfo(String result) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        activity = this;
        if (initContentView() != 0) {
            setContentView(initContentView());
        }
        ButterKnife.bind(this);
        initViews();
        initDatas();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method in this screen
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().finishActivity(this);
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
