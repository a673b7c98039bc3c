/*
 * Shows one category tab of a book store: a banner carousel above a RecyclerView of labelled book
 * sections, with pull-to-refresh and load-more. onActivityCreated reads the tab position, the
 * category list and an optional StoreBean from the arguments. Tab 0 with a StoreBean shows that
 * bean at once; every other case starts a refresh. A refresh clears the banner and label lists and
 * calls postAsyncHttpEngine, whose response goes through initInfo. Load-more sends page_num
 * together with the recommendId that initInfo saved from the style-1 label, and hands the parsed
 * list to the adapter.
 */
package com.ixderen.read.favoread.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.adapter.BookCityAdapter;
import com.ixderen.read.favoread.bean.BannerItemStore;
import com.ixderen.read.favoread.bean.CategoryBean;
import com.ixderen.read.favoread.bean.GuessLikeBean;
import com.ixderen.read.favoread.bean.StoreBean;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.CustomerSchemeUtils;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.GlideImageLoader;
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCityFragment extends BaseButterKnifeFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    LayoutInflater inflater;
    /**
     * Created in initViews. Both initInfo and load-more push data into it, so initViews must run
     * before either of them.
     */
    BookCityAdapter adapter;
    @BindView(R.id.book_city_re)
    RecyclerView bookCityRe;

    // 轮播图
    @BindView(R.id.fragemnt_home_banner)
    public XBanner fragemnt_home_banner;
    @BindView(R.id.zhanwei)
    public View zhanwei;
    /**
     * initInfo appends to this list, so it has to be cleared before each reload, as onRefresh
     * does.
     */
    List<BannerItemStore> bannerItems = new ArrayList<>();

    /**
     * Page last asked for by load-more. onRefresh resets it to 1, so the first load-more after a
     * refresh asks for page 2.
     */
    int page = 1;
    /**
     * Label sections handed to the adapter. initInfo appends to it, and onRefresh clears it.
     */
    ArrayList<StroreBookcLable> labels = new ArrayList<>();

    /**
     * Stores the arguments that onActivityCreated reads. position must be a numeric string that
     * indexes into data, and storeBean may be null. Example: position "0" with a non-null
     * storeBean is shown without any network request.
     */
    public static BookCityFragment getiniturl(String position, ArrayList<CategoryBean> data, StoreBean storeBean) {
        BookCityFragment fragment = new BookCityFragment();
        Bundle args = new Bundle();
        args.putString("position", position);
        args.putSerializable("data", data);
        args.putSerializable("storeBean", storeBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parses either a store response or a StoreBean serialized to JSON. It expects a banner array
     * and a label array. If either key is missing, getString throws JSONException, which is caught
     * here, and whatever was already applied stays in place.
     */
    public void initInfo(String data) {
        try {
            // The banner height is 3/8 of the screen width less 16dp on each side. Example: a
            // width of 1080 px with dip2px returning 48 gives (1080 - 96) * 3 / 8 = 369 px;
            // integer division drops any remainder.
            int bannerHeight = ((ReaderApplication.getAppContext().getResources().getDisplayMetrics().widthPixels) - Utils.dip2px(ReaderApplication.getAppContext(), 16) * 2) * 3 / 8;
            ViewGroup.LayoutParams layoutParams = fragemnt_home_banner.getLayoutParams();
            layoutParams.height = bannerHeight;
            fragemnt_home_banner.setLayoutParams(layoutParams);

            JSONObject jsonObject = new JSONObject(data);
            JsonParser parser = new JsonParser();

            // banner
            JsonArray array = parser.parse(jsonObject.getString("banner")).getAsJsonArray();
            for (JsonElement json : array) {
                BannerItemStore bannerItemStore = HttpUtils.getGson().fromJson(json, BannerItemStore.class);
                bannerItems.add(bannerItemStore);
            }

            // 轮播图
            if (bannerItems.size() > 0 && bannerItems != null) {
                // When there are banners, both views are shown and the carousel receives the
                // models.
                fragemnt_home_banner.setVisibility(View.VISIBLE);
                zhanwei.setVisibility(View.VISIBLE);
                fragemnt_home_banner.setBannerData(bannerItems);
                // The image loader reads bannerItems by position, so the list must still match the
                // data passed to setBannerData.
                fragemnt_home_banner.loadImage((banner, model, view, position) -> {
                    GlideImageLoader.setRadiusBannerImage(ReaderApplication.getAppContext(), 4, bannerItems.get(position).getImage(),
                            ((ImageView) view));
                });
            } else {
                // With no banners both views use GONE, so they take up no space.
                fragemnt_home_banner.setVisibility(View.GONE);
                zhanwei.setVisibility(View.GONE);
            }
            // The click listener is set even when there are no banners. A click opens the target
            // chosen by action, then reports store_item_click with the banner id as listId and its
            // content as bid.
            fragemnt_home_banner.setOnItemClickListener((banner, model, view, position) -> {
                BannerItemStore item = (BannerItemStore) model;
                int action = item.getAction();
                openBanner(item, activity, action);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", "banner");
                params.put("name", "Banner");
                params.put("listId", item.getId());
                params.put("bid", item.getContent());
                LocalDataUploadUtils.uploadDeeplink(ReaderApplication.getAppContext(), "store_item_click", HttpUtils.getGson().toJson(params));
            });
            // 书籍列表

            JsonArray labelArray = parser.parse(jsonObject.getString("label")).getAsJsonArray();
            for (JsonElement json : labelArray) {
                StroreBookcLable stroreBookcLable = HttpUtils.getGson().fromJson(json, StroreBookcLable.class);
                // If several labels have style 1, the recommend_id of the last one is kept.
                if (stroreBookcLable.style == 1) {
                    recommendId = stroreBookcLable.recommend_id;
                }
                // Labels with an empty book list are not shown, but a style-1 label has already
                // set recommendId before this check.
                if (stroreBookcLable.list.size()==0){
                    continue;
                }
                labels.add(stroreBookcLable);
            }
            // setDatas receives the whole labels list, so after a refresh the adapter holds only
            // the new sections.
            adapter.setDatas(labels);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {

        }
    }

    /**
     * Action 1 builds a one-book list from the banner's content id, name and cover, then opens
     * NewBookInfoActivity at position 0. Action 2 parses content as a Uri and passes it to
     * CustomerSchemeUtils. Any other action does nothing.
     */
    private static void openBanner(BannerItemStore itemStore, Activity activity, int action) {
        switch (action) {
            case 1://打开书籍
                ArrayList<StroreBookcLable.Book> list = new ArrayList<>();
                StroreBookcLable.Book book = new StroreBookcLable.Book();
                book.setBook_id(itemStore.getContent());
                book.setName(itemStore.getBookName());
                book.setCover(itemStore.getBookCover());
                list.add(book);
                Intent intent = new Intent(activity, NewBookInfoActivity.class);
                intent.putExtra("position", 0);
                // An ArrayList goes through the Serializable overload of putExtra, so every Book
                // in it must be serializable for the intent to be delivered.
                intent.putExtra("bean", list);
                activity.startActivity(intent);
                break;
            case 2://打开链接
                CustomerSchemeUtils.SchemeTo(activity, Uri.parse(itemStore.getContent()));
                break;
        }
    }

    /**
     * Sets up the adapter and the refresh listener. This must happen before initInfo runs, because
     * initInfo writes to adapter.
     */
    public void initViews() {
        adapter = new BookCityAdapter(activity, null);
        LinearLayoutManager layoutManager = new MyContentLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookCityRe.setLayoutManager(layoutManager);
        bookCityRe.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both indicators are closed before the request is sent, so the footer does not
                // wait for the network.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Example: right after a refresh page is 1, so this load-more asks for page_num 2,
                // and a failure puts page back to 1.
                page++;
                ReaderParams localParams = new ReaderParams(activity);
                localParams.putExtraParams("channel_id", "1");
                localParams.putExtraParams("cid", categoryId + "");
                localParams.putExtraParams("page_num", page + "");
                // recommendId stays null until initInfo has read a label with style 1.
                localParams.putExtraParams("recommend_id", recommendId);
                String paramsJson = localParams.generateParamsJson();
                HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/book/store", paramsJson, true, new HttpUtils.ResponseListener() {

                    @Override
                    public void onResponse(String result) {

                        // Blank responses are ignored. Any other result is parsed and its list
                        // goes to adapter.setData, which is a different method from the setDatas
                        // that initInfo uses.
                        if (StringUtil.isNotEmpty(result)) {
                            GuessLikeBean morePage = HttpUtils.getGson().fromJson(result, GuessLikeBean.class);
                            adapter.setData(morePage.getList());
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        // The failed page is asked for again on the next load-more.
                        page--;
                    }
                });
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both lists are cleared first because initInfo appends to them, and load-more
                // starts again from page 2.
                bannerItems.clear();
                labels.clear();
                page = 1;
                // The request is asynchronous, so the finish calls below close the indicators
                // before the new data arrives.
                postAsyncHttpEngine(categoryId + "");
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    // recommend id of the style-1 label, sent along when loading more
    String recommendId;
    /**
     * Id of the category at this tab's position, sent as cid by both the first load and load-more.
     */
    int categoryId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(activity);
        String position = getArguments().getString("position");
        // position is parsed to an int and used as an index into data. A non-numeric string or an
        // index out of range throws here.
        int i = Integer.parseInt(position);
        ArrayList<CategoryBean> data = (ArrayList<CategoryBean>) getArguments().getSerializable("data");
        StoreBean storeBean = (StoreBean) getArguments().getSerializable("storeBean");
        categoryId = data.get(i).getId();

        // initViews runs before any data path, so adapter exists when initInfo runs or a refresh
        // answers.
        initViews();
        // Only tab 0 uses the StoreBean from the arguments. It is serialized back to JSON so
        // initInfo can parse it like a network response. Other tabs, and any tab without a
        // StoreBean, load from the network.
        if (storeBean == null) {
            mRefreshLayout.autoRefresh();
        } else {
            if (i == 0) {
                initInfo(HttpUtils.getGson().toJson(storeBean));
            } else {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Requests the first store page for one category on channel 1. The error callback is empty, so
     * on failure the lists stay as onRefresh cleared them.
     */
    public void postAsyncHttpEngine(String catgoryId) {
        ReaderParams localParams = new ReaderParams(activity);
        localParams.putExtraParams("channel_id", "1");
        localParams.putExtraParams("cid", catgoryId);
        String paramsJson = localParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/book/store", paramsJson, true, new HttpUtils.ResponseListener() {

            @Override
            public void onResponse(String result) {
                initInfo(result);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_book_city;
    }
}
