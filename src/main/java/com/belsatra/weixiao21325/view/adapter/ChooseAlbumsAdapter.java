/*
 * Lists albums for picking. Each row shows the album title, a photo count and a thumbnail that
 * Glide loads. A null list is shown as empty, and setAlbums both replaces the list and redraws it.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class ChooseAlbumsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AlbumEntity> albums;
    private Context context;

    public ChooseAlbumsAdapter(ArrayList<AlbumEntity> albums, Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.albums = albums;
        this.context = context;
    }

    /**
     * Calls notifyDataSetChanged itself, so callers need not notify separately.
     */
    public void setAlbums(ArrayList<AlbumEntity> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        // The bounds check goes through getCount, so a null list or a position past the end yields
        // null.
        return position >= getCount() ? null : albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choose_albums, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.niv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumEntity album = albums.get(position);

        holder.titleView.setText(album.title);
        // For an album count of 12 the row reads 共12张.
        holder.countView.setText("共" + album.count + "张");

        // Loads the album thumb with no animation. A new Glide load into the same ImageView
        // replaces the request started for the recycled row's previous album.
        Glide.with(context).load(album.thumb).dontAnimate().into(holder.thumbView);
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView countView;
        ImageView thumbView;
    }

}
