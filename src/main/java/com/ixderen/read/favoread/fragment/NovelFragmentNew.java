/*
 * Shows the user's bookshelf as a grid, opens books, runs a delete mode, and keeps shelf order in
 * the local LitePal store. onCreateView finds the views, then fills the grid in one of two ways:
 * from the server (init → handleResult) on first launch, or otherwise from stored rows with
 * isAddBookSelf = 1, ordered by bookselfPosition descending. Each refresh builds a new
 * ShelfAdapterNew over bookLists and uses its count to switch between the grid and the empty-state
 * layout, showing or hiding the edit button to match. A long press or the edit button passes the
 * delete controls to the adapter, and its DeleteBook callback restores the normal view.
 * AddBookSelf events from EventBus give a book the highest shelf position.
 */
package com.ixderen.read.favoread.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixderen.read.favoread.MainActivity;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.BaseActivity;
import com.ixderen.read.favoread.activity.TaskCenterActivity;
import com.ixderen.read.favoread.bean.OnItemclickLister;
import com.ixderen.read.favoread.bean.ReadPointBean;
import com.ixderen.read.favoread.book.adapter.ShelfAdapterNew;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.been.ReadHistory;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.config.ReaderConfig;
import com.ixderen.read.favoread.eventbus.AddBookSelf;
import com.ixderen.read.favoread.eventbus.SystemSettingUpdated;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.MyToash;
import com.ixderen.read.favoread.utils.PopManager;
import com.ixderen.read.favoread.view.AdaptionGridViewNoMargin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class NovelFragmentNew extends Fragment {
    AdaptionGridViewNoMargin bookGridView;
    public ShelfAdapterNew adapter;
    /**
     * Current shelf contents that the adapter is built over; exchangePosition and refreshBookSelf
     * change it in place, and every reload from the store replaces it.
     */
    public List<BaseBook> bookLists;
    BaseBook currentBook;
    /**
     * Host activity, taken in onCreate, which runs before onCreateView. It is the context for the
     * adapter and the request params.
     */
    Activity activity;
    View navigationView;
    /**
     * Delete bar passed in through the constructor; its delete button and delete icon are handed
     * to the adapter when delete mode starts.
     */
    LinearLayout deleteLayout;
    ImageView novelDeleteView, editShelfView;
    public TextView text_done, toDiscover;
    LinearLayout notDataLayout;
    NestedScrollView bookScrollView;
    private TextView mDeleteBtn;
    public List<BaseBook> bookReadList;
    private ImageView reward_img;
    /**
     * Holds a shelf item's check box, which ButterKnife binds from the item view given to the
     * constructor.
     */
    public class ViewHolder {
        @BindView(R.id.shelfitem_check)
        public CheckBox shelfitem_check;
        public RelativeLayout shelfitem_layout;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The constructor needs a non-null deleteLayout, because it looks up the delete button and
     * icon inside it straight away. A null bookLists leaves the field unset until a reload fills
     * it.
     */
    @SuppressLint("ValidFragment")
    public NovelFragmentNew(List<BaseBook> bookLists, LinearLayout deleteLayout){
        MyToash.Log("shelf_book_delete_btn 11", (deleteLayout == null) + "");
        this.deleteLayout = deleteLayout;
        mDeleteBtn = deleteLayout.findViewById(R.id.shelf_book_delete_del);
        novelDeleteView = deleteLayout.findViewById(R.id.novel_delete);
        if (bookLists != null) {
            this.bookLists = bookLists;
        }
    }

    /**
     * Opening a book marks it as on the shelf (addBookSelf 1) before ChapterManager opens it; the
     * history-book callbacks do nothing here. A long press enters edit mode: it shows Done and
     * hides the edit and reward icons.
     */
    OnItemclickLister itemClickListener = new OnItemclickLister() {
        @Override
        public void onItemClick(BaseBook baseBook, int pos) {
            if (baseBook != null) {
                baseBook.setAddBookSelf(1);
                ChapterManager.getInstance().openBook(baseBook);
                ReaderConfig.IS_DEBUG = true;
            }
        }
        @Override
        public void onItemClick(ReadHistory.ReadHistoryBook baseBook, int pos) {
        }
        @Override
        public void onItemLongClick(BaseBook baseBook, int position) {
            setLongClickListener(position);
            text_done.setVisibility(View.VISIBLE);
            editShelfView.setVisibility(View.GONE);
            reward_img.setVisibility(View.GONE);
        }

        @Override
        public void onItemLongClick(ReadHistory.ReadHistoryBook baseBook, int position) {

        }
    };

    /**
     * Re-reads the shelf from the store, highest position first, and rebuilds the adapter. It runs
     * when the app is not on first launch and when a result with request code 123 arrives.
     */
    private void loadBookList(){
        bookLists = LitePal.where("isAddBookSelf = ?", "1").order("bookselfPosition desc").find(BaseBook.class);
        adapter = new ShelfAdapterNew(itemClickListener, bookLists, activity);
        bookGridView.setAdapter(adapter);
        if (adapter.getCount() > 0) {
            bookGridView.setVisibility(View.VISIBLE);
            notDataLayout.setVisibility(View.GONE);
            editShelfView.setVisibility(View.VISIBLE);
        }else {
            bookGridView.setVisibility(View.GONE);
            notDataLayout.setVisibility(View.VISIBLE);
            editShelfView.setVisibility(View.GONE);
        }
    }

    /**
     * Performs the same refresh as loadBookList, but over the in-memory bookLists and without a
     * query, so in-place changes such as exchangePosition show up.
     */
    private void setBookSelfBooks(){
        adapter = new ShelfAdapterNew(itemClickListener, bookLists, activity); // 构造适配器对象
        bookGridView.setAdapter(adapter);
        if (adapter.getCount() > 0) {
            bookGridView.setVisibility(View.VISIBLE);
            notDataLayout.setVisibility(View.GONE);
            editShelfView.setVisibility(View.VISIBLE);
        }else {
            bookGridView.setVisibility(View.GONE);
            notDataLayout.setVisibility(View.VISIBLE);
            editShelfView.setVisibility(View.GONE);
        }
    }


    /**
     * Enters delete mode: it hides the navigation, shows the delete bar, and gives the adapter the
     * delete views, the starting position and a callback. On success the callback leaves delete
     * mode, rebuilds the grid from bookLists, and recomputes visibility from the new adapter's
     * count.
     */
    private void setLongClickListener(final int position){
        navigationView.setVisibility(View.INVISIBLE);
        if (deleteLayout != null) {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDeletable(true, novelDeleteView, deleteLayout, mDeleteBtn, position, new DeleteBook() {
            @Override
            public void success() {
                text_done.setVisibility(View.GONE);
                editShelfView.setVisibility(View.VISIBLE);
                reward_img.setVisibility(View.VISIBLE);
                navigationView.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                if (adapter != null && adapter.isDeletable()){
                    adapter.setDeletable(false);
                }

                if (bookLists.isEmpty()) {
                    setDataBaseData(false);
                } else {
                    setBookSelfBooks();
                }

                if (adapter.getCount() > 0){
                    bookGridView.setVisibility(View.VISIBLE);
                    notDataLayout.setVisibility(View.GONE);
                    editShelfView.setVisibility(View.VISIBLE);
                }else {
                    bookGridView.setVisibility(View.GONE);
                    notDataLayout.setVisibility(View.VISIBLE);
                    editShelfView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Leaves delete mode only when the adapter is in it; otherwise a Done tap changes only the
     * visibility set by its caller.
     */
    public void doneOnclick(){
        if (adapter != null && adapter.isDeletable()){
            adapter.setDeletable(false);
            adapter.notifyDataSetChanged();
            navigationView.setVisibility(View.VISIBLE);
            if (deleteLayout != null) {
                deleteLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives baseBook the list size as its position, then numbers the other books downward in list
     * order, writing each value to the store by id. Example with [A, B, C] and B passed: B gets 3,
     * A gets 2, C gets 1. Because loads order positions descending, B shows first next time.
     * Callers add baseBook to bookLists first, so the others run from size-1 down to 1.
     */
    public void exchangePosition(BaseBook baseBook) {
        ContentValues values = new ContentValues();
        baseBook.setBookselfPosition(bookLists.size());
        values.put("bookselfPosition",bookLists.size());
        LitePal.update(BaseBook.class, values, baseBook.getId());
        int count = bookLists.size();
        for (BaseBook book : bookLists) {
            if (!book.getBook_id().equals(baseBook.getBook_id())) {
                count--;
                ContentValues bookValues = new ContentValues();
                book.setBookselfPosition(count);
                bookValues.put("bookselfPosition",count);
                LitePal.update(BaseBook.class, bookValues, book.getId());
            }
        }
        Collections.sort(bookLists);
    }

    /**
     * Parses the server reply, in which "list" holds a JSON array of books. Gson maps each book,
     * its array index becomes its bookselfPosition, and saveIsexist(1) stores it. The grid is then
     * built from a fresh store query rather than from the parsed objects. A missing "list" key
     * throws JSONException, which init catches and prints.
     */
    public void handleResult(String result) throws JSONException {
        JsonParser parser = new JsonParser();
        JSONObject  jsonObject = new JSONObject(result);
        JsonArray array = parser.parse(jsonObject.getString("list")).getAsJsonArray();
        bookLists = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++){
                JsonElement element = array.get(i);
                BaseBook baseBook = HttpUtils.getGson().fromJson(element, BaseBook.class);
                baseBook.setBookselfPosition(i);
                // Ids of zero or below are reset to 0; positive ids are kept.
                if (baseBook.getId() > 0){
                    baseBook.setId(baseBook.getId());
                }else {
                    baseBook.setId(0);
                }
                baseBook.saveIsexist(1);
            }
        }
        bookLists = LitePal.where("isAddBookSelf = ?", "1").order("bookselfPosition desc").find(BaseBook.class);
        adapter = new ShelfAdapterNew(itemClickListener, bookLists, activity); // 构造适配器对象
        bookGridView.setAdapter(adapter);
        adapter = new ShelfAdapterNew(itemClickListener, bookLists, activity); // 构造适配器对象
        bookGridView.setAdapter(adapter);
        if (adapter.getCount() > 0){
            bookGridView.setVisibility(View.VISIBLE);
            notDataLayout.setVisibility(View.GONE);
            editShelfView.setVisibility(View.VISIBLE);
        }else {
            bookGridView.setVisibility(View.GONE);
            notDataLayout.setVisibility(View.VISIBLE);
            editShelfView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the user's collected books with the standard params and hands a successful reply to
     * handleResult. An error response leaves the views as they are.
     */
    public void init(){
        ReaderParams params = new ReaderParams(activity);
        String paramsJson = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/user/book-collect", paramsJson, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onResponse(String result) {
                try {
                    handleResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            loadBookList();
        }
    }

    /**
     * The framework uses this constructor when it recreates the fragment; on that path
     * deleteLayout, mDeleteBtn and novelDeleteView stay null.
     */
    public NovelFragmentNew() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf_old, null);
        text_done = view.findViewById(R.id.text_done);
        reward_img = view.findViewById(R.id.reward_img);
        notDataLayout = view.findViewById(R.id.notData_ll);
        toDiscover = view.findViewById(R.id.to_discover);
        // The reward icon is shown only when the shared system setting exists and show_task is 1.
        // systemSettingUpdate applies the same rule again when the setting changes.
        ReadPointBean.SystemSetting mSystemSetting = PopManager.getInstance().mSystemSetting;
        if (mSystemSetting != null && mSystemSetting.getShow_task() == 1) {
            reward_img.setVisibility(View.VISIBLE);
        }else {
            reward_img.setVisibility(View.GONE);
        }

        RelativeLayout titleBar = view.findViewById(R.id.bool);
        int statusBarHeight = BaseActivity.getStatusBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleBar.setLayoutParams(layoutParams);
        reward_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, TaskCenterActivity.class));
            }
        });

        bookGridView = view.findViewById(R.id.bookShelf);
        bookScrollView = view.findViewById(R.id.fragment_bookshelf_scrollview);
        // The host must be a MainActivity, as the cast shows; its navigation view is hidden during
        // delete mode.
        navigationView = ((MainActivity) activity).getNavigationView();
        editShelfView = view.findViewById(R.id.tv_editShelf);
        // On first launch the shelf comes from the server, and handleResult stores it; later
        // launches read the store directly.
        if (ReaderApplication.isFirstLaunch) {
            init();
        }else {
            loadBookList();
        }

        editShelfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_done.setVisibility(View.VISIBLE);
                editShelfView.setVisibility(View.GONE);
                reward_img.setVisibility(View.GONE);
                // The edit button passes the item count as the position, one past the last index:
                // with 5 books it passes 5.
                setLongClickListener(adapter.getCount());
            }
        });

        text_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_done.setVisibility(View.GONE);
                editShelfView.setVisibility(View.VISIBLE);
                reward_img.setVisibility(View.VISIBLE);
                doneOnclick();
            }
        });

        toDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.SetTab(1);
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime. The handlers run on the main thread, so they can touch views.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(AddBookSelf addBookSelf) {
        boolean isHas = false;
        for (BaseBook book : bookLists){
            if (book.getBook_id().equals(addBookSelf.baseBook.getBook_id())){
                currentBook = book;
                isHas = true;
                break;
            }
        }
        if (!isHas){
            currentBook = addBookSelf.baseBook;
            currentBook.saveIsexist(1);
            bookLists.add(addBookSelf.baseBook);
        }
        exchangePosition(currentBook);
        setBookSelfBooks();
        bookScrollView.scrollTo(0,0);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Rebuilds the grid when bookLists is null or has items; when it is empty the grid is left
     * unchanged.
     */
    public void setDataBaseData(boolean loading){
        if (bookLists == null || !bookLists.isEmpty()) {
            setBookSelfBooks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void systemSettingUpdate(SystemSettingUpdated event) {
        ReadPointBean.SystemSetting mSystemSetting = PopManager.getInstance().mSystemSetting;
        if (mSystemSetting != null && mSystemSetting.getShow_task() == 1) {
            reward_img.setVisibility(View.VISIBLE);
        }else {
            reward_img.setVisibility(View.GONE);
        }
    }

    /**
     * Callback given to ShelfAdapterNew.setDeletable. On success the fragment leaves delete mode
     * and refreshes; fail does nothing here.
     */
    public interface DeleteBook{
        void success();
        void fail();
    }
}
