/*
 * Lists payment choices from the SpaceStatusNewItemEntity list given at construction. Each row
 * shows month, title, an optional discount, the amount after a currency sign, and a selected
 * state. The list is kept as the same reference the caller passed, and every field, selected
 * included, is read again at each bind. A change to the entities therefore shows on the next
 * redraw.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SpaceStatusNewItemEntity;

import java.util.ArrayList;

public class PayItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<SpaceStatusNewItemEntity> items;

    public PayItemAdapter(ArrayList<SpaceStatusNewItemEntity> list, Context context) {
        this.inflater = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        // The row ID is just the position, so it does not stay with an item if the list is
        // reordered.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pay, null);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpaceStatusNewItemEntity dataEntity = items.get(position);
        holder.monthView.setText(dataEntity.month);
        holder.titleView.setText(dataEntity.title);
        // An empty discount hides the view entirely. The else branch makes it visible again
        // because a recycled row may have hidden it.
        if (StringUtils.isEmpty(dataEntity.discount)) {
            holder.discountView.setVisibility(View.GONE);
        }
        else {
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setText(dataEntity.discount);
        }
        // The amount is joined after the currency sign by string concatenation, so an amount of 30
        // shows as ￥30.
        holder.amountView.setText("￥" + dataEntity.amount);

        // The row's selected state comes from the entity on every bind, so a recycled row never
        // carries another item's selection.
        holder.contentLayout.setSelected(dataEntity.selected);

        return convertView;
    }

    class ViewHolder {
        LinearLayout contentLayout;
        TextView monthView;
        TextView titleView;
        TextView discountView;
        TextView amountView;
    }

}
