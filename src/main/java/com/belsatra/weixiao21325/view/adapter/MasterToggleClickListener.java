/*
 * Shows a confirmation before switching a member's master status on a member row. It then passes
 * the answer to MasterToggleDialogListener through a reference to itself, and the dialog listener
 * reads the adapter, member and holder from that reference.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class MasterToggleClickListener implements View.OnClickListener {

    final ClassMemberAdapter adapter;

    final ClassMemberManagementEntity member;

    final ClassMemberAdapter.MemberViewHolder holder;

    MasterToggleClickListener(ClassMemberAdapter adapter, ClassMemberManagementEntity member,
            ClassMemberAdapter.MemberViewHolder holder) {
        this.adapter = adapter;
        this.member = member;
        this.holder = holder;
    }

    public void onClick(View v) {
        String message;
        // A grade of 9 selects the removal prompt and any other grade the add prompt; bureau mode
        // picks the bureau wording of either.
        if (member.grade == 9) {
            message = ThemeManager.getInstance().isBureauMode() ? adapter.context
                    .getString(R.string.del_bureau_master) : adapter.context
                    .getString(R.string.del_class_master);
        } else {
            message = ThemeManager.getInstance().isBureauMode() ? adapter.context
                    .getString(R.string.add_bureau_master) : adapter.context
                    .getString(R.string.add_class_master);
        }
        // The new dialog replaces whatever dialog the holder referenced, since the dialog listener
        // dismisses through that field.
        holder.dialog = DialogUtils.createMessageDialog(adapter.context, message,
                adapter.context.getString(R.string.ok), adapter.context.getString(R.string.cancel),
                new MasterToggleDialogListener(this));
        holder.dialog.show();
    }
}
