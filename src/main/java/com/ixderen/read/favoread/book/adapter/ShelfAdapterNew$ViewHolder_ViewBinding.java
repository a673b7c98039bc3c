/*
 * Binds the six views of one shelf row into a ShelfAdapterNew.ViewHolder and later clears them.
 * The constructor looks up each view by id in the row, and unbind nulls the same fields again.
 */
package com.ixderen.read.favoread.book.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixderen.read.favoread.R;

public class ShelfAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set only until unbind runs; null means the bindings have already been cleared.
     */
    private ShelfAdapterNew.ViewHolder target;

    @UiThread
    public ShelfAdapterNew$ViewHolder_ViewBinding(ShelfAdapterNew.ViewHolder target, View source) {
        this.target = target;


        // Each lookup fails with an exception naming the field when the id is missing from the row
        // or the view has another type, so a layout change surfaces here.
        target.item_store_label_male_vertical_layout = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_vertical_layout, "field 'item_store_label_male_vertical_layout'", LinearLayout.class);
        target.item_store_label_male_vertical_img = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_vertical_img, "field 'item_store_label_male_vertical_img'", ImageView.class);
        target.item_store_label_male_vertical_text = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_vertical_text, "field 'item_store_label_male_vertical_text'", TextView.class);
        target.item_store_label_male_vertical_text2 = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_vertical_text2, "field 'item_store_label_male_vertical_text2'", TextView.class);
        target.shelfitem_check = Utils.findRequiredViewAsType(source, R.id.shelfitem_check, "field 'shelfitem_check'", CheckBox.class);
        target.store_label_male_img = Utils.findRequiredViewAsType(source, R.id.store_label_male_img, "field 'store_label_male_img'", ImageView.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        ShelfAdapterNew.ViewHolder target = this.target;
        // A second unbind call fails here instead of silently nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields makes any later unbind call fail at the
        // check above.
        this.target = null;


        // Nulling the fields means the holder no longer references the row's views after
        // unbinding.
        target.item_store_label_male_vertical_layout = null;
        target.item_store_label_male_vertical_img = null;
        target.item_store_label_male_vertical_text = null;
        target.item_store_label_male_vertical_text2 = null;
        target.shelfitem_check = null;
        target.store_label_male_img = null;
    }
}
