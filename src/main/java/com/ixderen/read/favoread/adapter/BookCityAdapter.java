/*
 * Binds each store section, a label with subtitle and a book list, to one row layout. The
 * section's style, 1 to 7, picks the nested view: a vertical list, a horizontal row, a featured
 * head book beside a horizontal row, a three-row sideways grid with snapping, a three-column grid,
 * or a sideways row with a moving scroll indicator. Each style branch sets the visibility of all
 * four optional areas, because a recycled holder keeps whatever the previous section left showing.
 * Book taps open the book detail screen with the section's list and the tapped position, except in
 * style 7. The header's right text opens a category list screen, and each of these clicks also
 * uploads an event whose payload is the section label and recommend id as JSON.
 */
package com.ixderen.read.favoread.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.activity.CategoryListActivity;
import com.ixderen.read.favoread.book.activity.StoriesCategoryListActivity;
import com.ixderen.read.favoread.book.adapter.BookHengxiangRecyclerViewAdapter;
import com.ixderen.read.favoread.book.adapter.BookHorizontaStories;
import com.ixderen.read.favoread.book.adapter.BookHorizontalRollRecyclerViewAdapter;
import com.ixderen.read.favoread.book.adapter.BookHorizontalRollRecyclerViewAdapter2;
import com.ixderen.read.favoread.book.adapter.BookHorizontalRollRecyclerViewAdapter6;
import com.ixderen.read.favoread.book.adapter.BookHorizontalViewAdapter;
import com.ixderen.read.favoread.book.adapter.BookVertcalRollRecyclerViewAdapter;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.ImageUtil;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.view.BaseRyAdapter;
import com.ixderen.read.favoread.view.GlideImageLoader;
import com.ixderen.read.favoread.view.HorizontalItemDecoration;
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager;
import com.ixderen.read.favoread.view.MySnapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are StroreBookcLable sections, and each bind creates a fresh nested adapter for that
 * section's book list.
 */
public class BookCityAdapter extends BaseRyAdapter<StroreBookcLable> {
    Context context;
    /**
     * Vertical adapter of the most recently bound style 1 section. The other styles declare locals
     * of the same name, so only a style 1 bind replaces this field.
     */
    BookVertcalRollRecyclerViewAdapter adapter;
    List<StroreBookcLable.Book> data;

    /**
     * Every section uses the single layout item_book_city_title. The context is kept for layout
     * managers, item decorations and starting activities.
     */
    public BookCityAdapter(Context context, List<StroreBookcLable> data) {
        super(R.layout.item_book_city_title, data);
        this.context = context;

    }

    /**
     * Appends books to the vertical list of the last bound style 1 section, so a style 1 section
     * must already have been bound before this is called. A null list is stored, but nothing is
     * appended.
     */
    public void setData(List<StroreBookcLable.Book> data) {
        this.data = data;
        if (null != data) {
            adapter.addData(data);
        }

    }

