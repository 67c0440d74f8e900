/*
 * Shows a fixed menu of growth-space entries, one row per string in the manage_space array
 * resource. Each row has a title and an icon chosen by position. Tapping a row's background layout
 * runs a CheckSpaceClickListener, which opens the matching screen with the class id and number
 * given to the constructor. The row count comes from the resource, so its order must stay in step
 * with the icons and targets handled for positions 0 to 3.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;

public class CheckSpaceAdapter extends BaseAdapter {

    /**
     * Package-private so CheckSpaceClickListener can read context, titles, classId and number
     * directly.
     */
    Context context;

    String[] titles;

    long classId;
    long number;
    

    public CheckSpaceAdapter(Context context, long classId, long number){
        this.context = context;
        this.classId=classId;
        this.number=number;

        // Titles are loaded once here, and nothing in the adapter changes them afterwards.
        titles = context.getResources().getStringArray(R.array.manage_space);
    }

    @Override
    public int getCount() {
        return (titles == null ) ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; rows are driven only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_space, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(titles[position]);

        // Icons follow the same index order as the click targets. A position above 3 keeps
        // whatever icon the inflated or recycled view already has.
        if(position == 0){
            viewHolder.iconView.setImageResource(R.drawable.icon_growth_scores);
        }else if(position == 1){
            viewHolder.iconView.setImageResource(R.drawable.icon_growth_physical);
        }else if(position == 2){
            viewHolder.iconView.setImageResource(R.drawable.icon_growth_body_d);
        }else if(position == 3){
            viewHolder.iconView.setImageResource(R.drawable.icon_space_footprint_d);
        }

        // A new listener is attached on each bind, so a recycled row opens the screen for its
        // current position.
        viewHolder.layout.setOnClickListener(new CheckSpaceClickListener(this,position));


        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView titleView;
        ImageView iconView;
    }
}
