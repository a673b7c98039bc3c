/*
 * Renders the task center's task groups, each as a title plus a nested RecyclerView that lists the
 * group's tasks through TaskCenterNewAdapter. Clicking a task in state 0 starts it according to
 * its task_action: a rewarded ad, reading or sharing screens reached through the host activity,
 * the app's store page, or the user info screen. Clicking a task in state 1 claims it through
 * initreceive, which posts to the task-receive endpoint and has the activity reload its data on
 * response. The adapter needs its context to be a TaskCenterActivity and calls back into it to
 * refresh data and report finished tasks.
 */
package com.ixderen.read.favoread.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.TaskCenterActivity;
import com.ixderen.read.favoread.activity.UserInfoActivity;
import com.ixderen.read.favoread.adapter.TaskCenterNewAdapter;
import com.ixderen.read.favoread.bean.TaskCenterBean;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.AdmobAdsManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.view.BaseRyAdapter;

import java.util.List;

public class TaskListAdapter extends BaseRyAdapter<TaskCenterBean.TaskMenuBean> {

    /**
     * Set by casting the constructor's context, so passing any other kind of context throws
     * ClassCastException at construction.
     */
    TaskCenterActivity activity;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter; it is
     * used to delay reporting the rating task as finished.
     */
    private  Handler handler=new Handler();

    public TaskListAdapter(List<TaskCenterBean.TaskMenuBean> data, Context context) {
        super(R.layout.item_task_list, data);
        activity = (TaskCenterActivity) context;
    }

    /**
     * Sends the user task id and task description as extra params; any response body, without
     * inspection, reloads the activity data and shows the claimed toast, while a failed request
     * only shows the failed toast.
     */
    public void initreceive(String user_taskid, String mission) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("user_taskid", user_taskid);
        params.putExtraParams("task_desc", mission);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/user/task-receive", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                ToastUtil.showToast(ReaderApplication.getAppContext(), LanguageUtil.getString(ReaderApplication.getAppContext(), R.string.failed));
            }

            @Override
            public void onResponse(String result) {
                activity.initData();
                ToastUtil.showToast(ReaderApplication.getAppContext(), LanguageUtil.getString(ReaderApplication.getAppContext(), R.string.claimed));
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterBean.TaskMenuBean item, int index) {
        helper.setText(R.id.content_imageView_id, item.task_title);
        RecyclerView taskrecycler = helper.getView(R.id.item_task_recycler);

        // If the group's task list is empty or null, setup is skipped and the inner RecyclerView
        // is emptied, so it shows no tasks from an earlier bind.
        if (item.task_list != null && item.task_list.size() > 0) {
            List<TaskCenterBean.TaskMenuBean.TaskListBean> data = item.task_list;
            if (data != null) {
                // A new inner adapter, animator and layout manager are attached on every bind, so
                // a recycled row shows only the current group's tasks.
                TaskCenterNewAdapter taskCenterAdapter = new TaskCenterNewAdapter(data);
                taskrecycler.setItemAnimator(new DefaultItemAnimator());
                taskrecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                taskrecycler.setAdapter(taskCenterAdapter);
                taskCenterAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Reads the inner adapter's current list and indexes it by the clicked
                        // position; this local list shadows the one captured above.
                        List<TaskCenterBean.TaskMenuBean.TaskListBean> data = taskCenterAdapter.getData();
                        if(data.get(position).task_state == 0) {
                            // The task is reported finished only in onEarnedReward; closing the ad
                            // without a reward leaves it unfinished.
                            if ("ad_explorer".equals(data.get(position).task_action)) {
                                AdmobAdsManager.getInstance().showTaskAd(new AdmobAdsManager.ReadAsFinishListener() {
                                    @Override
                                    public void onEarnedReward() {
                                        activity.initTaskFinish(data.get(position).task_id+"");
                                    }
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            } else if ("reading_1m".equals(data.get(position).task_action)) {
                                // All three reading actions lead to the same ToActivity(0) call,
                                // while novel_share uses ToActivity(1).
                                activity.ToActivity(0);

                            } else if ("reading_10m".equals(data.get(position).task_action)) {
                                activity.ToActivity(0);

                            } else if ("reading_30m".equals(data.get(position).task_action)) {
                                activity.ToActivity(0);
                            } else if ("novel_share".equals(data.get(position).task_action)) {
                                activity.ToActivity(1);
                            } else if ("comment_app".equals(data.get(position).task_action)) {
                                try {
                                    String packageName =  activity.getPackageName();
                                    if(null != packageName){
                                        // The market URI is pinned to the Play Store app with
                                        // setPackage; if that app is missing, startActivity throws
                                        // and the catch block below opens the web page instead.
                                        Uri uri = Uri.parse("market://details?id=" + packageName);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setPackage("com.android.vending");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                        // The task is reported finished after a fixed 3000 ms
                                        // delay, whatever the user does in the store.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                              activity.initTaskFinish(data.get(position).task_id+"");
                                            }
                                        },3000);
                                    }
                                } catch (Exception e) {
                                    // Play Store app unavailable: open the store web page instead
                                    e.printStackTrace();
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.initTaskFinish(data.get(position).task_id+"");
                                        }
                                    },3000);
                                }
                            } else if ("bind_account".equals(data.get(position).task_action)) {
                                 activity.startActivity(new Intent(activity, UserInfoActivity.class)) ;
                            }
                        } else if(data.get(position).task_state == 1){
                            initreceive(data.get(position).user_taskid+"", data.get(position).task_desc);
                        }
                    }
                });
            }
        } else {
            // Detaching the adapter empties the inner list, so a recycled row does not show the
            // tasks of a group bound earlier.
            taskrecycler.setAdapter(null);
        }

    }
}
