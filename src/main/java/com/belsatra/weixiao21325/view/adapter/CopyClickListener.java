/*
 * Copies one reply's plain text to the clipboard through BaseActivity and shows a short toast; the
 * click uses only the text, not the stored adapter.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class CopyClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final String text;

    CopyClickListener(ForumDetailAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.setClipboard(this.text);
        ToastUtils.showToast("已复制回复内容");
    }
}
