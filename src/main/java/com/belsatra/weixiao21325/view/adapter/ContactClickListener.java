/*
 * Row click handler that hands the tapped phone field to its adapter, which opens the call-or-copy
 * dialog. One instance is bound to each phone row during getView.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;

/** 点击电话弹出“呼叫”“复制”对话框 */
class ContactClickListener implements View.OnClickListener {
    final UserDetailsAdapter adapter;
    final UserProfileFieldEntity profileField;

    ContactClickListener(UserDetailsAdapter adapter, UserProfileFieldEntity profileField) {
        this.adapter = adapter;
        this.profileField = profileField;
    }

    @Override
    public void onClick(View view) {
        adapter.showContactDialog(profileField);
    }
}
