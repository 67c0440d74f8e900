/*
 * On click, copies the message of the activity's detailEntity to the clipboard as plain text,
 * converted by ContentFormatter, then shows a confirmation toast.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;

import com.belsatra.weixiao21325.controller.utils.ContentFormatter;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class CopyTextClickListener implements View.OnClickListener {
    final HeadlineDetailActivity activity;

    CopyTextClickListener(HeadlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message is read at click time, not when the listener is built.
        BaseActivity.setClipboard(ContentFormatter.toPlainText(activity.detailEntity.message));
        ToastUtils.showToast("复制成功");
    }
}
