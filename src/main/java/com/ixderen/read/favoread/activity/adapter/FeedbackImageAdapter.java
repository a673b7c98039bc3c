/*
 * Shows a grid of picked feedback image paths followed by one trailing add tile while fewer than
 * selectMax paths are held. getItemCount and isShowAddItem work together: the add tile sits at
 * position list.size(), a slot that only exists when the count adds one. Tapping the add tile
 * calls the add listener, and tapping a thumbnail's delete icon removes that path from the list
 * and passes the changed list to the remove listener; the adapter itself calls no notify method.
 * setList stores the caller's list by reference, so removals here change that same list.
 */
package com.ixderen.read.favoread.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private List<String> list = new ArrayList<>();
    /**
     * Upper limit on images; once the list reaches it the add tile is no longer counted. Defaults
     * to 6 until setSelectMax changes it.
     */
    private int selectMax = 6;

    private OnRemovePicClickListener mOnRemovePicClickListener;
    private OnAddPicClickListener mOnAddPicClickListener;

    private Context context;

    /**
     * True only for the slot just past the last image: with 3 images, position 3 is the add tile.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size();
        return position == size;
    }

    public FeedbackImageAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener,OnRemovePicClickListener mOnRemovePicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.mOnRemovePicClickListener = mOnRemovePicClickListener;
    }


    void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With 2 of 6 images the count is 3 (two thumbnails plus the add tile); with 6 images it
        // is 6 and the add tile drops out.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //未达到上限，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile reuses the same views as a thumbnail; only the icon, click target and
            // delete visibility differ.
            holder.image.setImageResource(R.mipmap.feeb_add);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE keeps the delete icon's space, so the add tile lines up with thumbnails.
            holder.deleteImage.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, since
                    // earlier removals shift later items.
                    int position = holder.getAdapterPosition();
                    // getAdapterPosition()可能返回-1，避免数据下标越界
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        mOnRemovePicClickListener.onRemovePic(list);
                    }
                }
            });

            // An empty path loads nothing into the image view; otherwise the path is loaded with a
            // 4 radius through the shared image loader.
            if (StringUtil.isNotEmpty(list.get(position))) {
                GlideImageLoader.setRadiusCacheImage(context, 4, list.get(position), holder.image);
            }

            //设置Item点击监听
            if (mItemClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });

            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both view types; the type only changes what onBindViewHolder puts into
        // it.
        View view = mInflater.inflate(R.layout.item_gd, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteImage;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
            deleteImage = view.findViewById(R.id.delimg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnRemovePicClickListener {
        void onRemovePic(List<String> list);
    }

}
