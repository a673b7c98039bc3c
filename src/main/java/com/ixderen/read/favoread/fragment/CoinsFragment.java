/*
 * Lists paged entries from the server in a RecyclerView inside a SmartRefreshLayout. A
 * pull-to-refresh sets page to 1 and turns load-more back on, and a load-more raises page by one.
 * Both then call initData, which sends the page number with the device time-zone ID. handData
 * applies a successful response: it replaces or appends adapter rows and may turn load-more off.
 * Both the success and the error path close the two indicators. page is shared between the
 * listener and the callbacks and is rolled back when a load-more fails.
 */
package com.ixderen.read.favoread.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.adapter.CoinsAdapter;
import com.ixderen.read.favoread.bean.CoinsBean;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.TimeZone;

public class CoinsFragment extends BaseButterKnifeFragment {
    @BindView(R.id.coins_re)
    RecyclerView coinsRe;
    @BindView(R.id.coins_refreshCon)
    SmartRefreshLayout coinsRefreshCon;

    /**
     * Number of the page last asked for, counted from 1. It is kept in step by onRefresh,
     * onLoadMore and the error rollback.
     */
    int page = 1;
    /**
     * Built with null data so it can be attached before the first response. handData later
     * replaces or extends its rows.
     */
    CoinsAdapter adapter = new CoinsAdapter(null);

    /**
     * A non-empty page 1 replaces the rows and later pages append. Load-more turns off until the
     * next refresh once current_page equals total_page or a page is empty.
     */
    public void handData(String json) {
        CoinsBean retBean = HttpUtils.getGson().fromJson(json, CoinsBean.class);
        if (retBean.getList() != null && retBean.getList().size() > 0) {
            if (retBean.getCurrent_page() == 1) {
                adapter.setDatas(retBean.getList());
            } else {
                // Example: with total_page 5, the rows of page 5 are appended and load-more turns
                // off. The rows of pages 2 to 4 are only appended.
                if (retBean.getCurrent_page() == retBean.getTotal_page()) {
                    adapter.addData(retBean.getList());
                    coinsRefreshCon.setEnableLoadMore(false);
                } else {
                    adapter.addData(retBean.getList());
                }
            }
        } else {
            // A null or empty list, even on page 1, adds nothing to the adapter and stops further
            // load-more.
            coinsRefreshCon.setEnableLoadMore(false);
        }
    }

    /**
     * Sends the current page and the device time-zone ID. The response is handled asynchronously
     * in the listener below.
     */
    public void initData() {
        ReaderParams localParams = new ReaderParams(activity);
        localParams.putExtraParams("page", page + "");
        localParams.putExtraParams("time_zone", TimeZone.getDefault().getID());
        // The params are turned into one string here, so anything added to localParams after this
        // call would not be sent.
        String sign = localParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/pay/gold-detail", sign, true,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        // A failed load-more is asked for again next time.
                        if (page > 1) {
                            // Example: a failed request for page 3 sets page back to 2, so the
                            // next load-more asks for 3 again. A failed refresh leaves page at 1.
                            page -= 1;
                        }
                        // Both finish calls run on every outcome, so whichever indicator started
                        // the request is closed.
                        coinsRefreshCon.finishRefresh();
                        coinsRefreshCon.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response) {
                        handData(response);
                        coinsRefreshCon.finishRefresh();
                        coinsRefreshCon.finishLoadMore();
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list and the adapter are attached before the refresh starts, so the first response
        // has a list to fill.
        LinearLayoutManager layoutManager = new MyContentLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        coinsRe.setLayoutManager(layoutManager);
        coinsRe.setAdapter(adapter);

        // The null_data layout is shown while the adapter has no rows.
        adapter.setEmptyView(R.layout.null_data);

        // The first request is sent by the onRefresh handler set below, which resets page and
        // calls initData.
        coinsRefreshCon.autoRefresh();

        coinsRefreshCon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request is sent, and the error callback lowers it
                // again if the request fails.
                page += 1;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is turned back on because handData may have turned it off after the
                // last page or an empty page.
                coinsRefreshCon.setEnableLoadMore(true);
                initData();
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.item_coins_re;
    }
}
