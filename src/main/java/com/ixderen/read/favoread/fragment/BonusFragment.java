/*
 * Shows a paged list of entries from the server in a RecyclerView inside a SmartRefreshLayout. The
 * layout's listener drives the loading: a refresh sets page back to 1 and turns load-more back on,
 * and a load-more raises page by one. Both then call initData, which sends the page number, the
 * device time-zone ID and a fixed unit value. A successful response goes through handData, which
 * fills or extends the adapter and may turn load-more off. Both the success and the error path
 * then close the two indicators. The listener and the network callbacks share page, and a failed
 * load-more rolls it back.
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

public class BonusFragment extends BaseButterKnifeFragment {
    @BindView(R.id.coins_re)
    RecyclerView coinsRe;
    @BindView(R.id.coins_refreshCon)
    SmartRefreshLayout coinsRefreshCon;

    /**
     * Number of the page last asked for, counted from 1. onRefresh resets it, onLoadMore raises
     * it, and the error callback lowers it again.
     */
    int page = 1;
    /**
     * Built with no data so it can be attached to the list before any response arrives. handData
     * later replaces or extends its rows.
     */
    CoinsAdapter adapter = new CoinsAdapter(null);

    /**
     * Page 1 replaces the adapter data and later pages append. Load-more is switched off on the
     * last page (current_page equals total_page) or when a page comes back empty. A refresh switches
     * it back on.
     */
    public void handData(String json) {
        CoinsBean retBean = HttpUtils.getGson().fromJson(json, CoinsBean.class);
        if (retBean.getList() != null && retBean.getList().size() > 0) {
            if (retBean.getCurrent_page() == 1) {
                adapter.setDatas(retBean.getList());
            } else {
                // Example: with total_page 3, the rows of page 3 are appended and load-more stops.
                // The rows of page 2 are only appended.
                if (retBean.getCurrent_page() == retBean.getTotal_page()) {
                    adapter.addData(retBean.getList());
                    coinsRefreshCon.setEnableLoadMore(false);
                } else {
                    adapter.addData(retBean.getList());
                }
            }
        } else {
            // Reached when the list is null or empty, on any page including page 1. Nothing is
            // added to the adapter here.
            coinsRefreshCon.setEnableLoadMore(false);
        }
    }

    /**
     * Builds the request from the current value of page, the device time-zone ID and a unit of
     * "1". The answer is handled asynchronously in the listener below.
     */
    public void initData() {
        ReaderParams localParams = new ReaderParams(activity);
        localParams.putExtraParams("page", page + "");
        localParams.putExtraParams("time_zone", TimeZone.getDefault().getID());
        localParams.putExtraParams("unit", "1");
        // The collected params become one string here, so params added to localParams after this
        // call would not be part of the request.
        String sign = localParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/pay/gold-detail", sign, true,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        // A failed load-more is asked for again next time.
                        if (page > 1) {
                            // Example: a failed request for page 4 puts page back to 3, so the
                            // next load-more asks for 4 again. Page 1 is never lowered.
                            page -= 1;
                        }
                        // Both finish calls run whichever indicator started the request, so
                        // neither the header nor the footer is left spinning.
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

        // The layout manager and the adapter are attached before the refresh starts, so the first
        // response has a list to fill.
        LinearLayoutManager layoutManager = new MyContentLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        coinsRe.setLayoutManager(layoutManager);
        coinsRe.setAdapter(adapter);

        // The null_data layout is shown while the adapter holds no rows.
        adapter.setEmptyView(R.layout.null_data);

        // No request is sent here directly. The onRefresh handler set below resets page and calls
        // initData once the refresh starts.
        coinsRefreshCon.autoRefresh();

        coinsRefreshCon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request is sent, and onErrorResponse takes it back if
                // the request fails.
                page += 1;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is turned back on because handData may have turned it off on the last
                // page or on an empty page.
                coinsRefreshCon.setEnableLoadMore(true);
                initData();
            }
        });
    }

    @Override
    public int initContentView() {
        // The inflated view must contain both coins_re and coins_refreshCon for the view binding
        // to succeed.
        return R.layout.item_coins_re;
    }
}
