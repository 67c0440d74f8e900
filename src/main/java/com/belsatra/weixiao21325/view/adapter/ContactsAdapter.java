/*
 * Shows contacts and group chats, one ContactsPersonEntity per row. getView first resets every
 * optional part of a reused row to a default state. It then picks a single avatar or a
 * multi-member group avatar by the item's node, and finally sets the name and, for other schools,
 * a bracketed school label. Group avatars are built from UserProfileCacheController profiles keyed
 * by the item id and sid. setItems swaps the list and redraws at once.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.view.customview.GroupAvatarLayout;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {

    private Context context;
    private List<ContactsPersonEntity> items;

    public ContactsAdapter(Context context, List<ContactsPersonEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ContactsPersonEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so click handlers must read entries from the list they
        // supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_contacts_person, null);
            holder = new ContactsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder) convertView.getTag();
        }
        ContactsPersonEntity item = this.items.get(position);
        // 初始化状态
        holder.bgLayout.setBackgroundResource(R.drawable.sel_bg_white_main);
        // These defaults are applied on every bind, so a recycled row shows no arrow, count,
        // selection or large divider left from an earlier item. The block icon is set INVISIBLE,
        // which keeps its space.
        holder.arrowIcon.setVisibility(View.GONE);
        holder.lineLargeLayout.setVisibility(View.GONE);
        holder.lineSmallLayout.setVisibility(View.VISIBLE);
        holder.blockIcon.setVisibility(View.INVISIBLE);
        holder.countView.setVisibility(View.GONE);
        holder.selectIcon.setVisibility(View.GONE);
        holder.avatarFrame.setVisibility(View.VISIBLE);
        // node must be non-null here. Only the exact string "group" selects the composite avatar;
        // every other value loads a single avatar URL.
        if (item.node.equals("group")) {//群组
            holder.avatarIcon.setVisibility(View.GONE);
            holder.groupAvatar.setVisibility(View.VISIBLE);
            // The cached profile is looked up with 0 as the first key plus the group id and school
            // id, and its members feed the composite avatar.
            UserProfileMiniEntity member = UserProfileCacheController.getInstance().getProfile(0L, item.id, item.sid);
            holder.groupAvatar.setMembers(member.members);
        } else {
            holder.avatarIcon.setVisibility(View.VISIBLE);
            holder.groupAvatar.setVisibility(View.GONE);
            SessionUtils.loadAvatarUrl(context, holder.avatarIcon, item.avatar);
        }

        holder.nameView.setText(item.name);
        // The colour is set on every bind, so a recycled row always ends up with the common text
        // colour.
        holder.nameView.setTextColor(context.getResources().getColor(R.color.text_common_color));
        // AppConfig.schoolId must be non-null. The label appears only for another school with a
        // non-empty sname; if sid matches the app's school, the label stays hidden even when sname
        // is set.
        if (!AppConfig.schoolId.equals(item.sid) && !StringUtils.isEmpty(item.sname)) {
            holder.chatSnameView.setText("[" + item.sname + "]");
            holder.chatSnameView.setVisibility(View.VISIBLE);
        } else {
            holder.chatSnameView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Inner class that looks up all row views once, in its constructor; getView then only reads
     * these fields.
     */
    class ContactsViewHolder {
        private LinearLayout bgLayout;
        private ImageView blockIcon;
        private ImageView arrowIcon;
        private FrameLayout avatarFrame;
        private ImageView avatarIcon;
        private GroupAvatarLayout groupAvatar;
        private TextView nameView;
        private TextView countView;
        private ImageView selectIcon;
        private LinearLayout lineLargeLayout;
        private LinearLayout lineSmallLayout;
        TextView chatSnameView;

        ContactsViewHolder(View view) {
            bgLayout = (LinearLayout) view.findViewById(R.id.ll_bg);
            blockIcon = (ImageView) view.findViewById(R.id.iv_block);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
            avatarFrame = (FrameLayout) view.findViewById(R.id.fl_avatar);
            avatarIcon = (ImageView) view.findViewById(R.id.iv_avatar);
            groupAvatar = (GroupAvatarLayout) view.findViewById(R.id.ll_group_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            countView = (TextView) view.findViewById(R.id.tv_count);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            lineLargeLayout = (LinearLayout) view.findViewById(R.id.ll_line_l);
            lineSmallLayout = (LinearLayout) view.findViewById(R.id.ll_line_s);
            chatSnameView = (TextView) view.findViewById(R.id.tv_chat_sname);
        }
    }
}
