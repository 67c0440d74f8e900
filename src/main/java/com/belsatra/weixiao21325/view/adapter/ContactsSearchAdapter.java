/*
 * Lists contact search results as flat member rows, reusing the group-member row layout with its
 * title block always hidden. The caller sets the public keyword field and calls setData. Each bind
 * then highlights the keyword inside the name and sets the choose icon from the entity's enable
 * and isSelected flags. Taps go to ContactsToggleListener, which receives this adapter and the
 * row's entity.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

import java.util.ArrayList;

public class ContactsSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Result list held by reference; null gives zero rows.
     */
    private ArrayList<ContactsPersonEntity> data;
    /**
     * Package-visible so the row listener can reach it; stored by setCallback.
     */
    ResultCallback callback;
    /**
     * Set directly by the caller before the list binds. getView calls equals on it, so it must not
     * be null.
     */
    public String keyword;

    public ContactsSearchAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the results and redraws at once.
     */
    public void setData(ArrayList<ContactsPersonEntity> data) {
        this.data = data;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_class_group_member, null);

            holder = new MemberViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        ContactsPersonEntity entity = data.get(position);

        // Search rows have no group heading, so the title block is always hidden.
        holder.titleLayout.setVisibility(View.GONE);

        if (keyword.equals("") == false) {
            // 设置搜索内容高亮
            SpannableString spannableString = new SpannableString(entity.name);
            // Matching ignores case because both strings are upper-cased before indexOf. The span
            // then covers keyword.length characters from that index. Example: name "Zhang Wei"
            // with keyword "wei" gives start 6 and end 9, which colors "Wei".
            int start = entity.name.toUpperCase().indexOf(keyword.toUpperCase());
            int end = start + keyword.length();
            ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(R.color.sel_color_contact_add));
            spannableString.setSpan(color, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameText.setText(spannableString);
        }

        SessionUtils.loadAvatarWithClick(context, holder.avatarIcon, entity.avatar, entity.id);

        // A disabled row shows the disabled icon whatever its isSelected value.
        if (entity.enable == false) {
            holder.chooseIcon.setBackgroundResource(R.drawable.rb_gander_big_e);
        } else if (entity.isSelected) {
            holder.chooseIcon.setBackgroundResource(R.drawable.rb_gander_big_p);
        } else {
            holder.chooseIcon.setBackgroundResource(R.drawable.rb_gander_big_d);
        }

        // A new listener on each bind, so a recycled row toggles its current entity.
        holder.memberLayout.setOnClickListener(new ContactsToggleListener(this, entity));

        return convertView;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    class MemberViewHolder {
        RelativeLayout titleLayout;
        RelativeLayout memberLayout;
        TextView allText;
        TextView nameText;
        TextView titleText;
        ImageView avatarIcon;
        ImageView chooseIcon;
        ImageView chooseTitleIcon;
        ImageView lineIcon;

        public MemberViewHolder(View convertView) {
            titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            memberLayout = (RelativeLayout) convertView.findViewById(R.id.rl_member);
            allText = (TextView) convertView.findViewById(R.id.tv_all);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            titleText = (TextView) convertView.findViewById(R.id.tv_title);
            avatarIcon = (ImageView) convertView.findViewById(R.id.iv_avatar);
            chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            chooseTitleIcon = (ImageView) convertView.findViewById(R.id.iv_choose_title);
            lineIcon = (ImageView) convertView.findViewById(R.id.iv_line);
        }
    }

}
