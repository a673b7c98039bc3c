/*
 * Shows the user's profile screen, with nickname, avatar, subscription expiry, VIP state,
 * subscribe label and a feedback badge, built from two server responses. onStart requests both:
 * refreshData sends its result to initInfo and fetchReadPoint sends its result to initReadPoint.
 * The responses arrive asynchronously and in either order. A RefreshMine event repeats only the
 * user-center request, and a SystemSettingUpdated event re-applies only the like-our-page and
 * check-in row visibility. The subscribe and store taps read the shared PopManager system setting
 * and the last parsed mUserInfo, so what a tap does depends on which responses have already
 * arrived.
 */
package com.ixderen.read.favoread.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.AboutUsActivity;
import com.ixderen.read.favoread.activity.CoinsRecordActivity;
import com.ixderen.read.favoread.activity.FeedBackPostActivity;
import com.ixderen.read.favoread.activity.ReadingHistoryActivity;
import com.ixderen.read.favoread.activity.SubscribeActivity;
import com.ixderen.read.favoread.activity.TaskCenterActivity;
import com.ixderen.read.favoread.activity.UserInfoActivity;
import com.ixderen.read.favoread.bean.ReadPointBean;
import com.ixderen.read.favoread.bean.SubscriptionBean;
import com.ixderen.read.favoread.bean.UserInfoItem;
import com.ixderen.read.favoread.eventbus.RefreshMine;
import com.ixderen.read.favoread.eventbus.SystemSettingUpdated;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.manager.SubscribeDialogManager;
import com.ixderen.read.favoread.pay.PaymentUtils;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.PopManager;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineNewFragment extends BaseButterKnifeFragment {

    @BindView(R.id.fragment_mine_user_info_nickname)
    TextView fragmentMineUserInfoNickname;

    @BindView(R.id.fragment_mine_user_info_avatar)
    ImageView fragmentMineUserInfoAvatar;

    /**
     * Shows the subscription expiry text, not an id; initInfo makes it visible only when an end
     * time exists and is_show is not 1.
     */
    @BindView(R.id.fragment_mine_user_id)
    TextView fragment_mineUser_id;

    @BindView(R.id.subscribe_text)
    TextView subscribeText;

    @BindView(R.id.fragment_mine_reading_history)
    LinearLayout fragmentMineReadingHistory;

    @BindView(R.id.fragment_mine_user_info_tasklayout_set)
    LinearLayout fragmentMineUserInfoTasklayoutSet;

    @BindView(R.id.fragment_mine_user_info_paylayout)
    LinearLayout fragmentMineUserInfoPaylayout;

    @BindView(R.id.setting_ll)
    LinearLayout settingLl;

    @BindView(R.id.subscribe_ll)
    LinearLayout subscribeLl;

    @BindView(R.id.mine_bg)
    LinearLayout mineBg;

    @BindView(R.id.fragment_mine_check_in)
    LinearLayout fragmentMineCheckIn;

    @BindView(R.id.feedback_indicator)
    ImageView feedbackIndicator;
    /**
     * Divider under the check-in row; it is always shown or hidden together with
     * fragmentMineCheckIn.
     */
    @BindView(R.id.fragment_mine_check_in_line)
    View checkInLine;
    @BindView(R.id.to_ugc_writer)
    LinearLayout toUgcWriter;

    @BindView(R.id.like_our_page)
    LinearLayout likeOurPage;
    /**
     * Divider under the like-our-page row; it is always toggled together with likeOurPage.
     */
    @BindView(R.id.like_our_page_line)
    View likeOurPageView;

    /**
     * initInfo uses its selected state as the VIP flag: selected when is_show is anything other
     * than 1.
     */
    @BindView(R.id.image_view_vip)
    ImageView imageViewVip;
    /**
     * Label of the store button: the current subscription item's content label, or "Subscribe"
     * when there is no item.
     */
    @BindView(R.id.img_store)
    TextView imgStore;
    /**
     * Last parsed user-center response; it stays null until the first response arrives, and
     * img_store taps fall back to the dialog while it is null.
     */
    private UserInfoItem mUserInfo;

    @BindView(R.id.name_ll)
    LinearLayout nameLl;
    @BindView(R.id.layout_skip)
    LinearLayout layoutSkip;

    /**
     * One handler for all eleven clickable ids, dispatched on the view id; the binding class
     * forwards each tap here.
     */
    @OnClick({R.id.name_ll, R.id.fragment_mine_user_info_avatar, R.id.fragment_mine_reading_history
            , R.id.fragment_mine_user_info_tasklayout_set, R.id.fragment_mine_user_info_paylayout
            , R.id.setting_ll, R.id.fragment_mine_check_in, R.id.img_store, R.id.layout_skip, R.id.to_ugc_writer, R.id.like_our_page})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_skip:
                // A system setting that has not loaded yet is treated like subscribe checking
                // being off, so the dialog shows; only an explicit isSubscribeCheck() true opens
                // SubscribeActivity.
                if (PopManager.getInstance().mSystemSetting!=null){
                    if (PopManager.getInstance().mSystemSetting.isSubscribeCheck()){
                        startActivity(new Intent(activity, SubscribeActivity.class));
                    } else {
                        SubscribeDialogManager.getInstance().mineShowSubscribeDialog(activity.getSupportFragmentManager());
                    }
                } else {
                    SubscribeDialogManager.getInstance().mineShowSubscribeDialog(activity.getSupportFragmentManager());
                }
                break;

            // Same subscribe-check gate as layout_skip, but when checking is off it goes straight
            // to payment for the user's current subscription item from the user center response,
            // and falls back to the dialog when that item is null or the response has not arrived.
            case R.id.img_store:
                if (PopManager.getInstance().mSystemSetting!=null){
                    if (PopManager.getInstance().mSystemSetting.isSubscribeCheck()){
                        startActivity(new Intent(activity, SubscribeActivity.class));
                    } else {
                        SubscriptionBean.SubscriptionItem mineItem = mUserInfo == null ? null : mUserInfo.getSubscribe().getMineItem();
                        if (mineItem != null) {
                            // The subscribe type is looked up from the item's pay_prient_id, and
                            // the item's auto-renew flag is passed through unchanged.
                            PaymentUtils.jumpToSubscribe(mineItem, PaymentUtils.SubscribeType.fromId(mineItem.getPay_prient_id()),
                                    mineItem.getIsAuto());
                        } else {
                            SubscribeDialogManager.getInstance().mineShowSubscribeDialog(activity.getSupportFragmentManager());
                        }
                    }
                } else {
                    // This repeats the branch above for the case where no system setting has
                    // loaded yet; a change to one branch should be made to both.
                    SubscriptionBean.SubscriptionItem mineItem = mUserInfo == null ? null : mUserInfo.getSubscribe().getMineItem();
                    if (mineItem != null) {
                        PaymentUtils.jumpToSubscribe(mineItem, PaymentUtils.SubscribeType.fromId(mineItem.getPay_prient_id()),
                                mineItem.getIsAuto());
                    } else {
                        SubscribeDialogManager.getInstance().mineShowSubscribeDialog(activity.getSupportFragmentManager());
                    }
                }
                break;

            // The name row and the avatar lead to the same user info screen.
            case R.id.name_ll:
            case R.id.fragment_mine_user_info_avatar:
                startActivity(new Intent(activity, UserInfoActivity.class));
                break;
            case R.id.fragment_mine_check_in:
                // Check-in first asks the server for task data, and TaskCenterActivity is opened
                // from the request callback, not here.
                initSigin();
                break;
            case R.id.fragment_mine_reading_history:
                startActivity(new Intent(activity, ReadingHistoryActivity.class));
                break;
            case R.id.fragment_mine_user_info_tasklayout_set:
                startActivity(new Intent(activity, FeedBackPostActivity.class));
                break;
            case R.id.fragment_mine_user_info_paylayout:
                startActivity(new Intent(activity, CoinsRecordActivity.class));
                break;
            case R.id.setting_ll:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.to_ugc_writer:
                // Opens a fixed web page with ACTION_VIEW, so whichever app resolves the URI
                // handles it.
                Uri uri_link = Uri.parse("https://ugc.reader-app.example/#/writer-welfare");
                startActivity(new Intent(Intent.ACTION_VIEW, uri_link));
                break;
            case R.id.like_our_page:
                // The URL is read from the shared setting at tap time; the row is only visible
                // when initInfo or systemSettingUpdate found a non-empty value.
                Uri likeOurPageUri = Uri.parse(PopManager.getInstance().mSystemSetting.getLike_our_page());
                startActivity(new Intent(Intent.ACTION_VIEW, likeOurPageUri));
                break;
        }
    }

    /**
     * Called from refreshData's response; it parses the JSON with the shared Gson into mUserInfo,
     * then redraws every profile view from that object.
     */
    public void initInfo(String result) {
        mUserInfo = HttpUtils.getGson().fromJson(result, UserInfoItem.class);
        fragmentMineUserInfoNickname.setText(mUserInfo.getNickname());
        // An empty avatar URL falls back to the default head icon instead of loading through
        // Glide.
        if (StringUtil.isNotEmpty(mUserInfo.getAvatar())) {
            GlideImageLoader.setHeadImage(activity, mUserInfo.getAvatar(), fragmentMineUserInfoAvatar);
        } else {
            fragmentMineUserInfoAvatar.setImageResource(R.mipmap.icon_def_head);
        }
        // The expiry line needs both a non-empty end time and is_show other than 1. For example,
        // is_show 0 with end_time set shows "Expire Date: " plus the end time on a white rounded
        // background, while is_show 1 hides the line even when an end time exists.
        if (StringUtil.isNotEmpty(mUserInfo.getSubscribe().getEnd_time())) {
            if (1 == mUserInfo.getSubscribe().getIs_show()) {
                fragment_mineUser_id.setVisibility(View.GONE);
            } else {
                fragment_mineUser_id.setVisibility(View.VISIBLE);
                fragment_mineUser_id.setText("Expire Date: " + mUserInfo.getSubscribe().getEnd_time());
                fragment_mineUser_id.setBackgroundResource(R.drawable.shape_round_white);
            }
        } else {
            fragment_mineUser_id.setVisibility(View.GONE);
        }
        // is_show 1 leaves the VIP icon unselected and shows the subscribe block; any other value
        // selects the icon and hides the block.
        if (1 == mUserInfo.getSubscribe().getIs_show()) {
            imageViewVip.setSelected(false);
            subscribeLl.setVisibility(View.VISIBLE);
        } else {
            imageViewVip.setSelected(true);
            subscribeLl.setVisibility(View.GONE);
        }

        SubscriptionBean.SubscriptionItem mineItem = mUserInfo.getSubscribe().getMineItem();
        if (mineItem != null) {
            imgStore.setText(mineItem.getContent_label());
        } else {
            imgStore.setText("Subscribe");
        }
        subscribeText.setText(mUserInfo.getSubscribe().getContent());

        // This is the same visibility logic as systemSettingUpdate; the two copies must stay in
        // agreement, or the rows will flip depending on which path ran last.
        ReadPointBean.SystemSetting mSystemSetting = PopManager.getInstance().mSystemSetting;
        if (mSystemSetting!=null && StringUtil.isNotEmpty(mSystemSetting.getLike_our_page())){
            likeOurPage.setVisibility(View.VISIBLE);
            likeOurPageView.setVisibility(View.VISIBLE);
        }else {
            likeOurPage.setVisibility(View.GONE);
            likeOurPageView.setVisibility(View.GONE);
        }

        // The check-in row shows only when show_task is exactly 1; a missing setting hides it.
        if (mSystemSetting!=null && mSystemSetting.getShow_task() == 1){
            fragmentMineCheckIn.setVisibility(View.VISIBLE);
            checkInLine.setVisibility(View.VISIBLE);
        }else{
            fragmentMineCheckIn.setVisibility(View.GONE);
            checkInLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mine_new;
    }

    /**
     * Delivered on the main thread because refreshData's result ends up writing to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine event) {
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregister in onDestroy, so both subscriber
        // methods receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests are re-sent on every start, so returning from UserInfoActivity or a
        // payment screen redraws the profile.
        fetchReadPoint();
        refreshData();
    }

    public void refreshData() {
        ReaderParams params = new ReaderParams(getActivity());
        // An error callback does nothing, so the screen keeps whatever the previous response drew.
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-app.example/user/center", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onResponse(String response) {
                initInfo(response);
            }
        });
    }

    /**
     * Shows the loading dialog before requesting task-center data. On success, TaskCenterActivity
     * receives the raw response as the "result" extra. On error, it receives an empty string and
     * the dialog is hidden.
     */
    public void initSigin() {
        Utils.showLoadingDialog(activity);
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-app.example/task/center", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                startActivity(new Intent(activity, TaskCenterActivity.class).putExtra("result", ""));
                Utils.hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                startActivity(new Intent(activity, TaskCenterActivity.class).putExtra("result", response));

            }
        });
    }

    /**
     * feedback_status 0 shows the badge next to the feedback row; any other value hides it.
     */
    public void initReadPoint(String result) {
        ReadPointBean readPoint = HttpUtils.getGson().fromJson(result, ReadPointBean.class);
        int is_show_feedback = readPoint.getFeedback_status();
        int is_show_task = readPoint.getTask_status();
        if (is_show_feedback == 0) {
            feedbackIndicator.setVisibility(View.VISIBLE);
        } else {
            feedbackIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * The error callback is empty, so the badge keeps its previous state when the request fails.
     */
    public void fetchReadPoint() {
        ReaderParams params = new ReaderParams(getActivity());
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-app.example/message/user-red-point", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onResponse(String response) {

                initReadPoint(response);
            }
        });
    }

    /**
     * Re-applies only the setting-driven row visibility, without re-fetching user info, whenever
     * the shared system setting changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void systemSettingUpdate(SystemSettingUpdated event){
        ReadPointBean.SystemSetting mSystemSetting = PopManager.getInstance().mSystemSetting;
        if (mSystemSetting!=null && StringUtil.isNotEmpty(mSystemSetting.getLike_our_page())){
            likeOurPage.setVisibility(View.VISIBLE);
            likeOurPageView.setVisibility(View.VISIBLE);
        }else {
            likeOurPage.setVisibility(View.GONE);
            likeOurPageView.setVisibility(View.GONE);
        }

        if (mSystemSetting!=null && mSystemSetting.getShow_task() == 1){
            fragmentMineCheckIn.setVisibility(View.VISIBLE);
            checkInLine.setVisibility(View.VISIBLE);
        }else{
            fragmentMineCheckIn.setVisibility(View.GONE);
            checkInLine.setVisibility(View.GONE);
        }
    }
}
