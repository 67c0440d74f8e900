/*
 * Adapter over the parallel lists built by ImageFolderActivity, where position i pairs names[i]
 * with folders[i]. Each row shows that folder's first photo, its name and its photo count.
 */
package com.belsatra.weixiao21325.view.activity.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of picture folders: the newest picture, the folder name and how many pictures it holds.
 */
class ImageFolderAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> names;
    private final ArrayList<ArrayList<AlbumPhoto>> folders;

    /**
     * Keeps the lists it is given rather than copies, so rows reflect whatever the activity has
     * put in them.
     */
    ImageFolderAdapter(Context context, ArrayList<String> names, ArrayList<ArrayList<AlbumPhoto>> folders) {
        this.context = context;
        this.names = names;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // The row count comes from folders, so names must hold at least as many entries.
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and all three of its views are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_folder, null);
        }
        ArrayList<AlbumPhoto> photos = folders.get(position);
        // get(0) always finds a photo, because loadFolders only creates a folder's list when it
        // adds a photo to it. dontAnimate makes a reused row swap its image without Glide's
        // transition.
        Glide.with(context).load(new File(photos.get(0).path)).dontAnimate()
                .into((ImageView) convertView.findViewById(R.id.iv_folder));
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.tv_folder_count)).setText(photos.size() + "张");
        return convertView;
    }
}
