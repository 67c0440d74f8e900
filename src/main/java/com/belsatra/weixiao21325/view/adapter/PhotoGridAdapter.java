/*
 * Shows a folder's photos in a grid and mirrors a selection list that the caller owns. Each bind
 * loads the photo, sets the toggle and the check mark from whether the selected list contains the
 * photo, and sets a new click listener on the toggle that reports the photo's position. The
 * adapter itself never changes the selected list: the listener decides what a tap means, and the
 * cells show the result on their next bind.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The photos of one folder in a grid, each with a toggle; a photo in the selected list shows
 * checked. A tap on the toggle goes to the OnCheckListener with the photo's position.
 */
public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Told of every tap on a photo's toggle: the toggle, the photo's position, its new state and
     * the check mark to show or hide.
     */
    public interface OnCheckListener {
        void onCheck(ToggleButton toggleButton, int position, boolean isChecked, Button checkButton);
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AlbumPhoto> photos;
    /**
     * Shared with the caller and may be null, in which case no photo shows as selected; contains
     * relies on AlbumPhoto's equals.
     */
    private ArrayList<AlbumPhoto> selectedPhotos;
    private OnCheckListener checkListener;

    public PhotoGridAdapter(Context context, ArrayList<AlbumPhoto> photos, ArrayList<AlbumPhoto> selectedPhotos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.selectedPhotos = selectedPhotos;
    }

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_grid, null);
            holder = new ViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.tb_check);
            holder.checkButton = (Button) convertView.findViewById(R.id.btn_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumPhoto photo = photos.get(position);
        // centerCrop fills the cell, and the placeholder shows while the image loads, so a
        // recycled cell does not keep showing its previous photo.
        Glide.with(context).load(photo.path).centerCrop().dontAnimate()
                .placeholder(R.drawable.img_school_news).into(holder.photoImage);

        // The checked state and the mark are set on each bind from the list, so a recycled cell
        // never keeps another photo's state.
        boolean selected = selectedPhotos != null && selectedPhotos.contains(photo);
        holder.toggleButton.setChecked(selected);
        holder.checkButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A click listener, not a checked-change listener, so the setChecked call above reports
        // nothing. By the time onClick runs, the toggle has already flipped, so the listener
        // receives the new state.
        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    // The position and holder are captured on each bind, so the callback gets this
                    // cell's own views and its current position.
                    checkListener.onCheck(holder.toggleButton, position, holder.toggleButton.isChecked(), holder.checkButton);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView photoImage;
        ToggleButton toggleButton;
        Button checkButton;
    }
}
