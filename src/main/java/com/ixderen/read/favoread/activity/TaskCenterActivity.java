/*
 * Shows a task-center screen built from one server response: a header with avatar, nickname, coin
 * count and check-in days, a check-in button, a task list, a seven-day sign grid and an exchange
 * list. initData fetches that response and initInfo rebuilds every view from it. Each action
 * (check-in, ad reward, exchange, task finish) sends its own request and, on success, calls
 * initData, so the whole screen reloads after any change. Check-in runs in a chain: button tap,
 * report, showDia with the coupons returned, a rewarded ad on confirm, then
 * checkInAdsRewordRequest, then a reload. An AdRewardSuccess event also triggers a reload.
 */
package com.ixderen.read.favoread.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixderen.read.favoread.MainActivity;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.adapter.ConversionVipAdapter;
import com.ixderen.read.favoread.activity.adapter.SignDayAdapter;
import com.ixderen.read.favoread.activity.adapter.TaskListAdapter;
import com.ixderen.read.favoread.bean.CheckInSuccess;
import com.ixderen.read.favoread.bean.TaskCenterBean;
import com.ixderen.read.favoread.dialog.SiginDialog;
import com.ixderen.read.favoread.eventbus.AdRewardSuccess;
import com.ixderen.read.favoread.eventbus.RefreshMine;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.AdmobAdsManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterActivity extends BaseActivity {


    @BindView(R.id.finish_img)
    RelativeLayout finishImg;
    @BindView(R.id.task_title)
    RelativeLayout taskTitle;
    @BindView(R.id.task_user_head)
    ImageView taskUserHead;
    @BindView(R.id.task_user_name)
    TextView taskUserName;
    @BindView(R.id.user_coins_num)
    TextView userCoinsNum;
    @BindView(R.id.task_checked_day)
    TextView taskCheckedDay;
    @BindView(R.id.task_checked_but)
    TextView taskCheckedBut;
    @BindView(R.id.task_recycler)
    RecyclerView taskRecycler;
    @BindView(R.id.activity_main_vitualkey)
    RelativeLayout activityMainVitualkey;
    @BindView(R.id.days_re)
    RecyclerView daysRe;
    @BindView(R.id.ads_recycler)
    RecyclerView adsRecycler;

    /**
     * Kept in a field so the rewarded-ad callback can dismiss the dialog that showDia opened; each
     * showDia call replaces it with a new dialog.
     */
    SiginDialog signDialog;

    /**
     * Converts dp to pixels using the screen density, with +0.5f rounding to the nearest pixel.
     * For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    private int dip2px(int dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sends the chosen exchange_id. On success it posts RefreshMine with a null payload so
     * subscribers elsewhere can update, then reloads this screen. On failure it only shows the
     * error text as a toast.
     */
    private void exchangeVip(String id) {
        ReaderParams readerParams = new ReaderParams(this);
        readerParams.putExtraParams("exchange_id", id);
        String params = readerParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/task/exchange-vip", params, true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                ToastUtil.showToast(TaskCenterActivity.this, error);
            }

            @Override
            public void onResponse(String response) {
                EventBus.getDefault().post(new RefreshMine(null));
                initData();
            }
        });
    }


    /**
     * Sign-in request. The click handler disables the button, so the error path enables it again
     * to allow a retry. On success the returned coupons text is converted to an int for the reward
     * dialog, and the screen reloads to show the new sign state.
     */
    private void report() {
        ReaderParams readerParams = new ReaderParams(this);
        String params = readerParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/user/sign", params, true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                ToastUtil.showToast(TaskCenterActivity.this, error);
                taskCheckedBut.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                CheckInSuccess checkInSuccess = HttpUtils.getGson().fromJson(response, CheckInSuccess.class);
                showDia(Integer.parseInt(checkInSuccess.coupons));
                initData();
            }
        });
    }

    /**
     * Opens MainActivity with the "setTab" extra set to the given value, which selects the tab to
     * show there.
     */
    public void ToActivity(int value) {
        startActivity(new Intent(TaskCenterActivity.this, MainActivity.class).putExtra("setTab", value));

    }


    /**
     * Claims the extra reward after the rewarded ad. It shows a loading dialog, and both outcomes
     * hide it again. An error toast appears only when the server sends a non-empty message.
     */
    public void checkInAdsRewordRequest() {
        Utils.showLoadingDialog(this);
        ReaderParams readerParams = new ReaderParams(this);
        String params = readerParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/user/ad-reward", params, true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
                if (StringUtil.isNotEmpty(error)) {
                    ToastUtil.showToast(TaskCenterActivity.this, error);
                }
            }

            @Override
            public void onResponse(String response) {
                initData();
                Utils.hideLoadingDialog();
            }
        });
    }

    /**
     * Fetches the task-center data and passes it to initInfo. On error it only hides any loading
     * dialog, so the views keep whatever they showed before.
     */
    public void initData() {
        ReaderParams readerParams = new ReaderParams(this);
        String params = readerParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/task/center", params, true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Utils.hideLoadingDialog();
                initInfo(response);
            }
        });
    }

    @Override
    public void initInfo(String result) {
        Utils.hideLoadingDialog();
        try {
            TaskCenterBean taskCenterBean = HttpUtils.getGson().fromJson(result, TaskCenterBean.class);
            // A sign_status of 1 means the user has already signed today: the button is disabled
            // and greyed out. Any other value enables it with the colored background.
            if (taskCenterBean.sign_info.getSign_status() == 1) {
                taskCheckedBut.setEnabled(false);
                taskCheckedBut.setText("Checked in");
                taskCheckedBut.setBackgroundResource(R.drawable.bg_f1f1f1_24);
            } else {
                taskCheckedBut.setEnabled(true);
                taskCheckedBut.setText("Check in");
                taskCheckedBut.setBackgroundResource(R.drawable.bg_b79eeb_ff36b1);
            }
            if (StringUtil.isNotEmpty(taskCenterBean.user_info.avatar)) {
                GlideImageLoader.setHeadImage(activity, taskCenterBean.user_info.avatar, taskUserHead);
            } else {
                taskUserHead.setImageResource(R.mipmap.icon_def_head);
            }
            taskUserName.setText(taskCenterBean.user_info.nickname);
            userCoinsNum.setText(taskCenterBean.user_info.silver_remain);
            // Adding an empty string turns the day count into a CharSequence, so setText shows the
            // number itself and never reads it as a string resource id.
            taskCheckedDay.setText(taskCenterBean.sign_info.getSign_days() + "");

            TaskListAdapter taskListAdapter = new TaskListAdapter(taskCenterBean.task_menu, this);
            taskRecycler.setItemAnimator(new DefaultItemAnimator());
            taskRecycler.setLayoutManager(new LinearLayoutManager(this));
            taskRecycler.setAdapter(taskListAdapter);


            SignDayAdapter signDayAdapter = new SignDayAdapter(taskCenterBean.sign_info.getSign_day());
            // The grid has four columns, and the span lookup gives position 6 two of them. Days 1
            // to 4 fill the first row, and days 5, 6 and 7 fill the second (1 + 1 + 2 = 4
            // columns).
            GridLayoutManager manager = new GridLayoutManager(activity, 4);
            // the seventh day takes two columns
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 6) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            daysRe.setLayoutManager(manager);
            daysRe.setAdapter(signDayAdapter);

            // The exchange list is bound only when it is present and non-empty. Otherwise
            // adsRecycler keeps any adapter set by an earlier load.
            if (taskCenterBean.getExchange_list() != null && taskCenterBean.getExchange_list().size() > 0) {
                ConversionVipAdapter conversionVipAdapter = new ConversionVipAdapter(taskCenterBean.getExchange_list());
                adsRecycler.setItemAnimator(new DefaultItemAnimator());
                adsRecycler.setLayoutManager(new LinearLayoutManager(this));
                adsRecycler.setAdapter(conversionVipAdapter);

                conversionVipAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Reads the adapter's data at click time. Only entries whose is_receive is
                        // 1 start an exchange; taps on other entries do nothing.
                        List<TaskCenterBean.ExchangeList> exchangeList = conversionVipAdapter.getData();
                        if (exchangeList.get(position).getIs_receive() == 1) {
                            exchangeVip(exchangeList.get(position).getId());

                        }
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a finished task by task_id and reloads the screen on success. Errors are ignored
     * without any message.
     */
    public void initTaskFinish(String id) {
        ReaderParams readerParams = new ReaderParams(this);
        readerParams.putExtraParams("task_id", id);
        String params = readerParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/user/task-finish", params, true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onResponse(String response) {
                initData();
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.activity_task_center;
    }

    @Override
    public void initViews() {
        taskCheckedBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    report();
                    // The button is disabled right after the request is queued so a second tap
                    // cannot send another sign-in before the refreshed task center re-enables or
                    // keeps it disabled; a failed sign-in enables it again.
                    taskCheckedBut.setEnabled(false);
                } catch (Exception e) {
                }
            }
        });
        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("result"))) {
            initInfo(getIntent().getStringExtra("result"));
        } else {
            initData();
        }
        AdmobAdsManager.getInstance().loadTaskAd();
    }

    /**
     * EventBus delivers this on the main thread. Any AdRewardSuccess event reloads the task
     * center.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AdRewardSuccess event) {
        initData();
    }

    /**
     * Opens the check-in dialog with the coins earned. Confirming shows the task ad; only when the
     * reward is earned is the dialog dismissed and the reward claimed. Closing the ad without
     * earning the reward leaves the dialog open.
     */
    public void showDia(int coins) {
        signDialog = new SiginDialog(activity, coins, new SiginDialog.OnListener() {
            @Override
            public void onConfirm() {
                AdmobAdsManager.getInstance().showTaskAd(new AdmobAdsManager.ReadAsFinishListener() {
                    @Override
                    public void onEarnedReward() {
                        signDialog.dismiss();
                        checkInAdsRewordRequest();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }

        });
        signDialog.show();
        // Greys the button at once so it matches its disabled state before the reload returns the
        // sign status.
        taskCheckedBut.setBackgroundResource(R.drawable.bg_f1f1f1_24);
    }

    @Override
    public void initDatas() {

    }
}