    /**
     * Looks up all header, head-card and list views on every bind, then lets the style branch
     * choose which are visible and which adapter and layout manager the nested RecyclerView gets.
     * A new nested adapter is built each time rather than reusing the previous one.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, StroreBookcLable item, int position) {
        baseViewHolder.setText(R.id.fragment_store_gridview3_text, item.label)
                .setText(R.id.fragment_store_gridview3_subtitle, item.sub_title);
        TextView gridview3_right = baseViewHolder.getView(R.id.fragment_store_gridview3_right);
        RelativeLayout headRe = baseViewHolder.getView(R.id.head_re);
        ImageView headBookImage =   baseViewHolder.getView(R.id.head_book_ima);
        TextView headBookName =   baseViewHolder.getView(R.id.head_book_name);
        TextView headBookOgawa =   baseViewHolder.getView(R.id.head_book_ogawa);
        TextView headBookContent =   baseViewHolder.getView(R.id.head_book_content);
        TextView headBookHot =   baseViewHolder.getView(R.id.head_book_hot);

        RecyclerView fragment_store_hlistview = baseViewHolder.getView(R.id.fragment_store_HorizontalListView);
        RecyclerView listView = baseViewHolder.getView(R.id.fragment_store_ListView);
        RelativeLayout rl_indicator = baseViewHolder.getView(R.id.rl_indicator);
        View main_line = baseViewHolder.getView(R.id.main_line);
        // Style 1: only the vertical list is shown.
        if (item.style == 1) {
            //列表控件
            listView.setVisibility(View.VISIBLE);
            fragment_store_hlistview.setVisibility(View.GONE);
            headRe.setVisibility(View.GONE);
            rl_indicator.setVisibility(View.GONE);
            // Assigned to the field rather than a local, so setData can later append to this
            // section's list.
            adapter = new BookVertcalRollRecyclerViewAdapter(item.list);
            // Set to vertical here, while styles 2, 3, 5 and 7 use the same manager class turned
            // horizontal.
            MyContentLinearLayoutManager manager = new MyContentLinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(manager);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> clickedAdapter, @NonNull View view, int i) {
                    // Reads through clickedAdapter, the clicked row's own adapter, not the field,
                    // which points at the style 1 row bound last.
                    List<StroreBookcLable.Book> dataBook = (List<StroreBookcLable.Book>) clickedAdapter.getData();
                    Intent intent = new Intent(context, NewBookInfoActivity.class);
                    // The nested adapter was built from item.list itself, so the tapped index i is
                    // also the book's index in the full list sent as bean.
                    intent.putExtra("position", i);
                    intent.putExtra("bean", item.list);
                    intent.putExtra("bookId", dataBook.get(i).book_id);
                    context.startActivity(intent);
                    // Gson turns the map into a JSON object with keys name and listId. For
                    // example, a section labelled Hot with recommend id 12 yields an object
                    // holding name Hot and listId 12. The same payload shape is used for both item
                    // and more clicks.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });
            //标题点击更多
            gridview3_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // More opens the category list for this recommend id, with the label passed
                    // under the key labelint.
                    context.startActivity(new Intent(context, CategoryListActivity.class)
                            .putExtra("recommend_id", item.recommend_id).putExtra("labelint", item.label));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_more_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

        } else if (item.style == 2) {
            //横向滚动
            fragment_store_hlistview.setVisibility(View.VISIBLE);
            headRe.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            rl_indicator.setVisibility(View.GONE);
            // Style 2: a single horizontal row. This local adapter shadows the field, so setData
            // never reaches it.
            BookHorizontalRollRecyclerViewAdapter2 adapter = new BookHorizontalRollRecyclerViewAdapter2(item.list);
            MyContentLinearLayoutManager manager = new MyContentLinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The holder's RecyclerView survives rebinding, and RecyclerView adds up the offsets
            // of every decoration. Adding one on each bind would widen the gaps every time the row
            // is recycled; the count check keeps it to one.
            if (fragment_store_hlistview.getItemDecorationCount() == 0) {
                // A 10dp gap, converted to pixels for the current screen density.
                fragment_store_hlistview.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(context, 10)));
            }
            fragment_store_hlistview.setLayoutManager(manager);
            fragment_store_hlistview.setAdapter(adapter);

            //item点击事件
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> clickedAdapter, @NonNull View view, int i) {
                    // Reads the local adapter captured by this listener, so the list is the one
                    // built for this section's bind.
                    List<StroreBookcLable.Book> data = adapter.getData();

                    Intent intent = new Intent(context, NewBookInfoActivity.class);
                    intent.putExtra("position", i);
                    intent.putExtra("bean", item.list);
                    intent.putExtra("bookId", data.get(i).book_id);
                    context.startActivity(intent);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });
            //标题点击更多
            gridview3_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, CategoryListActivity.class)
                            .putExtra("recommend_id", item.recommend_id).putExtra("labelint", item.label));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_more_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

        } else if (item.style == 3) {
            //横向滚动
            fragment_store_hlistview.setVisibility(View.VISIBLE);
            // The head card is shown only in this branch.
            headRe.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            rl_indicator.setVisibility(View.GONE);
            // Style 3: the first book fills the head card and the rest go into the horizontal row.
            // For example, a list of 5 books gives a head at index 0 and a row of 4 books taken
            // from indices 1 to 4.
            StroreBookcLable.Book head = null;
            List<StroreBookcLable.Book> booksList = new ArrayList<>();
            for (int i = 0; i < item.list.size(); i++) {
                if (i == 0) {
                    head = item.list.get(i);
                    continue;
                }
                booksList.add(item.list.get(i));
            }
            // The cover is loaded with a corner radius of 4 through GlideImageLoader, using the
            // adapter's own context rather than the stored one.
            GlideImageLoader.setRadiusCacheImage( getAdapterContext(), 4,head.getCover(), headBookImage);
            headBookName.setText(head.getName());
            headBookOgawa.setText(head.getAuthor());
            headBookContent.setText(head.getDescription());
            headBookHot.setText(head.getHot_num());
            String bookIdHead = head.getBook_id();
            headRe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewBookInfoActivity.class);
                    // Position 0, because the head is the first entry of the full list passed as
                    // bean.
                    intent.putExtra("position", 0);
                    intent.putExtra("bean", item.list);
                    intent.putExtra("bookId", bookIdHead);
                    context.startActivity(intent);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

            // Built from booksList, which lacks the head, so every index here is one behind the
            // same book's index in item.list.
            BookHorizontalRollRecyclerViewAdapter adapter = new BookHorizontalRollRecyclerViewAdapter(booksList);
            MyContentLinearLayoutManager manager = new MyContentLinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (fragment_store_hlistview.getItemDecorationCount() == 0) {
                fragment_store_hlistview.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(context, 10)));
            }
            fragment_store_hlistview.setLayoutManager(manager);
            fragment_store_hlistview.setAdapter(adapter);

            //标题点击更多
            gridview3_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, CategoryListActivity.class)
                            .putExtra("recommend_id", item.recommend_id).putExtra("labelint", item.label));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_more_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

            //item点击事件
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> clickedAdapter, @NonNull View view, int i) {
                    List<StroreBookcLable.Book> data = adapter.getData();
                    Intent intent = new Intent(context, NewBookInfoActivity.class);
                    // Adds one to map the row index back to item.list. Tapping the first row book
                    // (i = 0) sends position 1, since the head holds 0. The bookId comes from the
                    // row's own list at i, which is the same book.
                    intent.putExtra("position", i + 1);
                    intent.putExtra("bean", item.list);
                    intent.putExtra("bookId", data.get(i).book_id);
                    context.startActivity(intent);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

        } else if (item.style == 4) {

            //横向滚动
            headRe.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            rl_indicator.setVisibility(View.GONE);
            fragment_store_hlistview.setVisibility(View.VISIBLE);
            // Style 4: three rows that scroll sideways together.
            BookHengxiangRecyclerViewAdapter adapter = new BookHengxiangRecyclerViewAdapter(item.list);

            // With horizontal orientation the span count is the number of rows, and books fill
            // each column top to bottom before moving right. For example, 7 books give the columns
            // [0,1,2], [3,4,5] and [6].
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false);
            fragment_store_hlistview.setLayoutManager(gridLayoutManager);
            //设置适配器
            fragment_store_hlistview.setAdapter(adapter);
            fragment_store_hlistview.setHorizontalScrollBarEnabled(true);
            MySnapHelper mySnapHelper = new MySnapHelper(2);
            mySnapHelper.attachToRecyclerView(fragment_store_hlistview);
            //item点击事件
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> clickedAdapter, @NonNull View view, int i) {
                    List<StroreBookcLable.Book> data = adapter.getData();
                    Intent intent = new Intent(context, NewBookInfoActivity.class);
                    intent.putExtra("position", i);
                    intent.putExtra("bean", item.list);
                    intent.putExtra("bookId", data.get(i).book_id);
                    context.startActivity(intent);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

            //标题点击更多
            gridview3_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, CategoryListActivity.class)
                            .putExtra("recommend_id", item.recommend_id)
                            .putExtra("labelint", item.label)
                            .putExtra("pai", 1));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_more_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

        } else if (item.style == 5) {
            rl_indicator.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            fragment_store_hlistview.setVisibility(View.VISIBLE);
            headRe.setVisibility(View.GONE);

            // Style 5: one horizontal row like style 2, but using BookHorizontalViewAdapter. The
            // decoration can be added before the orientation is set because neither takes effect
            // until the next layout pass.
            BookHorizontalViewAdapter adapter = new BookHorizontalViewAdapter(item.list);
            MyContentLinearLayoutManager manager = new MyContentLinearLayoutManager(context);
            if (fragment_store_hlistview.getItemDecorationCount() == 0) {
                fragment_store_hlistview.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(context, 10)));
            }
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fragment_store_hlistview.setLayoutManager(manager);
            fragment_store_hlistview.setAdapter(adapter);
            //item点击事件
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> clickedAdapter, @NonNull View view, int i) {
                    List<StroreBookcLable.Book> data = adapter.getData();
                    Intent intent = new Intent(context, NewBookInfoActivity.class);
                    intent.putExtra("position", i);
                    intent.putExtra("bean", item.list);
                    intent.putExtra("bookId", data.get(i).book_id);
                    context.startActivity(intent);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

            //标题点击更多
            gridview3_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, CategoryListActivity.class)
                            .putExtra("recommend_id", item.recommend_id).putExtra("labelint", item.label));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_more_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });
        } else if (item.style == 6) {
            rl_indicator.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            fragment_store_hlistview.setVisibility(View.VISIBLE);
            headRe.setVisibility(View.GONE);
            // Style 6: a grid that grows downward.
            BookHorizontalRollRecyclerViewAdapter6 adapter = new BookHorizontalRollRecyclerViewAdapter6(item.list);
            // GridLayoutManager defaults to vertical, so 3 is the column count here. For example,
            // 7 books give rows of 3, 3 and 1.
            fragment_store_hlistview.setLayoutManager(new GridLayoutManager(context, 3));
            fragment_store_hlistview.setAdapter(adapter);
            //标题点击更多
            gridview3_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, CategoryListActivity.class)
                            .putExtra("recommend_id", item.recommend_id).putExtra("labelint", item.label));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_more_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });
            //item点击事件
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> clickedAdapter, @NonNull View view, int i) {
                    List<StroreBookcLable.Book> data = adapter.getData();
                    Intent intent = new Intent(context, NewBookInfoActivity.class);
                    intent.putExtra("position", i);
                    intent.putExtra("bean", item.list);
                    intent.putExtra("bookId", data.get(i).book_id);
                    context.startActivity(intent);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });
        } else if (item.style == 7) {
            // Style 7 is the only style that shows the indicator track.
            listView.setVisibility(View.GONE);
            fragment_store_hlistview.setVisibility(View.VISIBLE);
            headRe.setVisibility(View.GONE);
            rl_indicator.setVisibility(View.VISIBLE);
            // Entries here are story categories rather than books; the click reads them through
            // getCid and getTitle.
            BookHorizontaStories adapter = new BookHorizontaStories(item.list);
            MyContentLinearLayoutManager manager = new MyContentLinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (fragment_store_hlistview.getItemDecorationCount() == 0) {
                fragment_store_hlistview.addItemDecoration(new HorizontalItemDecoration(ImageUtil.dp2px(context, 10)));
            }
            fragment_store_hlistview.setLayoutManager(manager);
            fragment_store_hlistview.setAdapter(adapter);

            // Moves the bar main_line along its track in proportion to how far the row has
            // scrolled; it is recomputed on every scroll callback.
            fragment_store_hlistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //内容总长度
                    int scrollRange = fragment_store_hlistview.computeHorizontalScrollRange();
                    // Clamps negative values to 0. When the range does not exceed the extent, the
                    // row cannot scroll and the indicator stays at the start.
                    if (scrollRange <= 0) {
                        scrollRange = 0;
                    }
                    // The extent is the visible width, in the same units as the range and offset.
                    int scrollExtent = fragment_store_hlistview.computeHorizontalScrollExtent();
                    //计算滚动进度百分比
                    float positionScale = scrollRange <= scrollExtent ? 0 : (float) (fragment_store_hlistview.computeHorizontalScrollOffset() * 1.0 / (scrollRange -
                            scrollExtent));
                    //指示器可移动的宽度
                    float maxWidth = rl_indicator.getWidth() - main_line.getWidth();
                    //指示器移动
                    main_line.setTranslationX(maxWidth * positionScale);
                }
            });

            gridview3_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // More opens the story category screen with no extras, unlike the book styles,
                    // which pass recommend_id and label.
                    context.startActivity(new Intent(context, StoriesCategoryListActivity.class));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_more_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });

            // Taps open the story category screen for the tapped entry's cid and title, instead of
            // a book detail page.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    List<StroreBookcLable.Book> data = adapter.getData();
                    context.startActivity(new Intent(context, StoriesCategoryListActivity.class)
                            .putExtra("cid",data.get(i).getCid())
                            .putExtra("name",data.get(i).getTitle())
                    );
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", item.label);
                    hashMap.put("listId", item.recommend_id);
                    LocalDataUploadUtils.uploadDeeplink( context, "store_item_click" , HttpUtils.getGson().toJson(hashMap));
                }
            });
        }
    }
}
