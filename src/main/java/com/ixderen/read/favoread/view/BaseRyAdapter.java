package com.ixderen.read.favoread.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * BaseQuickAdapter whose subclasses bind rows in convert or bindItem, both given the item's index
 * in the data (header rows not counted). A null list starts empty.
 */
public abstract class BaseRyAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRyAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // Layout positions count header rows, so they are subtracted. With one header, the first
        // data item is at layout position 1 and gets index 0.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        // Both hooks run for every row, convert first, so a subclass may override either one.
        convert(holder, item, position);
        bindItem(holder, item, position);
    }

    protected void convert(BaseViewHolder holder, T item, int position) {
    }

    protected void bindItem(BaseViewHolder holder, T item, int position) {
    }

    /**
     * Replaces the rows (the adapter keeps its own list) and refreshes.
     */
    public void setDatas(List<T> datas) {
        setList(datas);
    }

    public List<T> getDatas() {
        return getData();
    }

    public Context getAdapterContext() {
        return getContext();
    }
}
