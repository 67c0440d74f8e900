/*
 * Lists share targets with a class avatar, a name and a radio-style mark taken from each entry's
 * selected flag. The list passed to the constructor is used directly, and this adapter never
 * changes the flags, so whatever toggles selected also has to trigger the redraw.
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
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.ShareEntity;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ShareEntity> shares;

    public ShareAdapter(Context context, ArrayList<ShareEntity> shares) {
        this.context = context;
        this.shares = shares;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shares.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so selection state has to be read from the ShareEntity list itself.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;
        if (convertView == null) {
            holder = new ShareViewHolder();
            convertView = inflater.inflate(R.layout.item_share, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_class_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_class_files_selected);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        ShareEntity share = shares.get(position);
        // 加载ClassAvatar
        SessionUtils.loadClassAvatar(context,holder.avatar, share.logo);
        holder.name.setText(share.name);
        // Both branches set an image because the icon view may come from a recycled row.
        if (share.selected) {
            holder.selectedIcon.setImageResource(R.drawable.rb_selected_p);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.rb_selected_d);
        }
        return convertView;
    }

    /**
     * Keeps the three views of a share row in its tag for reuse.
     */
    private class ShareViewHolder {
        private ImageView avatar;
        private TextView name;
        private ImageView selectedIcon;
    }
}
