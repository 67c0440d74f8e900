/*
 * Lists class members with a role label and, for a viewer whose own grade is 9, an add or remove
 * admin button on each row. Each button opens a confirmation dialog through MasterAddListener or
 * MasterDelListener, and confirming calls updateMasterRole. That shows a shared loading dialog and
 * sends the change to ClassApiController. MasterRoleCallback then dismisses the dialog, updates
 * the entity's grade, sets changed and redraws the list.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.List;

public class ClassMasterAdapter extends BaseAdapter {

    private List<ClassMasterEntity> masters;
    private LayoutInflater inflater;
    /**
     * Created on first use by updateMasterRole and reused; MasterRoleCallback dismisses it.
     */
    Dialog progressDialog;
    private long classId;
    Context context;
    /**
     * Set by MasterRoleCallback after a successful role change and reported through isChanged.
     */
    boolean changed = false;

    public ClassMasterAdapter(List<ClassMasterEntity> masters, long classId, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.masters = masters;
        this.classId = classId;
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setMasters(List<ClassMasterEntity> masters) {
        this.masters = masters;
    }

    @Override
    public int getCount() {
        return masters.size();
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public Object getItem(int arg0) {
        // Positions past the end return null instead of throwing.
        if (arg0 >= masters.size()) {
            return null;
        }
        return masters.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MasterViewHolder holder;
        if (convertView == null) {
            holder = new MasterViewHolder();
            convertView = inflater.inflate(R.layout.item_class_master, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.addButton = (TextView) convertView.findViewById(R.id.btn_add_master);
            holder.delButton = (TextView) convertView.findViewById(R.id.btn_del_master);

            convertView.setTag(holder);
        } else {
            holder = (MasterViewHolder) convertView.getTag();
        }

        ClassMasterEntity entity = masters.get(position);

        holder.nameText.setText(entity.name);

        // Grade 9 is shown as admin, 0 as member, and any other value as not joined.
        if(entity.grade == 9){
            holder.typeText.setText("管理员");
        }else if(entity.grade == 0){
            holder.typeText.setText("成员");
        }else{
            holder.typeText.setText("未加入");
        }

        SessionUtils.loadAvatarUrl(context, holder.avatar, entity.avatar);

        // A viewer without grade 9 sees no buttons. Otherwise admin rows get the remove button and
        // every other row gets the add button.
        if (UserSession.getInstance().getGrade() != 9) {
            holder.addButton.setVisibility(View.GONE);
            holder.delButton.setVisibility(View.GONE);
        } else if(entity.grade == 9){
            holder.addButton.setVisibility(View.GONE);
            holder.delButton.setVisibility(View.VISIBLE);
        }else{
            holder.addButton.setVisibility(View.VISIBLE);
            holder.delButton.setVisibility(View.GONE);
        }
        // Runs after the grade checks so the viewer's own row never shows a button, whatever was
        // chosen above.
        if(entity.uid == UserSession.getInstance().getUid()){
            holder.addButton.setVisibility(View.GONE);
            holder.delButton.setVisibility(View.GONE);
        }

        // Listeners are attached even when the buttons are hidden; the holder is passed so the
        // confirmation dialog can be kept on it and dismissed later.
        holder.addButton.setOnClickListener(new MasterAddListener(this, entity, holder));
        holder.delButton.setOnClickListener(new MasterDelListener(this, entity, holder));

        return convertView;
    }

    class MasterViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView typeText;
        TextView addButton;
        TextView delButton;
        /**
         * The confirmation dialog for this row, set by the click listeners and dismissed by the
         * confirm listeners.
         */
        Dialog dialog;
    }

    // 管理员改为取消（2），其他改为设为管理员（1）
    void updateMasterRole(ClassMasterEntity entity){
        int role;
        if(entity.grade == 9){
            role = 2;
        }else{
            role = 1;
        }
        if(progressDialog == null){
            progressDialog = DialogUtils.createLoadingDialog(context);
        }
        progressDialog.show();
        // Sends the class id, the viewer's uid and the target uid. The callback keeps role and
        // entity so it can set the grade once the server reports success.
        ClassApiController.getInstance().changeClassMaster(role, classId, UserSession.getInstance().getUid(), entity.uid, new MasterRoleCallback(this, role, entity));
    }
}
