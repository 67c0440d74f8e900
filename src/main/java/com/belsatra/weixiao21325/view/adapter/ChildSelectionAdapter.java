/*
 * Binds a list of LoginRecordEntity records to rows of a chooser list. Each record becomes either
 * a child card or, when role is 1, an add row. The caller passes the records, two display flags
 * and a Dialog through setData, and getView reads those fields on every bind. The mode flag sets
 * the add-row label and whether a card shows a school name or a class name. The selectMode flag
 * switches between subscribe highlighting and an unbind mode. Tapping unbind starts the
 * UnbindClickListener, UnbindDialogListener and UnbindCallback chain, which reads this adapter's
 * context and dialog fields.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.LoginRecordEntity;

import java.util.ArrayList;

public class ChildSelectionAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference and not copied. It is null until setData, and getCount
     * reports that as zero rows.
     */
    private ArrayList<LoginRecordEntity> children;
    private LayoutInflater inflater;
    /**
     * Package-visible so the unbind listeners can build dialogs, show toasts and get a
     * LocalBroadcastManager from it.
     */
    Context context;
    /**
     * Dialog passed in by setData. The unbind flow shows it when the user confirms and dismisses
     * it when unbinding fails or gets no result. It may be null, which the listeners check.
     */
    Dialog dialog;
    /**
     * Display flag: 1 labels the add row for a new child and any other value for a new ID.
     * Separately, 0 shows school_name on cards and any other value shows class_name.
     */
    private int mode;
    /**
     * 0 highlights subscribed records and hides unbind; any other value shows unbind on every
     * card.
     */
    private int selectMode;

    /**
     * Local broadcast action that UnbindCallback sends after a successful unbind.
     */
    public static final String DELETE_BINDING_ACTION = "DELETE_BINDING";

    public ChildSelectionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the value; rows repaint the next time the list is refreshed, for example by
     * notifyDataSetChanged.
     */
    public void setSelectMode(int mode) {
        this.selectMode = mode;
    }

    /**
     * Replaces all state at once without notifying the list, so the caller must trigger a refresh
     * for the new rows to appear.
     */
    public void setData(ArrayList<LoginRecordEntity> datas, int mode, int selectMode, Dialog dialog) {
        this.children = datas;
        this.mode = mode;
        this.selectMode = selectMode;
        this.dialog = dialog;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChildViewHolder holder;

        // Inflates only when there is no recycled row and caches the child views in a holder, so
        // later binds skip findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_selection_or_switching_children, null);

            holder = new ChildViewHolder();
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
            holder.loginRemindLayout = (FrameLayout) convertView.findViewById(R.id.fl_login_remind);
            holder.childrenLayout = (LinearLayout) convertView.findViewById(R.id.ll_children);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_children);
            holder.boyIcon = (ImageView) convertView.findViewById(R.id.iv_boy);
            holder.girlIcon = (ImageView) convertView.findViewById(R.id.iv_girl);
            holder.idText = (TextView) convertView.findViewById(R.id.tv_children_id);
            holder.schoolText = (TextView) convertView.findViewById(R.id.tv_old_school);
            holder.addChildLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_children);
            holder.addChildText = (TextView) convertView.findViewById(R.id.tv_add_children);
            holder.unbindText = (TextView) convertView.findViewById(R.id.tv_unbind);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final LoginRecordEntity entity = children.get(position);

        // Only the first row shows the top block. Other rows hide it, which also clears it on a
        // recycled view that was once row 0.
        if (position == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        if (mode == 1) {
            holder.addChildText.setText("添加新子女");
        } else {
            holder.addChildText.setText("添加新ID");
        }

        // Role 1 marks the add row, which hides the child card and shows the add block. Every
        // other role gets a card filled from the record.
        if (entity.role == 1) {
            holder.childrenLayout.setVisibility(View.GONE);
            holder.addChildLayout.setVisibility(View.VISIBLE);
        } else {
            holder.childrenLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.student_name);

            // Sex 1 shows the boy icon; every other value, including 0, shows the girl icon.
            if (entity.sex == 1) {
                holder.boyIcon.setVisibility(View.VISIBLE);
                holder.girlIcon.setVisibility(View.GONE);
            } else {
                holder.boyIcon.setVisibility(View.GONE);
                holder.girlIcon.setVisibility(View.VISIBLE);
            }

            holder.idText.setText("学生ID: " + entity.student_number);

            if (mode == 0) {
                // An empty name shows a placeholder instead of a bare label.
                if (entity.school_name.equals("")) {
                    holder.schoolText.setText("之前所属学校: 暂无");
                } else {
                    holder.schoolText.setText("之前所属学校: " + entity.school_name);
                }
            } else {
                if (entity.class_name.equals("")) {
                    holder.schoolText.setText("所在班级: 暂无");
                } else {
                    holder.schoolText.setText("所在班级: " + entity.class_name);
                }
            }
            holder.addChildLayout.setVisibility(View.GONE);
        }

        // Both branches set the background, all three text colors and the unbind visibility, so a
        // recycled row never keeps another record's styling.
        if (selectMode == 0) {
            if (entity.subscribe) {
                holder.loginRemindLayout.setBackgroundResource(R.drawable.bg_blue_rounded_corner);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                holder.idText.setTextColor(context.getResources().getColor(R.color.white));
                holder.schoolText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.loginRemindLayout.setBackgroundResource(R.drawable.bg_white_rounded_corner);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.text_common_color));
                holder.idText.setTextColor(context.getResources().getColor(R.color.text_second_color));
                holder.schoolText.setTextColor(context.getResources().getColor(R.color.text_second_color));
            }

            holder.unbindText.setVisibility(View.GONE);
            holder.loginRemindLayout.setVisibility(View.VISIBLE);
        } else {
            holder.loginRemindLayout.setBackgroundResource(R.drawable.bg_white_rounded_corner);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_common_color));
            holder.idText.setTextColor(context.getResources().getColor(R.color.text_second_color));
            holder.schoolText.setTextColor(context.getResources().getColor(R.color.text_second_color));
            holder.unbindText.setVisibility(View.VISIBLE);

            // In unbind mode the add row has its whole card frame hidden.
            if (entity.role == 1) {
                holder.loginRemindLayout.setVisibility(View.GONE);
            } else {
                holder.loginRemindLayout.setVisibility(View.VISIBLE);
            }
        }

        // A new listener on each bind ties the unbind button to this row's current record, not the
        // one the recycled view held before.
        holder.unbindText.setOnClickListener(new UnbindClickListener(this, entity));

        return convertView;
    }


    /**
     * Caches one row's child views and is stored as the row view's tag.
     */
    class ChildViewHolder {
        LinearLayout topLayout;
        FrameLayout loginRemindLayout;
        LinearLayout childrenLayout;
        TextView nameText;
        ImageView boyIcon;
        ImageView girlIcon;
        TextView idText;
        TextView schoolText;
        LinearLayout addChildLayout;
        TextView addChildText;
        TextView unbindText;
    }

}
