package com.ixderen.read.favoread.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over mList; subclasses build each row in getOwnView.
 */
public abstract class ReaderBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int type;

    public ReaderBaseAdapter(Context context, List<T> datas, int type) {
        this.mContext = context;
        this.mList = datas;
        this.type = type;
    }

    public abstract View getOwnView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getOwnView(position, convertView, parent);
    }
}
