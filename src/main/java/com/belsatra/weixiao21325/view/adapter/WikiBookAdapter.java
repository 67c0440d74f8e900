/*
 * Shows subscribed books as two-line rows of simple_list_item_2, with the book name first and the
 * teacher below. setData replaces the list and redraws it at once.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.model.jentity.WikiHomeEntity;

import java.util.List;

/**
 * The books the user subscribes to in the knowledge library, each row its name and teacher; a null
 * list is empty (the fragment starts it so until its books arrive).
 */
public class WikiBookAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<WikiHomeEntity> books;

    public WikiBookAdapter(Context context, List<WikiHomeEntity> books) {
        this.inflater = LayoutInflater.from(context);
        this.books = books;
    }

    public void setData(List<WikiHomeEntity> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as given to the constructor before the books arrive, counts as zero rows,
        // so the list view asks for no row.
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
        if (convertView == null) {
            // The row is inflated with the parent for its layout params but not attached (false);
            // both lines are rewritten for each position.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WikiHomeEntity item = books.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.teacher);
        return convertView;
    }
}
