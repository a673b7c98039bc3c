/*
 * Shows a book's chapter list as a full-height panel on the left of the screen. In onCreate the
 * dialog picks night or day colours, binds its views, and then calls initData. initData fills in a
 * missing current chapter from the stored copy of the book and asks ChapterManager for the
 * catalog. The callback sets the cover, title and chapter count, then passes the chapters to
 * initInfo, which builds the adapter, highlights the current chapter and scrolls to it. Taps on a
 * chapter row or on the book info area go to the CatalogDialogInterface along with this dialog.
 */
package com.ixderen.read.favoread.newreader.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.adapter.ChapterAdapter;
import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.bean.BookChapterCatalog;
import com.ixderen.read.favoread.newreader.bean.GetBookChapterListCallBack;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.utils.InternetUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CatalogDialog extends Dialog {


    public List<ChapterItem> mItemList;
    public ListView mListView;
    BaseBook book;
    private boolean isNightMode;
    private FragmentActivity mContext;
    private CatalogDialogInterface catalogDialogInterface;
    /**
     * The value "0" means the caller gave no current chapter; initData and initInfo both check for
     * it.
     */
    private String current_chapter_id = "0";
    /**
     * List row to scroll to once the chapters are shown; it is only used when it is smaller than
     * the list size.
     */
    private int mDisplayOrder;
    private ImageView book_im;
    private TextView flag_type;
    private TextView book_na;
    private TextView book_zhang;

    public CatalogDialog(FragmentActivity context, BaseBook book, String current_chapter_id, int mDisplayOrder, CatalogDialogInterface catalogDialogInterface) {
        super(context, R.style.MyDialogStyleBottom);
        this.mContext = context;
        this.book = book;
        this.current_chapter_id = current_chapter_id;
        this.mDisplayOrder = mDisplayOrder;
        this.catalogDialogInterface = catalogDialogInterface;
    }

    /**
     * Needs the views bound first, because the catalog callback writes to book_im, book_na,
     * book_zhang and mListView; onCreate calls this after binding them.
     */
    public void initData() {
        try {
            BaseBook savedBook = LitePal.where("book_id = ?", book.getBook_id())
                    .findFirst(BaseBook.class);
            // With no chapter given, the saved reading position from the database is used. It is
            // written back onto book, so onInfoClick gets the same values. If nothing is saved,
            // the passed values are copied unchanged.
            if (current_chapter_id.equals("0")) {
                if (savedBook != null) {
                    mDisplayOrder = savedBook.getCurrent_chapter_displayOrder();
                    current_chapter_id = savedBook.getCurrent_chapter_id();
                }
                book.setCurrent_chapter_displayOrder(mDisplayOrder);
                book.setCurrent_chapter_id(current_chapter_id);
            }
        } catch (Exception e) {

        }

        // The catalog fields are checked one by one, so a catalog with only some fields filled
        // still updates what it can.
        ChapterManager.getInstance().loadChapterList(true, book.getBook_id(), new GetBookChapterListCallBack() {
            @Override
            public void getBookChapterList(BookChapterCatalog catalog) {
                if (catalog==null){
                    return;
                }
                if (!StringUtil.isEmpty(catalog.cover)){
                    GlideImageLoader.setRadiusCacheImageWithoutPlaceholder(mContext, Utils.dpToPx(1), catalog.cover, book_im);
                }
                if (!StringUtil.isEmpty(catalog.name)){
                    book_na.setText(catalog.name);
                }
                if (!StringUtil.isEmpty(Integer.valueOf(catalog.chapter_count))){
                    book_zhang.setText(catalog.chapter_count+" Chapters");
                }
                List<ChapterItem> list=catalog.chapter_list;
                // A null list shows a toast: an update notice when the device is online, a network
                // error when it is offline.
                if (list == null) {
                    if (InternetUtils.internet(mContext)) {
                        ToastUtil.showToast(mContext, R.string.chapterupdateing);
                    } else {
                        ToastUtil.showToast(mContext, R.string.net_error);
                    }
                } else
                    initInfo(list);
            }
        });
    }

    /**
     * Copies the chapters into a new mItemList, so removing the first entry below leaves the
     * caller's list unchanged.
     */
    public void initInfo(List<ChapterItem> catalog) {
        mItemList = new ArrayList<>();
        mItemList.addAll(catalog);
        if (mItemList.size() > 0) {
            ChapterItem itemModel = mItemList.get(0);
            // Drops a leading entry whose id is the book id followed by
            // ChapterManager.First_Page_Chapter_ID. Example: if that entry is removed from a list
            // of 11, the rows hold the remaining 10 chapters.
            if (itemModel.getChapter_id().equals(itemModel.getBook_id() + ChapterManager.First_Page_Chapter_ID)) {
                mItemList.remove(0);
            }
        }
        if (!mItemList.isEmpty()) {
            ChapterAdapter adapter = new ChapterAdapter(mContext, mItemList, mItemList.size());
            // With no known chapter, the first row is highlighted, and mDisplayOrder is reset to 0
            // so the scroll matches the highlight.
            if (current_chapter_id == null || current_chapter_id.equals("0")) {
                adapter.setCurrent_chapter_id(mItemList.get(0).getChapter_id());
                mDisplayOrder = 0;
            } else {
                adapter.setCurrent_chapter_id(current_chapter_id);
            }
            mListView.setAdapter(adapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter was built from mItemList, so a row's position is also its index
                    // in mItemList, after any first-page entry was removed.
                    ChapterItem itemModel = mItemList.get(position);
                    catalogDialogInterface.onItemClick(CatalogDialog.this, itemModel.getChapter_id());
                }
            });
            // Scrolling only happens for an in-range row. Example: with 10 rows, a display order
            // of 10 leaves the list at the top.
            if (mDisplayOrder < mItemList.size()) {
                mListView.setSelection(mDisplayOrder);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNightMode = ReadSettingManager.getInstance().isNightMode();
        // Night colours apply only when the current activity is ReadActivity; from any other
        // screen the dialog always uses day colours.
        if (!(AppManager.getAppManager().currentActivity() instanceof ReadActivity)) {
            isNightMode = false;
        }
        setContentView(R.layout.activity_chapter_catalog);
        setCancelable(true);
        Window window = this.getWindow();
        // A left gravity, no decor padding and a transparent decor leave only the layout's own
        // background showing, as a side panel.
        window.setGravity(Gravity.LEFT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置对话框高度为屏幕的高度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗体属性
        window.setAttributes(params);
        LinearLayout container = (LinearLayout) findViewById(R.id.catalog_dialog_container);

        mListView = (ListView) findViewById(R.id.activity_chapter_catalog_listview);
        book_im = (ImageView) findViewById(R.id.book_im);
        book_na = (TextView) findViewById(R.id.book_na);
        book_zhang = (TextView) findViewById(R.id.book_zhang);
        LinearLayout catalog_info = (LinearLayout) findViewById(R.id.catalog_info);
        // The container and both text views get night or day colours here; the cover image is left
        // as it is.
        if (isNightMode) {
            container.setBackgroundColor(getContext().getResources().getColor(R.color.color_1C1C1E));
            book_na.setTextColor(getContext().getResources().getColor(R.color.color_D4CFCF));
            book_zhang.setTextColor(getContext().getResources().getColor(R.color.color_6F7070));
        } else {
            container.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            book_na.setTextColor(getContext().getResources().getColor(R.color.color_000000));
            book_zhang.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }
        catalog_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catalogDialogInterface.onInfoClick(CatalogDialog.this, book);
            }
        });
        // Runs last, after every view this method finds has been assigned.
        initData();
    }


    /**
     * Both callbacks receive this dialog; onInfoClick also gets the book, with any current chapter
     * that initData filled in.
     */
    public interface CatalogDialogInterface {
        public void onItemClick(CatalogDialog catalogDialog, String chapter_id);
        public void onInfoClick(CatalogDialog catalogDialog, BaseBook book);
    }

}
