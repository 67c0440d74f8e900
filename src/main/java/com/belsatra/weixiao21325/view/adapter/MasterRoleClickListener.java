/*
 * Handles the master-role button on a member row. It asks for confirmation before toggling the
 * member's master status, then hands the answer to MasterRoleDialogListener, which may call the
 * adapter's updateMemberRole.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class MasterRoleClickListener implements View.OnClickListener {

    final ClassMemberAdapter adapter;

    final ClassMemberManagementEntity member;

    final ClassMemberAdapter.MemberViewHolder holder;

    MasterRoleClickListener(ClassMemberAdapter adapter, ClassMemberManagementEntity member,
                            ClassMemberAdapter.MemberViewHolder holder) {
        this.adapter = adapter;
        this.member = member;
        this.holder = holder;
    }

    public void onClick(View v) {
        String message;
        // Grade 9 selects the removal prompt and any other grade selects the add prompt; bureau
        // mode picks the bureau wording of either.
        if (member.grade == 9) {
            message = ThemeManager.getInstance().isBureauMode() ? adapter.context
                    .getString(R.string.del_bureau_master) : adapter.context
                    .getString(R.string.del_class_master);
        } else {
            message = ThemeManager.getInstance().isBureauMode() ? adapter.context
                    .getString(R.string.add_bureau_master) : adapter.context
                    .getString(R.string.add_class_master);
        }
        // Storing the dialog on the holder lets the dialog listener dismiss it after any button.
        holder.dialog = DialogUtils.createMessageDialog(adapter.context, message,
                adapter.context.getString(R.string.ok), adapter.context.getString(R.string.cancel),
                new MasterRoleDialogListener(this));
        holder.dialog.show();
    }
}
