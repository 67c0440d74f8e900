/*
 * Lists class members with avatar, name and role, plus per-row buttons to set or cancel admin
 * status and to remove the member. Admin buttons appear only for a viewer whose grade is 9, and
 * the removal button for such a viewer or when canManage is true. None of them appears on the
 * viewer's own row. updateMemberRole shows a shared loading dialog and sends the role change to
 * ClassApiController, with MasterToggleResultCallback handling the answer.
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
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.List;

public class ClassMemberAdapter extends BaseAdapter {

    List<ClassMemberManagementEntity> members;
    private LayoutInflater inflater;
    Dialog progressDialog;
    long classId;
    Context context;
    /**
     * Reported through isChanged; this class itself only initialises it to false.
     */
    boolean changed = false;
    private int userRole;
    /**
     * When true, the removal button shows on other members' rows even for a viewer without grade
     * 9.
     */
    private boolean canManage;

    public ClassMemberAdapter(List<ClassMemberManagementEntity> members, long classId, int role, Context context, boolean isCanManage) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
        this.classId = classId;
        this.context = context;
        this.userRole = role;
        this.canManage = isCanManage;
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setMembers(List<ClassMemberManagementEntity> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public Object getItem(int arg0) {
        // Positions past the end return null instead of throwing.
        if (arg0 >= members.size()) {
            return null;
        }
        return members.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = inflater.inflate(R.layout.item_class_member_management, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.noteText = (TextView) convertView.findViewById(R.id.tv_note);
            holder.addLayout = (FrameLayout) convertView.findViewById(R.id.fl_add_administration);
            holder.delLayout = (FrameLayout) convertView.findViewById(R.id.fl_del_administration);
            holder.shotOffLayout = (FrameLayout) convertView.findViewById(R.id.fl_shot_off);
            holder.addText = (TextView) convertView.findViewById(R.id.tv_add_administration);
            holder.delText = (TextView) convertView.findViewById(R.id.tv_del_administration);

            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        ClassMemberManagementEntity entity = members.get(position);

        SessionUtils.loadAvatarWithClick(context, holder.avatar, entity.avatar, entity.uid);

        // Name and role are joined by a vertical bar, e.g. name "x" and role "y" show as "x|y".
        holder.nameText.setText(entity.name+"|"+entity.role);

        // The note line is hidden on every row.
        holder.noteText.setVisibility(View.GONE);

        // A viewer without grade 9 gets no admin buttons. For a grade 9 viewer, rows already at
        // grade 9 get the cancel button, and rows whose school_grade is 7 or 9 get the set button.
        // Labels use department or class wording according to ThemeManager's mode.
        if (UserSession.getInstance().getGrade() != 9) {
            holder.addLayout.setVisibility(View.GONE);
            holder.delLayout.setVisibility(View.GONE);
        } else if(entity.grade == 9){
            holder.addLayout.setVisibility(View.GONE);
            holder.delLayout.setVisibility(View.VISIBLE);
            if(ThemeManager.getInstance().isDepartmentMode()){
                holder.delText.setText("取消部管");
            }else {
                holder.delText.setText("取消班管");
            }
        }else if(entity.school_grade == 7 || entity.school_grade == 9){
            holder.addLayout.setVisibility(View.VISIBLE);
            if(ThemeManager.getInstance().isDepartmentMode()){
                holder.addText.setText("设为部管");
            }else {
                holder.addText.setText("设为班管");
            }
            holder.delLayout.setVisibility(View.GONE);
        }else{
            holder.addLayout.setVisibility(View.GONE);
            holder.delLayout.setVisibility(View.GONE);
        }
        // Comes after the admin-button logic so the viewer's own row loses all three buttons,
        // whatever the branches above chose.
        if(entity.uid == UserSession.getInstance().getUid()){
            holder.shotOffLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.GONE);
            holder.delLayout.setVisibility(View.GONE);
        }else if(UserSession.getInstance().getGrade() == 9 || canManage){
            holder.shotOffLayout.setVisibility(View.VISIBLE);
        }else{
            holder.shotOffLayout.setVisibility(View.GONE);
        }

        // Listeners are attached whether or not their buttons are visible; the removal listener
        // also receives the row position.
        holder.addLayout.setOnClickListener(new MasterToggleClickListener(this, entity, holder));
        holder.delLayout.setOnClickListener(new MasterRoleClickListener(this, entity, holder));
        holder.shotOffLayout.setOnClickListener(new KickOutClickListener(this, holder, entity, position));

        return convertView;
    }

    class MemberViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView noteText;
        Dialog dialog;
        FrameLayout addLayout;
        FrameLayout delLayout;
        FrameLayout shotOffLayout;
        TextView addText;
        TextView delText;
    }

    // 管理员改为取消（2），其他改为设为管理员（1）
    void updateMemberRole(ClassMemberManagementEntity entity){
        int role;
        if(entity.grade == 9){
            role = 2;
        }else{
            role = 1;
        }
        // The loading dialog is built once and reused on later calls.
        if(progressDialog == null){
            progressDialog = DialogUtils.createLoadingDialog(context);
        }
        progressDialog.show();
        // Same request as ClassMasterAdapter.updateMasterRole: class id, the viewer's uid and the
        // target uid.
        ClassApiController.getInstance().changeClassMaster(role, classId, UserSession.getInstance().getUid(), entity.uid, new MasterToggleResultCallback(this, role, entity));
    }
}
