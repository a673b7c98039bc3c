/*
 * Connects MineNewFragment's annotated fields to the views of its inflated layout and forwards
 * taps from eleven of those views to MineNewFragment.onClick. The constructor looks up each id
 * under source and casts it to the field's type. For each clickable view, it also keeps a private
 * reference and installs a debouncing click listener. unbind clears the fragment's fields and
 * removes every listener, and it may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.ixderen.read.favoread.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class MineNewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private MineNewFragment target;

    /**
     * Private references to the clickable views, kept so unbind can remove their listeners after
     * the fragment's fields have been nulled.
     */
    private View viewNameLl;
    private View viewUserInfoAvatar;
    private View viewImgStore;
    private View viewReadingHistory;
    private View viewTasklayoutSet;
    private View viewPaylayout;
    private View viewSettingLl;
    private View viewCheckIn;
    private View viewToUgcWriter;
    private View viewLikeOurPage;
    private View viewLayoutSkip;

    @UiThread
    public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
        this.target = target;

        target.fragmentMineUserInfoNickname = Utils.findRequiredViewAsType(source, R.id.fragment_mine_user_info_nickname, "field 'fragmentMineUserInfoNickname'", TextView.class);
        View view;
        // Clickable views are found once as plain View and then cast, because the same reference
        // serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.name_ll, "field 'nameLl' and method 'onClick'");
        target.nameLl = Utils.castView(view, R.id.name_ll, "field 'nameLl'", LinearLayout.class);
        viewNameLl = view;
        // ButterKnife's debouncing listener ignores a repeat click arriving before the previous
        // one has been handled, so a quick double tap does not open two screens or send two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_mine_user_info_avatar, "field 'fragmentMineUserInfoAvatar' and method 'onClick'");
        target.fragmentMineUserInfoAvatar = Utils.castView(view, R.id.fragment_mine_user_info_avatar, "field 'fragmentMineUserInfoAvatar'", ImageView.class);
        viewUserInfoAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // img_store is bound as a TextView here, matching the fragment field that initInfo writes
        // its label into.
        view = Utils.findRequiredView(source, R.id.img_store, "field 'imgStore' and method 'onClick'");
        target.imgStore = Utils.castView(view, R.id.img_store, "field 'imgStore'", TextView.class);
        viewImgStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in one step and get no private
        // reference.
        target.fragment_mineUser_id = Utils.findRequiredViewAsType(source, R.id.fragment_mine_user_id, "field 'fragment_mineUser_id'", TextView.class);
        target.subscribeText = Utils.findRequiredViewAsType(source, R.id.subscribe_text, "field 'subscribeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_mine_reading_history, "field 'fragmentMineReadingHistory' and method 'onClick'");
        target.fragmentMineReadingHistory = Utils.castView(view, R.id.fragment_mine_reading_history, "field 'fragmentMineReadingHistory'", LinearLayout.class);
        viewReadingHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_mine_user_info_tasklayout_set, "field 'fragmentMineUserInfoTasklayoutSet' and method 'onClick'");
        target.fragmentMineUserInfoTasklayoutSet = Utils.castView(view, R.id.fragment_mine_user_info_tasklayout_set, "field 'fragmentMineUserInfoTasklayoutSet'", LinearLayout.class);
        viewTasklayoutSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_mine_user_info_paylayout, "field 'fragmentMineUserInfoPaylayout' and method 'onClick'");
        target.fragmentMineUserInfoPaylayout = Utils.castView(view, R.id.fragment_mine_user_info_paylayout, "field 'fragmentMineUserInfoPaylayout'", LinearLayout.class);
        viewPaylayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_ll, "field 'settingLl' and method 'onClick'");
        target.settingLl = Utils.castView(view, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
        viewSettingLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.subscribeLl = Utils.findRequiredViewAsType(source, R.id.subscribe_ll, "field 'subscribeLl'", LinearLayout.class);
        target.mineBg = Utils.findRequiredViewAsType(source, R.id.mine_bg, "field 'mineBg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fragment_mine_check_in, "field 'fragmentMineCheckIn' and method 'onClick'");
        target.fragmentMineCheckIn = Utils.castView(view, R.id.fragment_mine_check_in, "field 'fragmentMineCheckIn'", LinearLayout.class);
        viewCheckIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.feedbackIndicator = Utils.findRequiredViewAsType(source, R.id.feedback_indicator, "field 'feedbackIndicator'", ImageView.class);
        // checkInLine is typed as plain View, so it needs no cast.
        target.checkInLine = Utils.findRequiredView(source, R.id.fragment_mine_check_in_line, "field 'checkInLine'");
        view = Utils.findRequiredView(source, R.id.to_ugc_writer, "field 'toUgcWriter' and method 'onClick'");
        target.toUgcWriter = Utils.castView(view, R.id.to_ugc_writer, "field 'toUgcWriter'", LinearLayout.class);
        viewToUgcWriter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.like_our_page, "field 'likeOurPage' and method 'onClick'");
        target.likeOurPage = Utils.castView(view, R.id.like_our_page, "field 'likeOurPage'", LinearLayout.class);
        viewLikeOurPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // likeOurPageView is also a plain View; it is toggled with likeOurPage in both places the
        // fragment sets row visibility.
        target.likeOurPageView = Utils.findRequiredView(source, R.id.like_our_page_line, "field 'likeOurPageView'");

        target.imageViewVip = Utils.findRequiredViewAsType(source, R.id.image_view_vip, "field 'imageViewVip'", ImageView.class);

        // layout_skip is bound last; its listener routes to the same onClick as img_store's, which
        // picks the subscribe flow by id.
        view = Utils.findRequiredView(source, R.id.layout_skip, "field 'layoutSkip' and method 'onClick'");
        target.layoutSkip = Utils.castView(view, R.id.layout_skip, "field 'layoutSkip'", LinearLayout.class);
        viewLayoutSkip = view;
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
        MineNewFragment target = this.target;
        // A second unbind finds target already null and fails here instead of touching cleared
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before any field is nulled.
        this.target = null;

        // Nulling the fragment's view fields stops the fragment from holding views of a destroyed
        // layout; any later use of these fields by the fragment would meet null.
        target.fragmentMineUserInfoNickname = null;
        target.nameLl = null;
        target.fragmentMineUserInfoAvatar = null;
        target.imgStore = null;
        target.fragment_mineUser_id = null;
        target.subscribeText = null;
        target.fragmentMineReadingHistory = null;
        target.fragmentMineUserInfoTasklayoutSet = null;
        target.fragmentMineUserInfoPaylayout = null;
        target.settingLl = null;
        target.subscribeLl = null;
        target.mineBg = null;
        target.fragmentMineCheckIn = null;
        target.feedbackIndicator = null;
        target.checkInLine = null;
        target.toUgcWriter = null;
        target.likeOurPage = null;
        target.likeOurPageView = null;
        target.imageViewVip = null;
        target.layoutSkip = null;

        // Listeners are removed through the private references, because the fragment's matching
        // fields are already null by this point.
        viewNameLl.setOnClickListener(null);
        viewNameLl = null;

        viewUserInfoAvatar.setOnClickListener(null);
        viewUserInfoAvatar = null;

        viewImgStore.setOnClickListener(null);
        viewImgStore = null;

        viewReadingHistory.setOnClickListener(null);
        viewReadingHistory = null;

        viewTasklayoutSet.setOnClickListener(null);
        viewTasklayoutSet = null;

        viewPaylayout.setOnClickListener(null);
        viewPaylayout = null;

        viewSettingLl.setOnClickListener(null);
        viewSettingLl = null;

        viewCheckIn.setOnClickListener(null);
        viewCheckIn = null;

        viewToUgcWriter.setOnClickListener(null);
        viewToUgcWriter = null;

        viewLikeOurPage.setOnClickListener(null);
        viewLikeOurPage = null;

        viewLayoutSkip.setOnClickListener(null);
        viewLayoutSkip = null;
    }
}
