/*
 * Builds a screen of category tabs, each page showing one category. initViews reads the "cid" and
 * "name" extras and requests page 1 of the category endpoint. initInfo turns the reply's
 * category_list into three parallel arrays of ids, names and covers, and gives them to
 * PagerAdapter for the pages and custom tab views. It then selects the tab whose id matches cid
 * and keeps the title in step with the current page.
 */
package com.ixderen.read.favoread.book.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.BaseActivity;
import com.ixderen.read.favoread.book.adapter.PagerAdapter;
import com.ixderen.read.favoread.book.been.StoriescateBean;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoriesCategoryListActivity extends BaseActivity {
    @BindView(R.id.stotiescate_back)
    RelativeLayout stotiescateBack;
    @BindView(R.id.stotiescate_title)
    TextView stotiescateTitle;
    @BindView(R.id.stotiescate_tab)
    TabLayout stotiescateTab;
    @BindView(R.id.stotiescate_viewpager)
    MyViewPager stotiescateViewpager;

    private String[] mTitlesArrays;
    private String[] mcatArrays;
    private String[] mImgsArrays;
    private ArrayList<Fragment> fragments;
    /**
     * Stays 0 when no category id equals the cid extra, so the first tab is selected.
     */
    int selectedIndex = 0;
    String categoryId;
    String title;
    @Override
    public void initViews() {
        categoryId = getIntent().getStringExtra("cid");
        title = getIntent().getStringExtra("name");
        initDatas(categoryId);
        stotiescateBack.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.activity_storiescategory;
    }

    @Override
    public void initDatas() {

    }

    /**
     * Nothing in this class changes it, so the request always asks for page 1.
     */
    int pageNum = 1;
    public void initDatas(String cid) {
        ReaderParams params = new ReaderParams(this);
        params.putExtraParams("cid", cid);
        params.putExtraParams("page_num", pageNum + "");
        params.putExtraParams("page_size", "10");
        String paramsJson = params.generateParamsJson();
        HttpUtils.getInstance()
                .sendRequestRequestParams3("https://api.storyhub.example/book/category", paramsJson, true, new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        Utils.hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        initInfo(response);
                    }
                });
    }

    @Override
    public void initInfo(String response){
       try {
            JSONObject data = new JSONObject(response);
            String category_list = data.getString("category_list");
            JsonParser parser = new JsonParser();
            JsonArray categoryArray = parser.parse(category_list).getAsJsonArray();
            List<StoriescateBean.CategoryListDTO> categories = new ArrayList<>();
            for (JsonElement element : categoryArray) {
                StoriescateBean.CategoryListDTO bean = HttpUtils.getGson().fromJson(element, StoriescateBean.CategoryListDTO.class);
                categories.add(bean);
            }
            fragments = new ArrayList<>();
            // The three arrays share index i with categories, so entry i of each array describes
            // tab i and page i.
            mTitlesArrays = new String[categories.size()];
            mImgsArrays = new String[categories.size()];
            mcatArrays = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                mcatArrays[i] = categories.get(i).getCat();
                mTitlesArrays[i] = categories.get(i).getCat_name();
                mImgsArrays[i] = categories.get(i).getCover();
                // If several categories have the same id, the last match wins; for example,
                // matches at 1 and 4 leave selectedIndex at 4.
                if (categories.get(i).getCat().equals(categoryId)){
                    selectedIndex = i;
                }
            }
           if (StringUtil.isNotEmpty(title)){
               stotiescateTitle.setText(title);
           }else if (mTitlesArrays.length > 0) {
               // The first category name is the title fallback; an empty category_list leaves the
               // title as it is.
               stotiescateTitle.setText(mTitlesArrays[0]);
           }
           PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), activity, mTitlesArrays,
                   mImgsArrays,mcatArrays);
            stotiescateViewpager.setAdapter(adapter);
            stotiescateViewpager.setScanScroll(true);
            stotiescateTab.setupWithViewPager(stotiescateViewpager); //将TabLayout和ViewPager进行关联，让两者联动起来
            stotiescateTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Runs after setupWithViewPager, because that call creates the tabs from the adapter;
            // each tab then gets the adapter's view for index i.
            for (int i = 0; i < stotiescateTab.getTabCount(); i++) {
               TabLayout.Tab tab = stotiescateTab.getTabAt(i);
                tab.setCustomView(adapter.getTabView(i));
            }
           // With an empty category list there are no tabs, so the check skips the select that
           // would otherwise fail.
           if (selectedIndex < stotiescateTab.getTabCount()) {
               stotiescateTab.getTabAt(selectedIndex).select();
           }
           // Attached after the first tab is selected. From then on, each page change shows that
           // category's name from mTitlesArrays, which has one entry per page.
           stotiescateViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    stotiescateTitle.setText(mTitlesArrays[position]);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }catch (JSONException e){

        }
    }
}
