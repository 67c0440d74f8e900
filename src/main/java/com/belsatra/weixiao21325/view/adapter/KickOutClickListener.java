/*
 * Handles the kick-out button on a member row. It builds a confirm dialog whose text depends on
 * bureau mode and stores that dialog in the row's holder. It then passes itself to
 * KickOutDialogListener, which reads the adapter, holder and member from it.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class KickOutClickListener implements View.OnClickListener {

    final ClassMemberAdapter adapter;

    final ClassMemberAdapter.MemberViewHolder holder;

    final ClassMemberManagementEntity member;

    /**
     * Row index captured at bind time.
     */
    final int position;

    KickOutClickListener(ClassMemberAdapter adapter, ClassMemberAdapter.MemberViewHolder holder,
                         ClassMemberManagementEntity member, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.member = member;
        this.position = position;
    }

    public void onClick(View v) {
        // The dialog is kept on the holder so the dialog listener can dismiss it; a second tap
        // replaces the reference to any earlier dialog.
        holder.dialog = DialogUtils.createMessageDialog(adapter.context,
                ThemeManager.getInstance().isBureauMode() ? adapter.context
                        .getString(R.string.kick_out_bureau) : adapter.context
                        .getString(R.string.kick_out_confirm),
                adapter.context.getString(R.string.ok), adapter.context.getString(R.string.cancel),
                new KickOutDialogListener(this));
        holder.dialog.show();
    }
}
