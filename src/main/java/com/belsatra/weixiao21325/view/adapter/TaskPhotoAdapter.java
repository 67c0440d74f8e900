/*
 * Grid adapter for photos picked for a task, followed by one extra cell used to add another photo.
 * The count is always the photo count plus one, so a null or empty list still yields the add cell
 * alone. Photo cells show the entity's bitmap with the mask overlay, and the add cell shows the
 * add icon with the mask hidden.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.TaskPhotoEntity;

import java.util.ArrayList;

public class TaskPhotoAdapter extends BaseAdapter {
    private ArrayList<TaskPhotoEntity> photos;
    private LayoutInflater inflater;
    private Context context;

    public TaskPhotoAdapter(Context context, ArrayList<TaskPhotoEntity> photos) {
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos == null ? 1 : photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Maps directly to photos[position] as getView does; the trailing add cell yields null.
        return (photos != null && position < photos.size()) ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskPhotoViewHolder holder;
        if (convertView == null) {
            holder = new TaskPhotoViewHolder();
            // Inflating without a parent means the root layout's own layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.item_task_photo, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskPhotoViewHolder) convertView.getTag();
        }

        // With 3 photos, getCount is 4: position 3 is the add cell and positions 0 to 2 index
        // photos directly.
        if (position == getCount() -1) { // 添加图片
            holder.photoView.setImageResource(R.drawable.sel_icon_add_photo);
            // Mask visibility is set on both branches because a recycled cell may have been either
            // kind.
            holder.maskView.setVisibility(View.GONE);
        } else {
            holder.photoView.setImageBitmap(photos.get(position).bitmap);
            holder.maskView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private boolean isOddGroup(int position) {
        return ((position / 8) % 2 == 1);
    }

    /**
     * Holds the photo and mask views in the cell's tag so rebinding skips lookups.
     */
    static final class TaskPhotoViewHolder {
        ImageView photoView;
        ImageView maskView;

        private void bindViews(View convertView) {
            photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            maskView = (ImageView) convertView.findViewById(R.id.iv_avater_mask);
        }
    }
}
