package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao21325.model.jentity.WikiPeopleEntity;
import com.belsatra.weixiao21325.view.fragment.WatchfulPeopleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the user follows in the knowledge library. Nothing fills the list yet (the fragment
 * loads no one), so it stays empty and the fragment shows its tip.
 */
public class WatchfulPeopleAdapter extends BaseAdapter {

    private List<WikiPeopleEntity> people = new ArrayList<WikiPeopleEntity>();

    public WatchfulPeopleAdapter(Context context, WatchfulPeopleFragment fragment) {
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
        return convertView;
    }
}
