/*
 * Grid adapter that shows thumbnails for a list of image paths, loading each one through Glide
 * from the path with a fixed suffix appended. Cells reuse the task photo layout with a tag-cached
 * holder, and every cell shows the mask overlay. The school news image is shown while loading and
 * also when a load fails, and dontAnimate skips Glide's fade-in.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class ThumbPhotoAdapter extends BaseAdapter {
    private ArrayList<String> paths;
    /**
     * Appended to each path, so "a/b.jpg" loads "a/b.jpg.thumb.jpg".
     */
    private String thumbSuffix = ".thumb.jpg";
    private LayoutInflater inflater;
    private Context context;

    public ThumbPhotoAdapter(Context context, ArrayList<String> paths) {
        this.inflater = LayoutInflater.from(context);
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives no cells, and unlike TaskPhotoAdapter there is no add cell.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Maps positions directly to paths, as getView does.
        return (paths != null && position < paths.size()) ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbPhotoViewHolder holder;
        if (convertView == null) {
            holder = new ThumbPhotoViewHolder();
            convertView = inflater.inflate(R.layout.item_task_photo, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThumbPhotoViewHolder) convertView.getTag();
        }

        // 显示缩略图
        Glide.with(context).load(paths.get(position) + thumbSuffix).dontAnimate().placeholder(R.drawable.img_school_news).error(R.drawable.img_school_news).into((holder.photoView));
        // The mask is shown on every bind, since every cell here is a photo.
        holder.maskView.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the photo and mask views in the cell's tag so rebinding skips lookups.
     */
    static final class ThumbPhotoViewHolder {
        ImageView photoView;
        ImageView maskView;

        private void bindViews(View convertView) {
            photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            maskView = (ImageView) convertView.findViewById(R.id.iv_avater_mask);
        }
    }
}
