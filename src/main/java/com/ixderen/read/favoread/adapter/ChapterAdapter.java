/*
 * Draws chapter catalog rows in a list adapter with holder reuse. Each title is coloured by
 * whether the chapter is paid, whether it is the current chapter and whether night mode applies;
 * paid chapters also show a lock icon.
 */
package com.ixderen.read.favoread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;

import java.util.List;

public class ChapterAdapter extends ReaderBaseAdapter<ChapterItem> {

    /**
     * Id of the chapter to highlight. It is read during each row bind, so a change shows only on
     * rows bound afterwards.
     */
    public String current_chapter_id = "";

    public ChapterAdapter(Context context, List<ChapterItem> datas, int type) {
        super(context, datas, type);
    }

    public String getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(String current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    @Override
    public View getOwnView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;

        // Inflates and tags a holder once per new view, then reads the tag back when a view is
        // recycled.
        if (convertView == null) {
            holder = new ViewHolder() ;
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_catalog, null, false);

            holder.titleView = convertView.findViewById(R.id.item_chapter_catalog_title);
            holder.vipView = convertView.findViewById(R.id.item_chapter_catalog_vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Night colours apply only while the top activity is a ReadActivity; the same catalog
        // shown elsewhere uses day colours.
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        if (!(AppManager.getAppManager().currentActivity() instanceof ReadActivity)) {
            nightMode = false;
        }

        ChapterItem item = mList.get(position);
        // An is_preview value of 1 marks a paid row: the lock icon is shown, and the title is
        // purple when current, otherwise grey.
        if (1 == Integer.parseInt(item.getIs_preview())) {// 收费章节
            holder.vipView.setVisibility(View.VISIBLE) ;
            holder.vipView.setImageResource(nightMode ? R.mipmap.vip_lock_night : R.mipmap.vip_lock) ;
            if (item.getChapter_id().equals(current_chapter_id)) {
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_A854EF));
            } else {
                holder.titleView.setTextColor(mContext.getResources().getColor(nightMode ? R.color.color_6F7070 : R.color.color_A4A4A4));
            }
        } else {// 免费章节
            // INVISIBLE, unlike GONE, keeps the icon's space in the row.
            holder.vipView.setVisibility(View.INVISIBLE) ;
            ChapterItem firstItem = mList.get(0);
            // Row 0 is also highlighted when the current id equals the first row's book id joined
            // with ChapterManager.First_Page_Chapter_ID, so a current id of that form lights up
            // the first row.
            if (item.getChapter_id().equals(current_chapter_id) || ((firstItem.getBook_id() + ChapterManager.First_Page_Chapter_ID).equals(current_chapter_id) && position == 0)) {
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_A854EF));
            } else {
                holder.titleView.setTextColor(mContext.getResources().getColor(nightMode ? R.color.color_D4CFCF : R.color.black));
            }
        }
        holder.titleView.setText(item.getChapter_title());

        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        ImageView vipView;
    }
}
