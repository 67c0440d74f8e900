/*
 * Opens a confirmation dialog for unbinding one child record and hands the user's answer to
 * UnbindDialogListener.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.LoginRecordEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class UnbindClickListener implements View.OnClickListener {
    final ChildSelectionAdapter adapter;
    /**
     * The record this button was bound to; UnbindDialogListener reads its student_number_id.
     */
    final LoginRecordEntity entity;

    UnbindClickListener(ChildSelectionAdapter adapter,
            LoginRecordEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = DialogUtils.createMessageDialog(adapter.context, "解除绑定后会退出当前班级, 是否确定解绑", "确定", "取消", new UnbindDialogListener(this));
        dialog.show();
    }
}
