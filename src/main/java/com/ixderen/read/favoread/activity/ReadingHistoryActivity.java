package com.ixderen.read.favoread.activity;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.adapter.ReadingHistoryAdapter;
import com.ixderen.read.favoread.bean.OnItemclickLister;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.been.ReadHistory;
import com.ixderen.read.favoread.fragment.NovelFragmentNew;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.CustomerSchemeUtils;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's reading history from the server. A click opens the book; a long click starts delete
 * mode with the delete bar at the bottom (back leaves it).
 */
public class ReadingHistoryActivity extends BaseActivity {
    private ListView listView;
    private LinearLayout deleteLayout;
    private ReadingHistoryAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_reading_history;
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.reading_history_list);
        listView.setEmptyView(findViewById(R.id.reading_history_empty));
        deleteLayout = findViewById(R.id.main_delete_bar);
        findViewById(R.id.reading_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initDatas() {
        Utils.showLoadingDialog(activity);
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader.example/user/read-log", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Utils.hideLoadingDialog();
                initInfo(response);
            }
        });
    }

    @Override
    public void initInfo(String result) {
        List<ReadHistory.ReadHistoryBook> books = new ArrayList<>();
        try {
            books = HttpUtils.getGson().fromJson(new JSONObject(result).getString("list"), new TypeToken<List<ReadHistory.ReadHistoryBook>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new ReadingHistoryAdapter(itemListener, books, activity);
        listView.setAdapter(adapter);
    }

    private final OnItemclickLister itemListener = new OnItemclickLister() {
        @Override
        public void onItemClick(ReadHistory.ReadHistoryBook book, int position) {
            CustomerSchemeUtils.SchemeTo(activity, Uri.parse("nt://" + CustomerSchemeUtils.SCHEME_BOOK_READ + "?id=" + book.getBook_id()));
        }

        @Override
        public void onItemLongClick(ReadHistory.ReadHistoryBook book, int position) {
            deleteLayout.setVisibility(View.VISIBLE);
            adapter.setDeletable(true, findViewById(R.id.novel_delete), deleteLayout, findViewById(R.id.shelf_book_delete_del), position, new NovelFragmentNew.DeleteBook() {
                @Override
                public void success() {
                    stopDelete();
                }

                @Override
                public void fail() {
                }
            });
        }

        @Override
        public void onItemClick(BaseBook baseBook, int position) {
        }

        @Override
        public void onItemLongClick(BaseBook baseBook, int position) {
        }
    };

    private void stopDelete() {
        deleteLayout.setVisibility(View.GONE);
        adapter.setDeletable(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (adapter != null && adapter.isDeletable()) {
            stopDelete();
        } else {
            super.onBackPressed();
        }
    }
}
