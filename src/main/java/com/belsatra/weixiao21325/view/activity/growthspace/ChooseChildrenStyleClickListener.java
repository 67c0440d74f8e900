/*
 * Handles clicks in ChooseChildrenStyleActivity. The set-style button sends the selected image
 * number for the child to the growth controller, and ChooseChildrenStyleCallback handles the
 * reply. The open-VIP view goes straight to the VIP page.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.UserSession;

class ChooseChildrenStyleClickListener implements View.OnClickListener {
    final ChooseChildrenStyleActivity activity;

    ChooseChildrenStyleClickListener(ChooseChildrenStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // Nothing happens when the selected imageNum already equals the saved style's
            // image_num. Otherwise vipState 1 or 2, or image number 0, may save, and every other
            // case shows the VIP dialog instead.
            case R.id.tv_set_style:
                // 点击设置为背景
                if (activity.growthStyle.image_num != activity.imageNum) {
                    // 非Vip用户只能设置默认底图
                    if (activity.vipState == 1 || activity.vipState == 2 || activity.imageNum == 0) {
                        activity.loadingDialog.show();
                        activity.growthController.saveChildStyle(UserSession.getInstance().getUserId(),
                                activity.imageNum,
                                activity.childId,
                                new ChooseChildrenStyleCallback(this));
                    } else {
                        activity.showVipDialog();
                    }
                }
                break;
            case R.id.ll_open_vip:
                activity.openVipPage();
                break;
            default:
                break;
        }
    }
}
