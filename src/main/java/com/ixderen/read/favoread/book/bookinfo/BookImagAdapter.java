/*
 * Feeds a ViewPager2 with book covers, one page per book. coverHolder builds the page view once
 * per holder and is shared with BookEndImagAdapter; binding only loads the cover at that position
 * through Glide with a corner radius of 4.
 */
package com.ixderen.read.favoread.book.bookinfo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.ArrayList;

/**
 * Pages of a ViewPager2, one book cover each.
 */
public class BookImagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so changes by the owner show only after it notifies this adapter.
     */
    private final ArrayList<StroreBookcLable.Book> books;

    public BookImagAdapter(Context context, ArrayList<StroreBookcLable.Book> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * A page is a bare ImageView filling the pager, as ViewPager2 requires.
     */
    static RecyclerView.ViewHolder coverHolder(ViewGroup parent) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole cover visible, scaled to fit with its aspect ratio kept.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return coverHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, so get stays in range while the list is unchanged
        // between notifications.
        GlideImageLoader.setRadiusCacheImage(context, 4, books.get(position).getCover(), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
