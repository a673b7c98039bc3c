/*
 * Runs the book search screen. An index request fills the hot-word grid and a horizontal
 * trending-books row. A keyword that is typed, tapped from the hot words or picked from the stored
 * history is sent to a paged search, and initNextInfo turns each reply into a vertical result
 * list. pageNum is the shared page cursor: every new keyword resets it to 1 before gotoSearch
 * reads it, and initNextInfo moves it to the page after the one just shown, so load-more only has
 * to call gotoSearch again. Three areas swap visibility: the keyword panel (the scroll view), the
 * result list inside the refresh layout, and the no-result view, driven by the text watcher, the
 * replies and the back key. initViews must run before any search reply or hot-word tap, since it
 * creates the history store and the options list that these use.
 */
package com.ixderen.read.favoread.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixderen.read.favoread.MainActivity;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.adapter.SearchHistoryAdapter;
import com.ixderen.read.favoread.activity.db.DbDao;
import com.ixderen.read.favoread.adapter.HotWordsAdapter;
import com.ixderen.read.favoread.adapter.OptionRecyclerViewAdapter;
import com.ixderen.read.favoread.adapter.SearchVerticalAdapter;
import com.ixderen.read.favoread.bean.OptionBeen;
import com.ixderen.read.favoread.bean.OptionItem;
import com.ixderen.read.favoread.bean.SerachItem;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.dialog.BaseAlertDialog;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.ImageUtil;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.utils.MyToash;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.HorizontalItemDecoration;
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager;
import com.ixderen.read.favoread.view.MyLayoutManager;
import com.ixderen.read.favoread.view.ObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.search_to_discover)
    TextView toDiscover;

    @BindView(R.id.close_et)
    ImageView closeEt;

    @BindView(R.id.activity_search_keywords_scrollview)
    public ObservableScrollView activity_search_keywords_scrollview;
    @BindView(R.id.activity_search_keywords_listview)
    public RecyclerView activity_search_keywords_listview;
    @BindView(R.id.search_re)
    public SmartRefreshLayout searchRe;
    @BindView(R.id.activity_search_keywords)
    public EditText activity_search_keywords;
    @BindView(R.id.activity_search_cancel)
    public TextView activity_search_cancel;
    @BindView(R.id.activity_search_hotwords_grid)
    public RecyclerView activity_search_hotwords_grid;
    @BindView(R.id.activity_search_book_grid)
    public RecyclerView activity_search_book_grid;
    @BindView(R.id.search_history_re)
    public RecyclerView searchHistoryRe;
    @BindView(R.id.delete_img)
    public RelativeLayout deleteImg;
    @BindView(R.id.activity_search_keywords_listview_noresult)
    public LinearLayout activity_search_keywords_listview_noresult;
    /**
     * Keyword of the current search. Load-more and refresh reuse it, and analytics events send it.
     * If it is already set when initViews runs, it becomes the input hint.
     */
    public String mKeyWord;
    public String mKeyWordHint;
    @BindView(R.id.trending_ll)
    LinearLayout trendingLl;

    /**
     * Local keyword history. queryData("") is used throughout as the full list, and after each
     * deletion the history adapter is refilled from it.
     */
    private SearchHistoryAdapter historyAdapter;
    private DbDao mDbDao;

    /**
     * Shared handler for two views. The cancel text closes the screen. The delete area asks for
     * confirmation, then wipes all stored keywords and refills the history list from the now-empty
     * store.
     */
    @OnClick({R.id.activity_search_cancel, R.id.delete_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_cancel:
                finish();
                break;
            case R.id.delete_img:
                new BaseAlertDialog(this, 1, "", "Are you sure to delete it?", new BaseAlertDialog.OnListener() {

                    @Override
                    public void onConfirm() {
                        mDbDao.deleteData();
                        historyAdapter.setDatas(mDbDao.queryData(""));
                    }
                }).show();
                break;
            default:
                break;
        }
    }


    @Override
    public int initContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initDatas() {
        Utils.showLoadingDialog(activity);
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/book/search-index", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {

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
    public void initInfo(String response) {
        SerachItem item = HttpUtils.getGson().fromJson(response, SerachItem.class);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JsonParser parser = new JsonParser();
            List<SerachItem.HotWord> hotWords = new ArrayList<>();
            // getString throws JSONException when hot_word is absent. The catch below then skips
            // the hot words, but the trending row is still built.
            JsonArray hotWordArray = parser.parse(jsonObject.getString("hot_word")).getAsJsonArray();
            for (JsonElement element : hotWordArray) {
                SerachItem.HotWord hotWord = HttpUtils.getGson().fromJson(element, SerachItem.HotWord.class);
                hotWords.add(hotWord);
            }
            // With no hot words the grid gets no adapter or layout manager and stays empty.
            if (hotWords.size() != 0) {

                HotWordsAdapter hotWordsAdapter = new HotWordsAdapter(hotWords);
                RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
                layoutManager.setAutoMeasureEnabled(true);
                activity_search_hotwords_grid.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(activity, 12)));
                activity_search_hotwords_grid.setLayoutManager(layoutManager);
                activity_search_hotwords_grid.setAdapter(hotWordsAdapter);

                hotWordsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        List<SerachItem.HotWord> data = hotWordsAdapter.getData();

                        mKeyWord = data.get(position).getKeyword();
                        activity_search_keywords.setText(mKeyWord);
                        // Reset to the first page before gotoSearch, which reads pageNum for its
                        // page_num parameter.
                        pageNum = 1;
                        Utils.showLoadingDialog(activity);
                        gotoSearch(mKeyWord);
                        // Only unseen keywords are stored, so the history keeps no duplicates.
                        if (!mDbDao.hasData(mKeyWord)) {
                            mDbDao.insertData(mKeyWord);
                        }
                        // Analytics event for a hot-word tap, of type tag, carrying the keyword
                        // and the hot word's id.
                        Map<String, Object> clickEvent = new HashMap<String, Object>();
                        clickEvent.put("type", "tag");
                        clickEvent.put("name", mKeyWord);
                        clickEvent.put("bid", data.get(position).getId());
                        LocalDataUploadUtils.uploadDeeplink(activity, "search_item_click", HttpUtils.getGson().toJson(clickEvent));
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        SearchVerticalAdapter trendingAdapter = new SearchVerticalAdapter(item.list);
        LinearLayoutManager linearLayoutManager = new MyContentLinearLayoutManager(activity);

        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        activity_search_book_grid.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(activity, 10)));
        activity_search_book_grid.setLayoutManager(linearLayoutManager);
        activity_search_book_grid.setAdapter(trendingAdapter);
        // The trending list is copied into an ArrayList so that the tapped position and the whole
        // list can travel as intent extras to the book detail screen.
        ArrayList<StroreBookcLable.Book> books = new ArrayList<>();
        for (StroreBookcLable.Book book : item.list) {
            books.add(book);
        }
        // The trending section shows only when the index returned at least one book.
        if (item.list.size() > 0) {
            trendingLl.setVisibility(View.VISIBLE);
        } else {
            trendingLl.setVisibility(View.GONE);
        }

        trendingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                Intent intent = new Intent(activity, NewBookInfoActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("bean", books);
                activity.startActivity(intent);
                Map<String, Object> clickEvent = new HashMap<String, Object>();
                clickEvent.put("type", "book");
                // name carries the current keyword, which may still be null if nothing has been
                // searched yet.
                clickEvent.put("name", mKeyWord);
                clickEvent.put("bid", books.get(position).book_id);
                LocalDataUploadUtils.uploadDeeplink(activity, "search_item_click", HttpUtils.getGson().toJson(clickEvent));

            }
        });


    }

    /**
     * Result list state. options is the single backing list handed to resultAdapter, optionCount
     * counts the rows already shown, pageNum is the next page to request, and totalPage is the
     * count reported by the latest reply.
     */
    OptionRecyclerViewAdapter resultAdapter;
    List<OptionBeen> options;
    LayoutInflater inflater;
    int optionCount;
    int pageNum = 1;
    int totalPage;


    /**
     * Applies one page of search results. A first page replaces the list and installs a fresh
     * adapter, and a later page is appended in place. When the first page brings nothing, the
     * no-result view is shown and a result event is sent.
     */
    public void initNextInfo(String response) {
        OptionItem optionItem = HttpUtils.getGson().fromJson(response, OptionItem.class);
        totalPage = optionItem.total_page;
        MyToash.Log("initNextInfo", optionItem.toString());

        // A page is used only if the server reports pages, the requested page is within them and
        // the list is non-empty. For example, with total_page 3, pageNum is 4 after page 3, so a
        // further load-more reply fails this check and nothing is appended.
        if (totalPage != 0 && pageNum <= totalPage && !optionItem.list.isEmpty()) {
            activity_search_keywords_listview.setVisibility(View.VISIBLE);
            int size = optionItem.list.size();
            // Page 1 means a new search. The old rows are dropped, the result container replaces
            // the keyword panel, and a new adapter is made over the same options list.
            if (pageNum == 1) {
                activity_search_keywords_listview_noresult.setVisibility(View.GONE);
                searchRe.setVisibility(View.VISIBLE);
                activity_search_keywords_scrollview.setVisibility(View.GONE);
                options.clear();
                options.addAll(optionItem.list);
                optionCount = size;

                LinearLayoutManager layoutManager = new MyContentLinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                activity_search_keywords_listview.setLayoutManager(layoutManager);

                resultAdapter = new OptionRecyclerViewAdapter(options);
                activity_search_keywords_listview.setAdapter(resultAdapter);

            } else {
                options.addAll(optionItem.list);
                // The new rows follow the optionCount rows already shown: with 10 loaded and 10
                // more added, it notifies positions 10–19.
                resultAdapter.notifyItemRangeInserted(optionCount, size);
                optionCount += size;
            }

            // next page to request
            pageNum = optionItem.current_page + 1;


            // The listener is set again on every accepted page. It passes every loaded row to the
            // detail screen, not just the tapped one, together with the tapped position.
            resultAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    List<OptionBeen> data = resultAdapter.getData();
                    ArrayList<StroreBookcLable.Book> books = new ArrayList<>();
                    // The OptionBeen rows are iterated as Book values, which is the form the
                    // detail screen receives.
                    for (StroreBookcLable.Book book : data) {
                        books.add(book);
                    }

                    Intent intent = new Intent(activity, NewBookInfoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("bean", books);
                    activity.startActivity(intent);
                    Map<String, Object> clickEvent = new HashMap<String, Object>();
                    clickEvent.put("bookId", data.get(position).getBook_id());
                    LocalDataUploadUtils.uploadDeeplink(activity, "search_result_click", HttpUtils.getGson().toJson(clickEvent));
                }
            });
        }

        // pageNum is still 1 here only when the branch above accepted no page, or when the reply's
        // current_page was 0. That makes this the first-page outcome check, and both of its cases
        // send the same search_result_got event with the keyword.
        if (pageNum == 1) {
            // With no pages reported or no rows held, the no-result view replaces the refresh
            // layout.
            if (totalPage == 0 || options.isEmpty()) {
                activity_search_keywords_listview_noresult.setVisibility(View.VISIBLE);
                searchRe.setVisibility(View.GONE);
                Map<String, String> resultEvent = new HashMap<String, String>();
                resultEvent.put("result", "got");
                resultEvent.put("key", mKeyWord);
                LocalDataUploadUtils.uploadDeeplink(activity, "search_result_got", HttpUtils.getGson().toJson(resultEvent));
            } else {
                activity_search_keywords_listview.setVisibility(View.VISIBLE);
                activity_search_keywords_listview_noresult.setVisibility(View.GONE);
                Map<String, String> resultEvent = new HashMap<String, String>();
                resultEvent.put("result", "got");
                resultEvent.put("key", mKeyWord);
                LocalDataUploadUtils.uploadDeeplink(activity, "search_result_got", HttpUtils.getGson().toJson(resultEvent));
            }
        }

        // The keyword panel is hidden after every reply, whether or not a page was accepted.
        activity_search_keywords_scrollview.setVisibility(View.GONE);
    }


    /**
     * Sends one page request for key using the current pageNum, so callers must set pageNum first.
     * The reply goes to initNextInfo, and both outcomes hide the loading dialog and end any
     * refresh or load-more animation.
     */
    public void gotoSearch(String key) {

        ReaderParams params = new ReaderParams(this);
        params.putExtraParams("keyword", key);
        params.putExtraParams("page_num", "" + pageNum);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-service.example/book/search", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {

            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
                searchRe.finishRefresh();
                searchRe.finishLoadMore();
            }

            @Override
            public void onResponse(String response) {
                Utils.hideLoadingDialog();
                initNextInfo(response);
                searchRe.finishRefresh();
                searchRe.finishLoadMore();
            }
        });
    }


    @Override
    public void initViews() {
        mDbDao = new DbDao(this);
        options = new ArrayList<>();

        inflater = LayoutInflater.from(activity);

        // A keyword already set on the field before this point is shown as the input hint.
        if (mKeyWord != null) {
            mKeyWordHint = mKeyWord;
            activity_search_keywords.setHint(mKeyWord);
        }

        searchRe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Utils.hideLoadingDialog();
                // initNextInfo has already moved pageNum to the page after the last one shown.
                if (mKeyWord != null) {
                    gotoSearch(mKeyWord);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Utils.hideLoadingDialog();
                // Pull-to-refresh restarts from page 1 for the same keyword, so initNextInfo
                // replaces the list rather than appending. Nothing is requested while no keyword
                // has been searched.
                pageNum = 1;
                if (mKeyWord != null) {
                    gotoSearch(mKeyWord);
                }
            }
        });
        activity_search_keywords.clearFocus();
        activity_search_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a search. Any other
                // action just hides the keyboard, and returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = activity_search_keywords.getText().toString();
                    if (StringUtil.isNotEmpty(key)) {
                        Utils.showLoadingDialog(activity);
                        mKeyWord = key;
                        pageNum = 1;
                        gotoSearch(key);
                        if (!mDbDao.hasData(mKeyWord)) {
                            mDbDao.insertData(mKeyWord);
                        }
                        hideSoftInput();
                    }
                }
                hideSoftInput();
                return false;
            }
        });

        activity_search_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text brings back the keyword panel and hides both the results and
                // the no-result view. Any text shows the result container and the clear button,
                // even before a search has run.
                if (s.length() == 0) {
                    searchRe.setVisibility(View.GONE);
                    activity_search_keywords_listview_noresult.setVisibility(View.GONE);
                    activity_search_keywords_scrollview.setVisibility(View.VISIBLE);
                    closeEt.setVisibility(View.GONE);
                } else {
                    closeEt.setVisibility(View.VISIBLE);
                    searchRe.setVisibility(View.VISIBLE);

                    activity_search_keywords_scrollview.setVisibility(View.GONE);


                }
            }
        });
        toDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SearchActivity.this, MainActivity.class).putExtra("setTab", 1));
            }
        });
        closeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text passes through the text watcher above, which restores the
                // keyword panel.
                activity_search_keywords.setText("");
            }
        });


        searchHistoryRe.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(mDbDao.queryData(""));
        searchHistoryRe.setAdapter(historyAdapter);

        // Clicks on a row's delete icon go to the child-click listener instead of the row click.
        historyAdapter.addChildClickViewIds(R.id.adapter_delete_img);
        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.adapter_delete_img) {

                    new BaseAlertDialog(activity, 1, "", "Are you sure to delete it?", new BaseAlertDialog.OnListener() {

                        @Override
                        public void onConfirm() {
                            // The row is found by re-querying the store and indexing it with the
                            // adapter position. This relies on queryData("") returning rows in the
                            // same order the adapter shows them.
                            mDbDao.delete(mDbDao.queryData("").get(position));
                            historyAdapter.setDatas(mDbDao.queryData(""));
                        }
                    }).show();
                }
            }
        });

        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A history tap searches that keyword from page 1. Setting the text also fires the
                // text watcher, which shows the result container.
                Utils.showLoadingDialog(activity);
                List<String> data = historyAdapter.getData();
                pageNum = 1;
                gotoSearch(data.get(position));
                activity_search_keywords.setText(data.get(position));
                mKeyWord = data.get(position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the results or no-result view for the keyword panel and keeps the
        // typed text. The screen closes only when back is pressed from the keyword panel.
        if (searchRe.getVisibility() == View.VISIBLE || activity_search_keywords_listview_noresult.getVisibility() == View.VISIBLE) {
            searchRe.setVisibility(View.GONE);
            activity_search_keywords_listview_noresult.setVisibility(View.GONE);
            activity_search_keywords_scrollview.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
