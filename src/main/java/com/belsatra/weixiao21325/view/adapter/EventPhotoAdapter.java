/*
 * Shows event photos as image rows loaded with Glide into a PhotoLoadTarget, which tells the
 * optional PhotoLoadCallback when a photo finishes loading for the first time. The callback sits
 * in a package-visible field so PhotoLoadTarget can read it. It may be set at any time, and while
 * it is null no notification happens. setPhotos swaps the list without notifying observers.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.EventPhotoEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class EventPhotoAdapter extends BaseAdapter {

    private ArrayList<EventPhotoEntity> photos;
    private LayoutInflater inflater;

    public interface PhotoLoadCallback {
        void onPhotoLoaded();
    }
    PhotoLoadCallback listener;

    private Context context;

    public EventPhotoAdapter(ArrayList<EventPhotoEntity> photos, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.context = context;
    }

    public void setListener(PhotoLoadCallback listener) {
        this.listener = listener;
    }

    public void setPhotos(ArrayList<EventPhotoEntity> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return position > photos.size() ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position > photos.size() ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemHolder holder;
        if (convertView == null) {
            holder = new PhotoItemHolder();
            convertView = inflater.inflate(R.layout.item_event_photo, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (PhotoItemHolder) convertView.getTag();
        }
        EventPhotoEntity entity = photos.get(position);

        // A fresh target is made on every bind and kept in the holder, tying the load to the
        // current entity so a recycled row reports for the photo it now shows.
        holder.loadTarget = new PhotoLoadTarget(this, holder.photoView, entity);

        // The same drawable is the placeholder while loading and the image shown on error.
        Glide.with(context).load(entity.pic).dontAnimate().placeholder(R.drawable.img_school_news)
                .error(R.drawable.img_school_news)
                .into(holder.loadTarget);

        return convertView;
    }

    class PhotoItemHolder {
        private ImageView photoView;
        private GlideDrawableImageViewTarget loadTarget;
    }
}
