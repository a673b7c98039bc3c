/*
 * Shows the book store as a tabbed pager with one page for each category fetched from the server.
 * onViewCreated places the title bar below the status bar, wires the search row and calls
 * initOption. initOption shows a loading dialog and sends the request, and the response goes to
 * initInfo. initInfo builds the tab titles and installs the pager adapter. The adapter takes its
 * page count and titles from that list and gets pages through getfragment, which creates each
 * category page once and caches it by index.
 */
package com.ixderen.read.favoread.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.BaseActivity;
import com.ixderen.read.favoread.activity.SearchActivity;
import com.ixderen.read.favoread.bean.CategoryBean;
import com.ixderen.read.favoread.bean.StoreBean;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class StroeNewFragment extends BaseButterKnifeFragment {
    @BindView(R.id.search_rel)
    RelativeLayout searchRel;
    @BindView(R.id.shop_tab)
    TabLayout shopTab;
    @BindView(R.id.shop_viewpager)
    MyViewPager shopViewpager;

    ArrayList<CategoryBean> categories;
    private StoreBean storeBean;
    private List<String> titles;
    /**
     * Page cache indexed like categories and titles; the first getfragment call allocates it.
     */
    private Fragment[] pageFragments;
    private List<Fragment> frags;

    @BindView(R.id.stroe_book_title)
    RelativeLayout stroeBookTitle;


    private void initOption() {
        // Both the error and success callbacks hide the dialog, so it closes however the request
        // ends.
        Utils.showLoadingDialog(activity);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("cid", "");
        String paramsJson = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/book/store", paramsJson, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
                ToastUtil.showToast(activity,LanguageUtil.getString(activity, R.string.net_error));
            }

            @Override
            public void onResponse(String result) {
                Utils.hideLoadingDialog();
                initInfo(result);
            }
        });
    }

    /**
     * Creates the page for a position when needed. The first call sizes the cache to the current
     * category count; after that, an empty slot is filled by BookCityFragment.getiniturl with the
     * position as a string (position 2 passes "2"), the category list and the store data.
     * categories must already be set, and initInfo sets it before the adapter exists.
     */
    public Fragment getfragment(int position) {
        if (pageFragments == null) {
            pageFragments = new Fragment[categories.size()];
        }
        Fragment fragment = pageFragments[position];
        if (fragment == null) {
            fragment = BookCityFragment.getiniturl(position + "", categories, storeBean);
            pageFragments[position] = fragment;
        }
        return fragment;
    }

    @Override
    public int initContentView() {

        return R.layout.fragment_storenew;
    }


    public void initInfo(String result) {
        // An empty or null response leaves the pager without an adapter.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        storeBean = HttpUtils.getGson().fromJson(result, StoreBean.class);
        if (storeBean != null && storeBean.getCategory() != null) {
            categories = storeBean.getCategory();
            frags = new ArrayList<>();
            titles = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                titles.add(categories.get(i).getTitle());
            }
            // Linking the tabs first lets them take the page titles when the adapter is set on the
            // next line.
            shopTab.setupWithViewPager(shopViewpager);
            shopViewpager.setAdapter(new Myadapter(getChildFragmentManager()));
            shopViewpager.setScanScroll(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar's params are cast to LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout; the top margin moves it below the status bar.
        int statusBarHeight = BaseActivity.getStatusBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stroeBookTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        stroeBookTitle.setLayoutParams(layoutParams);
        searchRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, SearchActivity.class));
                LocalDataUploadUtils.uploadDeeplink(activity, "search_click", "");
            }
        });

        initOption();
    }

    class Myadapter extends FragmentPagerAdapter {
        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * initInfo adds one title per category, so titles.get and getfragment use the same
         * indices.
         */
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getfragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
