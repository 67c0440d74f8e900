package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao21325.model.jentity.WikiHomeEntity;
import com.belsatra.weixiao21325.view.fragment.MyFavoriteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites in the knowledge library. Nothing fills the list yet (the fragment loads
 * no favourites), so it stays empty and the fragment shows its tip.
 */
public class FavoriteAdapter extends BaseAdapter {

    private List<WikiHomeEntity> favorites = new ArrayList<WikiHomeEntity>();

    public FavoriteAdapter(Context context, MyFavoriteFragment fragment) {
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
