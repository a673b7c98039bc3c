/*
 * Lists read-history books in a ListView and switches between a browse mode and a multi-select
 * delete mode. In browse mode row taps and long presses go to the item listener; in delete mode
 * taps toggle the book in checkedBookList and refreshBtn updates the external delete button's
 * count and style. The six-argument setDeletable hands over the delete button, its text and icon,
 * which refreshBtn writes to, so it has to run before the one-argument form or selectAll.
 * Confirming the delete dialog removes the checked books from the shared list, sends their log ids
 * to the server and calls back the fragment.
 */
package com.ixderen.read.favoread.activity.adapter;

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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.OnItemclickLister;
import com.ixderen.read.favoread.book.been.ReadHistory;
import com.ixderen.read.favoread.dialog.BaseAlertDialog;
import com.ixderen.read.favoread.fragment.NovelFragmentNew;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReadingHistoryAdapter extends BaseAdapter {
    /**
     * Held by reference, so books removed on delete also leave the caller's list.
     */
    private List<ReadHistory.ReadHistoryBook> mBookList;
    int bookCount = 0;
    private boolean mIsDeletable = false;
    int deleteType;
    private Activity mActivity;
    private TextView mDeleteBtn;
    private ImageView novelDelete;
    private LinearLayout shelf_book_delete_btn;
    /**
     * Books ticked in delete mode; contains and remove rely on the book's equals to find entries.
     */
    public List<ReadHistory.ReadHistoryBook> checkedBookList = new ArrayList<>();
    OnItemclickLister itemListener;

    public ReadingHistoryAdapter(OnItemclickLister itemListener, List<ReadHistory.ReadHistoryBook> bookList, Activity activity) {
        this.itemListener = itemListener;
        mBookList = bookList;
        bookCount = bookList.size();
        mActivity = activity;
    }

    /**
     * Expects the log ids already joined with commas and sends them as one log_id parameter
     * together with the common request params.
     */
    public void deleteBook(String logIds) {
        ReaderParams params = new ReaderParams(mActivity);
        params.putExtraParams("log_id", logIds);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader.example/user/del-read-log", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    @Override
    public int getCount() {
        return mBookList.size();
    }

    @Override
    public ReadHistory.ReadHistoryBook getItem(int position) {
        // Past the end this returns null instead of throwing.
        if (position < mBookList.size()) return mBookList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        @BindView(R.id.lin) public LinearLayout lin;
        @BindView(R.id.book_ima) public ImageView book_ima;
        @BindView(R.id.book_name)  public TextView book_name;
        @BindView(R.id.book_ogawa)  public TextView book_ogawa;
        @BindView(R.id.book_content)  public TextView book_content;
        @BindView(R.id.shelfitem_check) public CheckBox shelfitem_check;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final ReadHistory.ReadHistoryBook book = getItem(position);
            ViewHolder holder;
            // Standard recycling: a new row is inflated and its holder stored as the tag once,
            // then later binds take the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_reading_history, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ViewHolder bookHolder = holder;
            if (position < mBookList.size()) {
                GlideImageLoader.setRadiusCacheImage(mActivity, 4, book.getCover(), bookHolder.book_ima);
                bookHolder.book_name.setText(book.getName());
                bookHolder.book_ogawa.setText(book.getAuthor());
                bookHolder.book_content.setText(book.getLast_chapter_time());
                // In delete mode the long press is removed and the checkbox made non-clickable, so
                // a row tap is the only way to toggle a book.
                if (mIsDeletable) {//删除
                    bookHolder.shelfitem_check.setVisibility(View.VISIBLE);
                    bookHolder.shelfitem_check.setClickable(false);
                    bookHolder.lin.setOnLongClickListener(null);
                    bookHolder.lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles membership: an unchecked book is added and ticked, a checked
                            // one removed and unticked.
                            if (!checkedBookList.contains(book)) {
                                checkedBookList.add(book);
                                bookHolder.shelfitem_check.setChecked(true);
                            } else if (checkedBookList.contains(book)) {
                                checkedBookList.remove(book);
                                bookHolder.shelfitem_check.setChecked(false);
                            }
                            // Updates the delete button after every toggle so its count matches
                            // the selection.
                            refreshBtn();
                        }
                    });
                    bookHolder.shelfitem_check.setVisibility(View.VISIBLE);
                    // The checked state is restored from the list on each bind because a recycled
                    // row still carries the previous book's state.
                    if (checkedBookList.contains(book)) {
                        bookHolder.shelfitem_check.setChecked(true);
                    } else {
                        bookHolder.shelfitem_check.setChecked(false);
                    }
                } else { // 非删除点击事件
                    // The checkbox is GONE in browse mode so it takes no space in the row.
                    bookHolder.shelfitem_check.setVisibility(View.GONE);
                    bookHolder.shelfitem_check.setClickable(false);
                    bookHolder.lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the position captured when this row was bound.
                            itemListener.onItemClick(book, position);
                        }
                    });
                    bookHolder.lin.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            itemListener.onItemLongClick(book, position);
                            // Returning true consumes the long press so no click follows it.
                            return true;
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    public boolean isDeletable() {
        return mIsDeletable;
    }

    /**
     * Clears the selection and updates the button before switching mode; the views refreshBtn uses
     * come from the six-argument overload.
     */
    public void setDeletable(boolean deletable) {
        checkedBookList.clear();
        refreshBtn();
        mIsDeletable = deletable;

    }

    public void refreshBtn() {
        int checkedSum = checkedBookList.size();
        // With nothing checked the button is grey and shows a count of 0; otherwise it takes the
        // main color and the format gets the checked count, for example 3.
        if (checkedSum == 0) {
            shelf_book_delete_btn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.lightgray2));
            mDeleteBtn.setTextColor(Color.GRAY);
            mDeleteBtn.setText(String.format(LanguageUtil.getString(mActivity, R.string.noverfragment_shanchushuji2), 0));
            novelDelete.setImageResource(R.mipmap.novel_delete);
        } else {
            mDeleteBtn.setText(String.format(LanguageUtil.getString(mActivity, R.string.noverfragment_shanchushuji2), checkedSum));
            mDeleteBtn.setTextColor(Color.WHITE);
            shelf_book_delete_btn.setBackgroundResource(R.color.mainColor);
            novelDelete.setImageResource(R.mipmap.novel_delete_co);
        }
    }

    /**
     * selectAll(true) copies every current book into the selection and false leaves it empty; only
     * the button is refreshed here, and row checkboxes follow on their next bind.
     */
    public void selectAll(boolean isSelect) {
        checkedBookList.clear();
        if (isSelect) checkedBookList.addAll(mBookList);
        refreshBtn();
    }

    /**
     * Enters or leaves delete mode, stores the external delete controls and wires the button so a
     * tap first opens a confirmation dialog.
     */
    public void setDeletable(boolean deletable, ImageView novel_delete, LinearLayout shelf_book_delete_btn, TextView deleteTxt, int type, final NovelFragmentNew.DeleteBook dataBack) {
        checkedBookList.clear();
        mIsDeletable = deletable;
        this.deleteType = type;
        mDeleteBtn = deleteTxt;
        novelDelete = novel_delete;
        this.shelf_book_delete_btn = shelf_book_delete_btn;
        shelf_book_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BaseAlertDialog(mActivity, 1, "",
                        "Are you sure to delete records?",
                        new BaseAlertDialog.OnListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming with no books checked does nothing.
                                if (!checkedBookList.isEmpty()) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (ReadHistory.ReadHistoryBook readHistoryBook : checkedBookList) {
                                        stringBuilder.append("," + readHistoryBook.getLog_id());
                                    }
                                    // Each id is prefixed with a comma, so substring(1) drops only
                                    // the leading one: ids 7 and 9 build ",7,9" and send "7,9".
                                    String logIds = stringBuilder.toString().substring(1);
                                    // Books leave the local list and the selection is cleared
                                    // before the request is sent, and dataBack.success() is called
                                    // right after sending.
                                    mBookList.removeAll(checkedBookList);

                                    checkedBookList.clear();
                                    deleteBook(logIds);
                                    dataBack.success();
                                }
                            }
                        }).show();
            }

        });
        // All rows are redrawn so checkboxes appear or hide for the new mode, then the button is
        // synced with the now empty selection.
        notifyDataSetChanged();
        refreshBtn();
    }
}
