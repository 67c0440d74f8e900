/*
 * Handles the choice made in the call-or-copy dialog. Index 0 opens the dialer with the field's
 * number, and index 1 shows a confirmation toast and copies the number to the clipboard.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/** 弹出的对话框上选择“呼叫”或“复制”按钮 */
class ContactDialogListener implements DialogInterface.OnClickListener {
    final UserDetailsAdapter adapter;
    final UserProfileFieldEntity profileField;

    ContactDialogListener(UserDetailsAdapter adapter, UserProfileFieldEntity profileField) {
        this.adapter = adapter;
        this.profileField = profileField;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position in the item array that showContactDialog builds, so these indices
        // must stay in step with that array's order.
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + profileField.value));
            // Lets the launch succeed even when the adapter's context is not an Activity. setFlags
            // replaces any flags set before it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        } else if (which == 1) {
            ToastUtils.showToast("已复制");
            BaseActivity.setClipboard(profileField.value);
        }
    }
}
