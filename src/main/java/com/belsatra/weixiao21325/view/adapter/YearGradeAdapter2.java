/*
 * Lists year grades by name and checks the selected one, comparing the yeargrade field as a
 * string. When no grade is selected, the row whose yeargrade is "0" is checked instead. setYears
 * and setSelectedGrade store the new value without redrawing.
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
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.YearGradeEntity;

import java.util.List;

public class YearGradeAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;

    private List<YearGradeEntity> years;

    private Context context;

    /**
     * yeargrade of the checked row; when it is empty, the "0" row is checked instead.
     */
    private String selectedGrade;

    public YearGradeAdapter2(List<YearGradeEntity> years, String selectedGrade, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.years = years;
        this.context = context;
        this.selectedGrade = selectedGrade;
    }

    public void setYears(List<YearGradeEntity> years) {
        this.years = years;
    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null.
        if (position >= years.size()) {
            return null;
        }
        return years.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearGradeViewHolder holder;
        if (convertView == null) {
            holder = new YearGradeViewHolder();
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(holder);
        } else {
            holder = (YearGradeViewHolder) convertView.getTag();
        }
        YearGradeEntity entity = years.get(position);
        holder.nameView.setText(entity.name);
        // For example, with rows whose yeargrade is 0, 7 and 8, an empty selectedGrade checks only
        // the 0 row, and "8" checks only the 8 row.
        if (StringUtils.isEmpty(selectedGrade)) {
            if (entity.yeargrade.equals("0")) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkedIcon.setVisibility(View.GONE);
            }
        } else if (selectedGrade.equals(entity.yeargrade)){
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Stores the name and check views in the row's tag so they are found only once.
     */
    class YearGradeViewHolder {
        TextView nameView;
        ImageView checkedIcon;
    }

    public void setSelectedGrade(String grade) {
        selectedGrade = grade;
    }

}
