/*
 * Base screen for the book reader. onCreate runs the subclass hooks initEnvironment,
 * initContentView, initView and initData in a fixed order inside one try block, then styles the
 * system bars by the day/night setting. The shared page loader gets battery and clock updates from
 * a broadcast receiver that is registered only between onResume and onPause, and it saves its
 * record on pause. EventBus registration spans onCreate to onDestroy, and an end-of-book event
 * with its finish flag set closes the screen.
 */
package com.ixderen.read.favoread.newreader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.newreader.eventbus.BookEndRecommendRefresh;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.newreader.page.PageLoader;
import com.ixderen.read.favoread.newreader.page.PageMode;
import com.ixderen.read.favoread.utils.ScreenSizeUtils;
import com.ixderen.read.favoread.utils.StatusBarUtil;
import com.ixderen.read.favoread.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseReadActivity extends FragmentActivity implements BaseInterface {

    public PageLoader mPageLoader;
    public ReadActivity activity;
    public BaseBook baseBook;
    protected PageMode pageMode;
    protected ReadSettingManager readSettingManager;
    protected int screenWidth;

    public int mHeight;

    public int mScreenHeight;

    public int notchHeight;

    public long ClickTime;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Updates are dropped while mPageLoader is null; a battery intent without a "level"
            // extra reports 0.
            if (mPageLoader != null) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int level = intent.getIntExtra("level", 0);
                    mPageLoader.updateBattery(level);
                } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    mPageLoader.updateTime();
                }
            }
        }
    };


    private void setReceiver() {
        //注册广播
        IntentFilter receiverFilter = new IntentFilter();
        //当前电量变化
        receiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        //每一分钟变化
        receiverFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, receiverFilter);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getAppManager().addActivity(this);

        //初始化环境
        try {
            // Runs first because the lines below pass activity, which nothing in this class
            // assigns.
            initEnvironment();
            mHeight = ScreenSizeUtils.getInstance(activity).getScreenHeight();
            screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
            StatusBarUtil.setFullScreen(activity, 1);
            // The book is read from the ChapterManager singleton at creation, not from the intent.
            baseBook = ChapterManager.getInstance().mBaseBook;
            //翻页模式
            readSettingManager = ReadSettingManager.getInstance();
            pageMode = readSettingManager.getPageMode();
            EventBus.getDefault().register(this);
            mScreenHeight = ScreenSizeUtils.getInstance(activity).getScreenHeight();
            notchHeight = Utils.GETNotchHeight(activity);
            //创建界面布局
            setContentView(initContentView());
            ButterKnife.bind(activity);
            initView();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            initData();
            if (!ReadSettingManager.getInstance().isNightMode()) {
                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .barColor(R.color.white)
                        .fullScreen(true)
                        .statusBarDarkFont(true)
                        .navigationBarDarkIcon(true).init();//白天状态
            } else {
                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .barColor(R.color.black_3)
                        .fullScreen(true)
                        .statusBarDarkFont(false)
                        .navigationBarDarkIcon(false).init();//晚上状态
            }
        } catch (Throwable throwable) {
            // Any failure skips the remaining setup steps but leaves the activity open.
            throwable.printStackTrace();
        }
    }


    protected abstract void initEnvironment();

    @Override
    protected void onDestroy() {
        // Clearing the loader and unregistering are guarded, so a failure here still lets
        // AppManager remove the activity below.
        try {
            if (mPageLoader != null) {
                mPageLoader = null;
            }
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable) {
        }
        AppManager.getAppManager().finishActivity(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndRecommend(BookEndRecommendRefresh bookEndRecommendRefresh) {
        // Only events whose finish flag is set close the reader; others are ignored.
        if (bookEndRecommendRefresh.isFinish()) {
            if (mPageLoader != null) {
                mPageLoader = null;
            }
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with setReceiver in onResume; the reading record is saved each time the screen
        // leaves the foreground.
        unregisterReceiver(receiver);
        if (mPageLoader != null) {
            mPageLoader.saveRecord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setReceiver();
        if (mPageLoader != null) {
            mPageLoader.updateTime();
            // 获取电池的电量
            BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            // Gives the remaining charge as a whole percent, e.g. 85, so the page shows a level as
            // soon as it resumes.
            int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            mPageLoader.updateBattery(batteryLevel);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected abstract void initListeners();

    @Override
    public void initInfo(String type) {

    }

    @Override
    public void errorInfo(String type) {

    }

}
