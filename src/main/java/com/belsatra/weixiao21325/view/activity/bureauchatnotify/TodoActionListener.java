package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import com.belsatra.weixiao21325.model.jentity.ExaminMessageItemEntity;
import com.belsatra.weixiao21325.view.adapter.ExaminePagerAdapter;

/**
 * The three buttons of a to-do page (0 agree or accept, 1 refuse, 2 transfer), by kind of item:
 * 0 leave, 1 car pooling, 2 repair, 3 document.
 */
class TodoActionListener implements ExaminePagerAdapter.ExamineActionListener {
    final BureauExaminMessageActivity activity;

    TodoActionListener(BureauExaminMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(ExaminMessageItemEntity item, int operation) {
        switch (item.apply) {
            case 0:
                if (operation == 0) {
                    activity.loadItemDetail(item.id);
                } else if (operation == 1) {
                    activity.openLeaveDismiss(item.id);
                } else {
                    activity.openLeaveTransfer(item.id);
                }
                break;
            case 1:
                if (operation == 0) {
                    activity.approveItem(item.id);
                } else if (operation == 1) {
                    activity.openCarPoolingDismiss(item.id);
                } else {
                    activity.openCarPoolingTransfer(item.id);
                }
                break;
            case 2:
                if (operation == 0) {
                    activity.requestRemark(item.id);
                } else if (operation == 1) {
                    activity.openRepairOpinion(item.id);
                } else {
                    activity.openRepairTransfer(item.id);
                }
                break;
            case 3:
                if (operation == 0) {
                    activity.revokeItem(item.id);
                } else if (operation == 1) {
                    activity.openCarPoolingDismissTyped(item.id);
                } else {
                    activity.openCarPoolingTransferTyped(item.id);
                }
                break;
            default:
                break;
        }
    }
}
