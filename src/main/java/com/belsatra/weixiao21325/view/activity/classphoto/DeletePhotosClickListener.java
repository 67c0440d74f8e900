/*
 * Asks the user to confirm deleting the selected photos. The dialog's confirm and cancel buttons
 * are handled by DeleteConfirmListener.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DeletePhotosClickListener implements View.OnClickListener {

    final ClassManagePhotosActivity activity;

    DeletePhotosClickListener(ClassManagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createMessageDialog(activity, "确定删除选中的图片？", "确定", "取消", new DeleteConfirmListener(this)).show();
    }

}
