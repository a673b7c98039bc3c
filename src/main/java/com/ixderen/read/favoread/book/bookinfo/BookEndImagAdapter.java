/*
 * Feeds a ViewPager2 with the covers of recommended books. Each page reuses BookImagAdapter's
 * full-size ImageView holder, and Glide loads the cover into it with a corner radius of 4.
 */
package com.ixderen.read.favoread.book.bookinfo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderen.read.favoread.bean.BookEndAuthorBean;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.ArrayList;

/**
 * Pages of a ViewPager2, one cover of a recommended book each.
 */
public class BookEndImagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference; getItemCount reads its size live, so the owner must notify this adapter
     * after changing it.
     */
    private final ArrayList<BookEndAuthorBean.RecommendBooks> books;

    public BookEndImagAdapter(Context context, ArrayList<BookEndAuthorBean.RecommendBooks> books) {
        this.context = context;
        this.books = books;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BookImagAdapter.coverHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because coverHolder makes the ImageView itself the holder's itemView.
        GlideImageLoader.setRadiusCacheImage(context, 4, books.get(position).getCover(), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
