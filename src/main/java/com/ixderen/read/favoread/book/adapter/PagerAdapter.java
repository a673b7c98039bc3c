/*
 * Backs a pager of category pages: each position maps to a StoriesCategoryFragment built from the
 * matching category string. getTabView builds a tab view from the matching title and image
 * entries. The page count comes from the title array, so the image and category arrays must be at
 * least as long, or indexing them throws.
 */
package com.ixderen.read.favoread.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.activity.StoriesCategoryFragment;
import com.ixderen.read.favoread.view.GlideImageLoader;

public class PagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String[] mTitlesArrays;
    private String[] mImgsArrays;
    private String[] mcatArrays;


    public PagerAdapter(FragmentManager fm, Context context,
                        String[] mTitlesArrays, String[] mImgsArrays,String[] mcatArrays) {
        super(fm);
        this.context = context;
        this.mTitlesArrays = mTitlesArrays;
        this.mImgsArrays = mImgsArrays;
        this.mcatArrays = mcatArrays;
    }

    @Override
    public int getCount() {
        return mTitlesArrays.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No title text is supplied; the views from getTabView carry the title instead.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // a new fragment is built from the category string at that point.
        return StoriesCategoryFragment.getiniturl(mcatArrays[position]);
    }

    public View getTabView(int position) {
        // This reuses the item_book_stores row layout, so the tab shows the same image and text
        // views that BookHorizontaStories fills.
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_stores, null);
        TextView textView = view.findViewById(R.id.item_stores_text);
        textView.setText(mTitlesArrays[position]);
        ImageView imageView = view.findViewById(R.id.item_stores_img);
        GlideImageLoader.setRadiusBannerImage(context,4,mImgsArrays[position],imageView);
        return view;
    }
}
