/*
 * Read-only adapter over the list of children passed in. The list is held, not copied, and has no
 * setter, so a different list needs a new adapter. A null list shows no rows.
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
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;

import java.util.List;

/**
 * The children of a user's profile: avatar (opening the child's profile), name and class.
 */
public class ChildrenAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UserProfileEntity.Child> children;

    public ChildrenAdapter(List<UserProfileEntity.Child> children, Context context) {
        this.children = children;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag, which recycled rows
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_children, null);
            holder = new ViewHolder();
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.classText = (TextView) convertView.findViewById(R.id.tv_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserProfileEntity.Child child = children.get(position);
        // Every bind re-binds the avatar with this position's uid, so a recycled row does not keep
        // the previous child's click target.
        SessionUtils.loadAvatarWithClick(context, holder.avatarImage, child.avatar, child.uid);
        holder.nameText.setText(child.name);
        // The class shown is the child's classname.
        holder.classText.setText(child.classname);
        return convertView;
    }

    static class ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView classText;
    }
}
