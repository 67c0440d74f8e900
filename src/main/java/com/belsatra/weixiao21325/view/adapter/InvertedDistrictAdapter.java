/*
 * Lists districts by name, marks with a check the district whose id equals the selected id, and
 * shows an arrow only on districts that have a non-empty child list. A selected id of 0 or -1
 * means no district is checked. setDistricts and setSelectedId only store the new value, so a
 * redraw needs notifyDataSetChanged.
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
import com.belsatra.weixiao21325.model.jentity.InvertedDistrictEntity;

import java.util.List;

public class InvertedDistrictAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<InvertedDistrictEntity> districts;

    /**
     * Id of the checked district; 0 and -1 both mean none.
     */
    private int selectedId;

    public InvertedDistrictAdapter(List<InvertedDistrictEntity> districts, int id, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.districts = districts;
        this.selectedId = id;
    }

    public void setDistricts(List<InvertedDistrictEntity> districts) {
        this.districts = districts;
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null rather than an exception.
        if (position >= districts.size()) {
            return null;
        }
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvertedDistrictViewHolder holder;
        if (convertView == null) {
            holder = new InvertedDistrictViewHolder();
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(holder);
        } else {
            holder = (InvertedDistrictViewHolder) convertView.getTag();
        }
        InvertedDistrictEntity entity = districts.get(position);
        holder.nameView.setText(entity.name);
        // The divider is made visible on each bind because this row may be recycled.
        holder.dividerView.setVisibility(View.VISIBLE);
        // For example, selectedId 7 checks only the row whose entity.id is 7; with 0 or -1, every
        // row hides the check.
        if (selectedId == 0 || selectedId == -1) {
            holder.checkedIcon.setVisibility(View.GONE);
        } else {
            if (entity.id == selectedId) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkedIcon.setVisibility(View.GONE);
            }
        }

        // The arrow marks districts with children: a null or empty list hides it.
        if (entity.list == null || entity.list.isEmpty()) {
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Keeps a row's four views in its tag, so each is looked up only once.
     */
    class InvertedDistrictViewHolder {
        TextView nameView;
        ImageView checkedIcon;
        ImageView arrowIcon;
        ImageView dividerView;
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }
}
