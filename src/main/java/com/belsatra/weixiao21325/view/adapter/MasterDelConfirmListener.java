package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

class MasterDelConfirmListener implements DialogInterface.OnClickListener {
    final MasterDelListener parent;

    MasterDelConfirmListener(MasterDelListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 12345 为确定按钮
        if (which == 12345)
            parent.adapter.updateMasterRole(parent.entity);

        parent.holder.dialog.dismiss();
    }
}
