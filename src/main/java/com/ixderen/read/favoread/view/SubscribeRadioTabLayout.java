/*
 * Horizontal strip of radio-style tabs that follows a ViewPager. setViewPager must be called
 * first: it stores the pager and titles, registers this view as a page-change listener and builds
 * one inflated tab per title. A tap on a tab moves the pager, and the pager's onPageSelected
 * callback then updates mCurrentTab and restyles every tab, so the two stay in step in both
 * directions. The selected tab gets purple bold text and a checked icon, and the others get grey
 * text and an unchecked icon chosen by the reader night setting.
 */
package com.ixderen.read.favoread.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.utils.Utils;

import java.util.ArrayList;

//subscribe_dialog_tab.xml
public class SubscribeRadioTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds one tab view per title in title order, so a child's index equals its pager page index.
     */
    private LinearLayout mTabsContainer;

    private int mCurrentTab;
    private ArrayList<String> mTitles;
    private ViewPager mViewPager;

    public SubscribeRadioTabLayout(Context context) {
        this(context, null);
    }

    public SubscribeRadioTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeRadioTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }

    private void addTab(int position, String title, View tabView) {
        TextView textView = tabView.findViewById(R.id.subscribe_dialog_tab_title);
        if (textView != null) {
            if (title != null) {
                textView.setText(title);
            }
        }
        // The position is looked up from the container when the tab is clicked, not taken from the
        // position argument, so it stays correct if tabs are rebuilt. The tab is ignored if it is
        // no longer a child (-1) or is already the current page.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mTabsContainer.indexOfChild(v);
                if (position != -1 && mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // Weight 1 with WRAP_CONTENT width lets tabs share spare width, and a 20 dp right margin
        // follows each tab, including the last.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(0, 0, Utils.dpToPx(20), 0);
        mTabsContainer.addView(tabView, position, layoutParams);
    }
    /**
     * Drops all existing tab views and inflates fresh ones with the application context, then
     * applies selection styling once all tabs are added.
     */
    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            View tabView = View.inflate(ReaderApplication.getAppContext(), R.layout.subscribe_dialog_tab, null);
            String title = mTitles == null ? mViewPager.getAdapter().getPageTitle(i).toString() : mTitles.get(i).toString();
            addTab(i, title, tabView);
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTitles.size(); i++) {
            View tabView = mTabsContainer.getChildAt(i);
            final boolean isSelect = i == mCurrentTab;
            TextView textView = tabView.findViewById(R.id.subscribe_dialog_tab_title);
            // This reads the reader night setting directly, without the ReadActivity check used by
            // the subscription item screens, so tabs follow that setting on any screen.
            boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
            if (textView != null) {
                int color = ReaderApplication.getAppContext().getResources().getColor(isNightMode ? R.color.color_D4CFCF : R.color.color_2C2C2C);
                textView.setTextColor(isSelect ? ReaderApplication.getAppContext().getResources().getColor(R.color.color_A854EF) : color);
                textView.setTypeface(isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            ImageView imageView = tabView.findViewById(R.id.subscribe_dialot_tab_check);
            if (isSelect) {
                imageView.setImageResource(R.mipmap.subscribe_dialog_radio_checked);
            } else {
                if (isNightMode) {
                    imageView.setImageResource(R.mipmap.subscribe_dialog_radio_unchecked_night);
                } else {
                    imageView.setImageResource(R.mipmap.subscribe_dialog_radio_unchecked);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Needs setViewPager to have run first, since mViewPager is only set there.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    /**
     * init SubscribeRadioTabLayout
     */
    public void setViewPager(ViewPager vp, ArrayList titles) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.size() == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        this.mViewPager = vp;
        this.mTitles = titles;
        // Removing before adding keeps this view registered once when setViewPager is called again
        // with the same pager.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page, so a pager already moved to page 2 shows its third
        // tab as selected.
        mCurrentTab = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }
}
