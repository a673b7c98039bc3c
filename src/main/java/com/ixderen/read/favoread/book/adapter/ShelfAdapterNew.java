/*
 * Feeds the bookshelf list with one row per BaseBook and switches it between two modes. In normal
 * mode, taps and long presses go to the OnItemclickLister; in delete mode, taps toggle books in
 * checkedBookList. The six-argument setDeletable hands in the delete button views, which
 * refreshBtn restyles with the current selection count. It also wires that button to a confirm
 * dialog that removes the checked books from the local database, their folder on storage, the
 * in-memory list and the server through deleteBook. The adapter holds the caller's list itself, so
 * removals here change what the owner holds.
 */
package com.ixderen.read.favoread.book.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.bean.OnItemclickLister;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.dialog.BaseAlertDialog;
import com.ixderen.read.favoread.fragment.NovelFragmentNew;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.FileManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ShelfAdapterNew extends BaseAdapter {


    /**
     * The three delete button views stay null until the six-argument setDeletable supplies them;
     * refreshBtn skips restyling while shelf_book_delete_btn is null.
     */
    private TextView mDeleteBtn;
    int mode;
    private ImageView novelDelete;
    private LinearLayout shelf_book_delete_btn;
    OnItemclickLister itemClickListener;
    private List<BaseBook> mBookList;
    /**
     * Size of the list at construction; later removals do not change it.
     */
    int bookCount = 0;
    private Activity mActivity;
    private boolean mIsDeletable = false;

    /**
     * Books picked in delete mode. Membership tests use BaseBook.equals, and the list is emptied
     * on every mode change and after a confirmed delete.
     */
    public List<BaseBook> checkedBookList = new ArrayList<>();


    /**
     * Keeps the given list reference, so getCount follows changes the caller makes, and removals
     * made here reach the caller.
     */
    public ShelfAdapterNew(OnItemclickLister itemClickListener, List<BaseBook> mBookList, Activity mActivity) {

        this.itemClickListener = itemClickListener;
        this.mBookList = mBookList;
        bookCount = mBookList.size();
        this.mActivity = mActivity;
    }

    /**
     * Sends the comma-joined ids as JSON built by ReaderParams to the remote endpoint. Both
     * callbacks are empty, so the local removal done before this call stands whatever the server
     * answers.
     */
    public void deleteBook(String book_id) {
        ReaderParams params = new ReaderParams(mActivity);
        params.putExtraParams("book_id", book_id);

        String paramsJson = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader.example/user/collect-del", paramsJson, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
            }

            @Override
            public void onResponse(String response) {
            }
        });

    }


    @Override
    public int getCount() {
        return this.mBookList.size();
    }

    /**
     * Returns null for a position at or past the end instead of throwing; getView checks the
     * position before using the result.
     */
    @Override
    public BaseBook getItem(int i) {
        if (i < this.mBookList.size()) {
            return this.mBookList.get(i);
        }
        return null;
    }

    /**
     * Clears the selection and updates the button before the mode flag changes. Rows are not
     * redrawn here, so they show the new mode only when getView next runs.
     */
    public void setDeletable(boolean deletable) {
        checkedBookList.clear();
        refreshBtn();
        this.mIsDeletable = deletable;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Defers to BaseAdapter, which reports a single view type, so every recycled view is an
     * item_shelf_list_vertical row.
     */
    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        try {
            ViewHolder viewHolder;
            final BaseBook book = getItem(position);

            // Inflates a row only when none is recycled and stores its ViewHolder in the tag, so
            // recycled rows skip the view lookups.
            if (view == null) {
                view = LayoutInflater.from(this.mActivity).inflate(R.layout.item_shelf_list_vertical, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) view.getTag());

            }


            // Guards against positions past the end, where getItem returned null.
            if (position < this.mBookList.size()) {
                GlideImageLoader.setRadiusCacheImage(mActivity, 4, book.getCover(), viewHolder.item_store_label_male_vertical_img);

                String name = book.getName();
                viewHolder.item_store_label_male_vertical_text.setText(name);


                // Visibility and listeners are set in both branches because a recycled row may
                // still carry the other mode's settings.
                if (this.mIsDeletable) {
                    viewHolder.shelfitem_check.setVisibility(View.VISIBLE);
                    viewHolder.store_label_male_img.setVisibility(View.VISIBLE);

                    // The check box does not take taps itself, so its state changes only through
                    // the row listener below.
                    viewHolder.shelfitem_check.setClickable(false);
                    // A row recycled from normal mode drops its long-press action.
                    viewHolder.item_store_label_male_vertical_layout.setOnLongClickListener(null);
                    viewHolder.item_store_label_male_vertical_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Each tap toggles the book. With an empty selection, the first tap
                            // adds it and checks the box, and a second tap removes it and unchecks
                            // it; refreshBtn then shows the new count.
                            if (!ShelfAdapterNew.this.checkedBookList.contains(book)) {
                                ShelfAdapterNew.this.checkedBookList.add(book);
                                viewHolder.shelfitem_check.setChecked(true);
                            } else if (ShelfAdapterNew.this.checkedBookList.contains(book)) {
                                ShelfAdapterNew.this.checkedBookList.remove(book);
                                viewHolder.shelfitem_check.setChecked(false);
                            }
                            ShelfAdapterNew.this.refreshBtn();
                        }
                    });


                    viewHolder.shelfitem_check.setVisibility(View.VISIBLE);
                    viewHolder.store_label_male_img.setVisibility(View.VISIBLE);



                    // Restores the mark from checkedBookList because the recycled view may show
                    // another book's state; this is also how selectAll reaches the screen.
                    if (this.checkedBookList.contains(book)) {
                        viewHolder.shelfitem_check.setChecked(true);
                    } else {
                        viewHolder.shelfitem_check.setChecked(false);
                    }

                } else {

                    viewHolder.shelfitem_check.setVisibility(View.GONE);
                    viewHolder.store_label_male_img.setVisibility(View.GONE);

                    viewHolder.shelfitem_check.setClickable(false);
                    // In normal mode, taps and long presses report the book and its position to
                    // the listener. Returning true consumes the long press, so no tap follows it.
                    viewHolder.item_store_label_male_vertical_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ShelfAdapterNew.this.itemClickListener.onItemClick(book, position);
                        }
                    });


                    viewHolder.item_store_label_male_vertical_layout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            ShelfAdapterNew.this.itemClickListener.onItemLongClick(book, position);

                            return true;
                        }

                    });

                }

            }


        } catch (Exception unused) {
        }

        return view;

    }

    public boolean isDeletable() {
        return this.mIsDeletable;
    }


    /**
     * Restyles the delete button for the selection size. With 0 it turns gray, shows a count of 0
     * and uses the plain icon; with, say, 3 it uses the main color with white text showing 3 and
     * the colored icon. The text and icon views are touched only when shelf_book_delete_btn is
     * set, since the six-argument setDeletable assigns all three together.
     */
    public void refreshBtn() {
        int size = this.checkedBookList.size();
        if (size == 0) {
            if (this.shelf_book_delete_btn != null) {
                this.shelf_book_delete_btn.setBackgroundResource(R.color.lightgray2);
                this.mDeleteBtn.setTextColor(Color.GRAY);
                this.mDeleteBtn.setText(String.format(LanguageUtil.getString(this.mActivity, R.string.noverfragment_shanchushuji2), 0));
                this.novelDelete.setImageResource(R.mipmap.novel_delete);
            }
        } else if (this.shelf_book_delete_btn != null) {
            this.mDeleteBtn.setText(String.format(LanguageUtil.getString(this.mActivity, R.string.noverfragment_shanchushuji2), size));
            this.mDeleteBtn.setTextColor(Color.WHITE);
            this.shelf_book_delete_btn.setBackgroundResource(R.color.mainColor);
            this.novelDelete.setImageResource(R.mipmap.novel_delete_co);
        }
    }


    /**
     * Replaces the selection with all books or none, then updates the button; check marks change
     * on screen only when rows are next drawn.
     */
    public void selectAll(boolean selectall) {
        this.checkedBookList.clear();
        if (selectall) {
            this.checkedBookList.addAll(this.mBookList);
        }
        refreshBtn();
    }

    /**
     * Enters or leaves delete mode with the button views the adapter should drive, then redraws
     * every row and resets the button to an empty selection.
     */
    public void setDeletable(boolean deletable, ImageView novelDelete, LinearLayout shelf_book_delete_btn, TextView mDeleteBtn, int mode,NovelFragmentNew.DeleteBook deleteBook) {

        this.checkedBookList.clear();
        this.mIsDeletable = deletable;
        this.mode = mode;


        this.mDeleteBtn = mDeleteBtn;
        this.novelDelete = novelDelete;
        this.shelf_book_delete_btn = shelf_book_delete_btn;

        // A null button leaves no delete action wired, and refreshBtn then changes nothing.
        if (shelf_book_delete_btn != null) {
            shelf_book_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new BaseAlertDialog(ShelfAdapterNew.this.mActivity, 1, "", "Are you sure to remove the book(s) from your library?", new BaseAlertDialog.OnListener() {
                        @Override
                        public void onConfirm() {
                            // The empty check also keeps the substring below from running on an
                            // empty string.
                            if (!ShelfAdapterNew.this.checkedBookList.isEmpty()) {
                                StringBuilder ids = new StringBuilder();
                                for (BaseBook book : checkedBookList) {
                                    ids.append("," + book.getBook_id());
                                    // A book with a nonzero local id has its stored record
                                    // deleted; otherwise its chapter rows are deleted at once. In
                                    // both cases, chapter rows for the book id are then deleted in
                                    // the background and its folder under Reader/book/ on storage
                                    // is removed.
                                    if (book.getId() != 0) {
                                        LitePal.delete(BaseBook.class, book.getId());

                                    } else {
                                        LitePal.deleteAll(ChapterItem.class, "book_id = ?", book.getBook_id());
                                    }
                                    LitePal.deleteAllAsync(ChapterItem.class, "book_id = ?", book.getBook_id());
                                    FileManager.deleteFile(FileManager.getSDCardRoot().concat("Reader/book/").concat(book.getBook_id() + "/"));

                                }

                                // Drops the leading comma: books 12 and 34 build ",12,34", which
                                // becomes "12,34".
                                String id = ids.toString().substring(1);

                                // The list is already shortened when deleteBook.success runs, and
                                // the server request is sent last.
                                ShelfAdapterNew.this.mBookList.removeAll(ShelfAdapterNew.this.checkedBookList);
                                ShelfAdapterNew.this.checkedBookList.clear();
                                deleteBook.success();
                                ShelfAdapterNew.this.deleteBook(id);
                            }



                        }
                    }).show();


                }
            });
        }
        notifyDataSetChanged();
        refreshBtn();
    }

    /**
     * Holds one row's views, looked up once per inflated row and reused while the row is recycled.
     */
    public class ViewHolder {
        @BindView(R.id.item_store_label_male_vertical_img)
        public ImageView item_store_label_male_vertical_img;
        @BindView(R.id.item_store_label_male_vertical_layout)
        public LinearLayout item_store_label_male_vertical_layout;
        @BindView(R.id.item_store_label_male_vertical_text)
        public TextView item_store_label_male_vertical_text;
        @BindView(R.id.item_store_label_male_vertical_text2)
        public TextView item_store_label_male_vertical_text2;
        @BindView(R.id.shelfitem_check)
        public CheckBox shelfitem_check;
        @BindView(R.id.store_label_male_img)
        public ImageView store_label_male_img;

        public ViewHolder(View view) {
            // Fills the annotated fields from the row view; a missing or mistyped view fails here,
            // inside getView's try block.
            ButterKnife.bind(this, view);
        }
    }
}
