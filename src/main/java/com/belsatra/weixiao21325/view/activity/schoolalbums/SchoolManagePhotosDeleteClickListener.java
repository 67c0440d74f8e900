/*
 * Asks before deleting the selected photos. A click shows a two-button message dialog whose
 * listener reaches SchoolManagePhotosActivity through this object.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class SchoolManagePhotosDeleteClickListener implements View.OnClickListener {
    final SchoolManagePhotosActivity activity;

    SchoolManagePhotosDeleteClickListener(SchoolManagePhotosActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        DialogUtils.createMessageDialog(activity, "确定删除选中的图片？", "确定", "取消", new SchoolManagePhotosDeleteConfirmListener(this)).show();
    }
}
