/*
 * Binds knowledge-library entries to the platform's two-line list item, one entry per row. The
 * list starts empty, so there are no rows until setData supplies the loaded entries and redraws.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.model.jentity.WikiHomeEntity;
import com.belsatra.weixiao21325.view.fragment.MyFavoriteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites in the knowledge library, each row its name and summary; until the
 * fragment's load fills it, it is empty and the fragment shows its tip.
 */
public class FavoriteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts empty rather than null so that getCount works before setData; setData replaces it
     * with the given list as is.
     */
    private List<WikiHomeEntity> favorites = new ArrayList<WikiHomeEntity>();

    public FavoriteAdapter(Context context, MyFavoriteFragment fragment) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<WikiHomeEntity> favorites) {
        this.favorites = favorites;
        notifyDataSetChanged();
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
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the platform layout's
            // parameters apply. With no holder, text1 and text2 are looked up again on each bind.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WikiHomeEntity item = favorites.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.summary);
        return convertView;
    }
}
