/*
 * Handles the server's answer to a posted reply. A ResultEntity only shows its message. A
 * ForumsReplyEntity has its voice or image cached and the input reset, and if topEntity exists the
 * reply is added to the list and counter, scrolled to and announced. Anything else shows the
 * network error toast.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.classes.HomeworkListActivity;

import java.io.File;

class NoticeReplyCallback implements ResultCallback {
    final NoticeDetailsActivity activity;

    NoticeReplyCallback(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object paramObject) {
        // Dismissing the dialog and logging the event come before the type checks, so both happen
        // for every outcome.
        this.activity.loadingDialog.dismiss();
        StatisticsManager.getInstance().logEvent(8017);
        if ((paramObject instanceof ResultEntity)) {
            ToastUtils.showMessage(((ResultEntity) paramObject).getMessage());
        } else if ((paramObject instanceof ForumsReplyEntity)) {
            ForumsReplyEntity localForumsReplyEntity = (ForumsReplyEntity) paramObject;
            // The returned reply is given the current forum id before it is shown.
            localForumsReplyEntity.tid = this.activity.forumsId;
            String str1 = this.activity.sendView.getVoicePath();
            // The rename needs a non-empty pic, the .amr ending and a non-empty recording path; a
            // pic such as "x.jpg" goes to the image caching below instead.
            if ((!TextUtils.isEmpty(localForumsReplyEntity.pic)) && (localForumsReplyEntity.pic.endsWith(".amr")) && (!TextUtils.isEmpty(str1))) {
                // move the recorded voice file to the cache path of the uploaded one
                String str2 = FileUtils.getVoiceCachePath(localForumsReplyEntity.pic);
                File localFile = new File(str1);
                // If the recorded file does not exist, the rename is skipped.
                if (localFile.exists())
                    localFile.renameTo(new File(str2));
            }
            // Any non-empty pic not ending in .amr is treated as an image and cached by the send
            // view.
            if ((!TextUtils.isEmpty(localForumsReplyEntity.pic)) && (!localForumsReplyEntity.pic.endsWith(".amr")))
                this.activity.sendView.cacheImage(localForumsReplyEntity.pic);
            this.activity.sendView.resetInput();
            // Without topEntity, nothing is added to the list or broadcast; only the caching and
            // input reset above have happened.
            if (this.activity.topEntity != null) {
                NoticeDetailsActivity localNoticeDetailsActivity1 = this.activity;
                // The counter goes up first and its new value becomes the reply's num, so a count
                // of 7 becomes 8 and num becomes "8".
                localNoticeDetailsActivity1.topEntity.count = (1 + localNoticeDetailsActivity1.topEntity.count);
                localForumsReplyEntity.num = (""
                        + this.activity.topEntity.count);
                // Descending order puts the new reply at the front of tempReplyList and ascending
                // order at the end, the same order setTopFirst gives the adapter.
                if (this.activity.isDescending)
                    this.activity.tempReplyList.add(0, localForumsReplyEntity);
                else
                    this.activity.tempReplyList.add(localForumsReplyEntity);
                if (this.activity.replyAdapter != null) {
                    this.activity.replyAdapter.setTopFirst(this.activity.isDescending);
                    this.activity.replyAdapter.setExtraReplies(this.activity.tempReplyList);
                    this.activity.replyAdapter.setTopEntity(this.activity.topEntity);
                    this.activity.replyAdapter.notifyDataSetChanged();
                }
                this.activity.sendView.hidePanels();
                BaseActivity.hideSoftKeyBoard(this.activity);
                // Descending scrolls to position 2, ascending to the adapter's last row.
                if (this.activity.isDescending)
                    this.activity.listView.setSelection(2);
                else
                    this.activity.listView.setSelection(this.activity.replyAdapter.getCount() - 1);
                // Types 3 and 0 both send action_refresh_class_reply, type 2 sends
                // HomeworkListActivity.ACTION_REFRESH, and type 1 sends no broadcast.
                if (this.activity.type == 3) {
                    Intent localIntent = new Intent("action_refresh_class_reply");
                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent);
                } else if (this.activity.type == 0) {
                    Intent localIntent = new Intent("action_refresh_class_reply");
                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent);
                } else if (this.activity.type == 2) {
                    Intent localIntent = new Intent(HomeworkListActivity.ACTION_REFRESH);
                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent);
                }
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
    }
}
