package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao21325.model.jentity.WikiHomeEntity;

import java.util.List;

/**
 * The books the user subscribes to in the knowledge library; a null list is empty (the fragment
 * starts it so and loads no books yet).
 */
public class WikiBookAdapter extends BaseAdapter {

    private List<WikiHomeEntity> books;

    public WikiBookAdapter(Context context, List<WikiHomeEntity> books) {
        this.books = books;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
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
