/*
 * Shows event members as rows with a name, a note, a sex icon and an avatar. Rows are recycled
 * through a holder that is filled only when a row is first inflated. Avatar loading is delegated
 * to SessionUtils. For members with a positive uid, the avatar gets a MemberAvatarClickListener,
 * which uses this adapter's package-visible context to open the profile screen. setMembers
 * replaces the list without notifying observers.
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
import com.belsatra.weixiao21325.model.jentity.EventMemberEntity;

import java.util.ArrayList;

public class EventMemberAdapter extends BaseAdapter {

    private ArrayList<EventMemberEntity> members;
    private LayoutInflater inflater;
    /**
     * Package-private so MemberAvatarClickListener can start activities from it.
     */
    Context context;

    public EventMemberAdapter(ArrayList<EventMemberEntity> members, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
        this.context = context;
    }

    public void setMembers(ArrayList<EventMemberEntity> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return position > members.size() ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the member's uid rather than the position.
        return position > members.size() ? 0 : members.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberItemHolder holder;
        if (convertView == null) {
            holder = new MemberItemHolder();
            convertView = inflater.inflate(R.layout.item_event_member, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.whatsupView = (TextView) convertView.findViewById(R.id.tv_whatsup);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (MemberItemHolder) convertView.getTag();
        }
        EventMemberEntity entity = members.get(position);
        holder.nameView.setText(entity.username);
        holder.whatsupView.setText(entity.note);
        // Only sex 1 selects the male icon; every other value, including 0, shows the female icon.
        if (entity.sex == 1) {
            holder.sexIcon.setBackgroundResource(R.drawable.icon_male);
        } else {
            holder.sexIcon.setBackgroundResource(R.drawable.icon_female);
        }

        long mmid = entity.uid;
        SessionUtils.loadAvatarUrl(context, holder.avatarView, entity.avatar);
        // A uid of 0 or below attaches no new click listener in this call.
        if (mmid > 0) {
            holder.avatarView.setOnClickListener(new MemberAvatarClickListener(this, mmid));
        }
        return convertView;
    }

    class MemberItemHolder {
        //成员姓名
        TextView nameView;
        //成员备注
        TextView whatsupView;
        //性别
        ImageView sexIcon;
        //头像
        ImageView avatarView;
    }

}
