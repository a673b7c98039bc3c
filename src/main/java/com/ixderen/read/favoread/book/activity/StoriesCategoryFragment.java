/*
 * Shows a pull-to-refresh, pageable list of books for one category. getiniturl puts the category
 * id in the fragment's arguments, and onActivityCreated reads it back, sets up the list and
 * adapter, and attaches the refresh and load-more listeners. Each listener sets the shared pageNum
 * counter and calls initViews. initViews posts cid, page_num and a page size of 10, then passes
 * the reply to initInfo. initInfo replaces the list on page 1, appends on later pages, and turns
 * load-more off at the last page or on an empty page.
 */
package com.ixderen.read.favoread.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.adapter.CategoryAdapter;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.fragment.BaseButterKnifeFragment;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoriesCategoryFragment extends BaseButterKnifeFragment {
    LayoutInflater inflater;
    @BindView(R.id.stories_re)
    RecyclerView storiesRe;
    @BindView(R.id.stories_sma)
    SmartRefreshLayout storiesSma;
/**
 * One-based page counter. onRefresh, onLoadMore and the error callback all change it, and
 * initViews sends whatever value it holds.
 */
int pageNum = 1;
    CategoryAdapter categoryAdapter;
    /**
     * The category id is stored under the key "position", which onActivityCreated reads back, so
     * the key does not name a list index here.
     */
    public static StoriesCategoryFragment getiniturl(String categoryId){
        StoriesCategoryFragment fragment=new StoriesCategoryFragment();
        Bundle args=new Bundle();
        args.putString("position", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects a JSON object whose book_list string parses into current_page, total_page and list.
     * A missing book_list throws a JSONException that is caught below, so the list and the
     * load-more state stay unchanged.
     */
    public void initInfo(String response) {
        // A null or empty response changes nothing; the caller still ends both indicators.
        if (StringUtil.isNotEmpty(response)) {
            try {
                JSONObject data = new JSONObject(response);
                String bookList = data.getString("book_list");
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(bookList);
                StroreBookcLable bean = HttpUtils.getGson().fromJson(element, StroreBookcLable.class);
                // An empty list turns off load-more even on page 1, and on page 1 empties the list.
                if (bean.list.size() > 0) {
                    List<StroreBookcLable.Book> datas = bean.list;
                    if (datas != null) {
                        int currentPage = bean.current_page;
                        if (currentPage == 1) {
                            categoryAdapter.setDatas(bean.list);
                        }else {
                            // With total_page 3, page 2 appends, and page 3 appends, turns
                            // load-more off and returns before the click listener below is
                            // registered again.
                            if (currentPage == bean.total_page) {
                                categoryAdapter.addData(datas);
                                storiesSma.setEnableLoadMore(false);
                                return;
                            }else {
                                categoryAdapter.addData(datas);
                            }

                        }
                    }else {
                        storiesSma.setEnableLoadMore(false);
                    }
                }else {
                    if (bean.current_page == 1) {
                        categoryAdapter.setDatas(bean.list);
                    }
                    storiesSma.setEnableLoadMore(false);
                }
                // Registered again on every response. The intent's "bean" extra carries the whole
                // adapter list, which "position" indexes.
                categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                        List<StroreBookcLable.Book> dataList = categoryAdapter.getData();
                        Intent intent = new Intent(activity, NewBookInfoActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("bean", (ArrayList<StroreBookcLable.Book>) dataList);
                        // The book id comes from the item at the tapped position of the current
                        // adapter list.
                        intent.putExtra("bookId", dataList.get(position).book_id);
                        activity.startActivity(intent);

                    }
                });
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Requests page pageNum of category categoryId. onRefresh and onLoadMore set pageNum before
     * calling, so this always fetches whatever page the counter holds.
     */
    public void initViews(String categoryId) {
        // Request fields: cid is the category id, page_num is the counter value as text, and
        // page_size is fixed at 10.
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("cid", categoryId);
        params.putExtraParams("page_num", pageNum + "");
        params.putExtraParams("page_size", "10");
        String paramsJson = params.generateParamsJson();

        HttpUtils.getInstance()
                .sendRequestRequestParams3("https://api.storyhub.example/book/category", paramsJson, true, new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        // A failed load-more takes its page back, so the next attempt asks for it
                        // again. Both finish calls end whichever indicator is running, so an error
                        // never leaves the spinner stuck.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        storiesSma.finishRefresh();
                        storiesSma.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Both finish calls run after initInfo, including on replies that initInfo
                        // could not parse.
                        initInfo(response);
                        storiesSma.finishRefresh();
                        storiesSma.finishLoadMore();
                    }
                });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)  {
        super.onActivityCreated(savedInstanceState);
        inflater=LayoutInflater.from(activity);
        // Relies on arguments set by getiniturl; a fragment built without them has no bundle to
        // read.
        String categoryId = getArguments().getString("position");
        storiesSma.autoRefresh();
         // Starts with no data; the first successful page-1 reply fills it through setDatas.
         categoryAdapter = new CategoryAdapter(null);
        LinearLayoutManager linearLayoutManager = new MyContentLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        storiesRe.setLayoutManager(linearLayoutManager);
        storiesRe.setAdapter(categoryAdapter);
        storiesSma.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is incremented before the request; a failed request takes it back.
                pageNum++;
                initViews(categoryId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and turns load-more back on, because
                // initInfo may have turned it off at the last page.
                pageNum=1;
                storiesSma.setEnableLoadMore(true);
                initViews(categoryId);
            }
        });
    }



    @Override
    public int initContentView() {
        return R.layout.fragment_storiescate;
    }
}
