/*
 * Shows followed people as two-line rows of the platform's simple_list_item_2, with the teacher on
 * the first line and the wiki name on the second. The list starts as an empty ArrayList rather
 * than null, so getCount is 0 until setData supplies data.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.model.jentity.WikiPeopleEntity;
import com.belsatra.weixiao21325.view.fragment.WatchfulPeopleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the user follows in the knowledge library, each row the teacher and the followed
 * wiki; until the fragment's load fills it, it is empty and the fragment shows its tip.
 */
public class WatchfulPeopleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<WikiPeopleEntity> people = new ArrayList<WikiPeopleEntity>();

    public WatchfulPeopleAdapter(Context context, WatchfulPeopleFragment fragment) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<WikiPeopleEntity> people) {
        // getCount reads the size without a null check, so the list passed here must not be null;
        // notifyDataSetChanged makes an attached list view redraw.
        this.people = people;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both text lines are rewritten for every position,
        // so nothing from an earlier item remains.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WikiPeopleEntity item = people.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.teacher);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.name);
        return convertView;
    }
}
