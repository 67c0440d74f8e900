package com.belsatra.weixiao21325.view.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsApi;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.NewsReplyItemEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ReplyListAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.SendView;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The comments on a news item (type 1: on a school radio item), newest first and paged, with the
 * reply box under them. A tap on someone's comment answers it; the long-press menu copies,
 * deletes (own comments, or any for an admin) and hides or shows again (admin) a comment. Opened with nid, sid,
 * type and fromOtherSchool; another school's comments can only be read.
 */
public class NewsReplyActivity extends BaseActivity {
    /** The reply box's type for a comment on a news item. */
    static final int SEND_TYPE_NEWS = 5;

    long newsId;
    String sid;
    int type;
    boolean fromOtherSchool;

    NewsReplyEntity replyEntity;
    /** The loaded pages, and the comments written here since the last refresh. */
    ArrayList<NewsReplyItemEntity> replies = new ArrayList<NewsReplyItemEntity>();
    ArrayList<NewsReplyItemEntity> tempReplies = new ArrayList<NewsReplyItemEntity>();
    /** Comments come newest first, so new ones go on top. */
    boolean isDescending = true;

    ReplyListAdapter adapter;
    XListView listView;
    View loadingLayout;
    SendView inputView;
    private Dialog sendDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reply);
        // This screen reads the id from "nid", not "newsId" as the news screens do.
        newsId = getIntent().getLongExtra("nid", 0);
        sid = getIntent().getStringExtra("sid");
        type = getIntent().getIntExtra("type", 0);
        fromOtherSchool = getIntent().getBooleanExtra("fromOtherSchool", false);

        updateSubTitleBar(getString(R.string.news_reply_title), -1, null);
        loadingLayout = findViewById(R.id.rl_loading);
        listView = (XListView) findViewById(R.id.list_view);
        inputView = (SendView) findViewById(R.id.send_view);
        sendDialog = DialogUtils.createLoadingDialog(this);

        // type is the screen's own (1 for radio items); SEND_TYPE_NEWS tells the box it answers a
        // news item.
        inputView.init(this, type, newsId, sendDialog, SEND_TYPE_NEWS);
        inputView.setIconForCircle();
        inputView.setCallBack(new NewsReplyCallback(this));
        // Without permission, or for another school, the box is hidden but the comments can still
        // be read.
        if (fromOtherSchool || !SessionUtils.isPermissionGranted()) {
            inputView.setVisibility(View.GONE);
        }

        adapter = new ReplyListAdapter(replies, this);
        // Comments written here are shown alongside the pages; with isDescending true they go
        // above them.
        adapter.setExtraReplies(tempReplies);
        adapter.setExtraFirst(isDescending);
        adapter.setReplyInput(inputView);
        // For another school the adapter hides its comment actions.
        adapter.setHideActions(fromOtherSchool);
        adapter.setDeleteCallback(new DeleteRequestCallback());
        adapter.setBlockCallback(new ReplyMarkCallback(this));
        adapter.setUnblockCallback(new ReplyUnmarkCallback(this));
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new ReplyListRefreshListener(this));

        AppUtils.setKeyboardListener((LinearLayout) findViewById(R.id.ll_bg_all), this, new KeyboardToggleListener(this));

        loadingLayout.setVisibility(View.VISIBLE);
        loadReplies(0);
    }

    final void loadReplies(int start) {
        int size = Integer.valueOf(getString(R.string.size));
        // Page 0 uses ReplyPageCallback, any later start ReplyPageRetryCallback.
        ResultCallback callback = start == 0 ? new ReplyPageCallback(this, start) : new ReplyPageRetryCallback(this, start);
        NewsApi.getInstance().getReplies(newsId, type, start, size, callback);
    }

    final void resetRefreshState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Month-day and hour:minute on a 24-hour clock, in the device's locale.
        listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
    }

    /**
     * A first page replaces the comments (and drops the ones written here, now in the page); a
     * later page is appended.
     */
    final void bindReplyData(NewsReplyEntity entity, int page) {
        if (page == 0) {
            // A fresh first page already holds the comments written here, so tempReplies is
            // cleared to avoid showing them twice.
            replies.clear();
            tempReplies.clear();
        }
        // A null list adds nothing, but page 0 has still cleared the old comments.
        if (entity.list != null) {
            replies.addAll(entity.list);
        }
        refreshList();
        // The server's count is taken as is and also sent on to the news screen.
        updateReplyCount(entity.count);
        updateEmptyView();
    }

    /**
     * The reply box's answer: the stored comment goes on top, a refusal shows its message.
     */
    final void handleSendResult(Object result) {
        if (result instanceof NewsReplyItemEntity) {
            // Index 0 because comments run newest first.
            tempReplies.add(0, (NewsReplyItemEntity) result);
            if (replyEntity != null) {
                replyEntity.count = replyEntity.count + 1;
                updateReplyCount(replyEntity.count);
            }
            refreshList();
            updateEmptyView();
            // Scrolls to the top, where the new comment is.
            listView.setSelection(0);
        } else if (result instanceof ResultEntity) {
            // A refusal shows the server's message.
            ToastUtils.showMessage(((ResultEntity) result).getMessage());
        } else {
            // Anything else, null included, is taken as a network or server failure.
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
    }

    /**
     * Shows the number of comments in the title and tells the news screen.
     */
    final void updateReplyCount(int count) {
        updateTitleText(getString(R.string.news_reply_count_title, count));
        // Sent on every page load and every new comment, so the news screen's count follows each
        // change.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(NewsDetailActivity.ACTION_REPLY_COUNT_CHANGED));
    }

    final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    final void updateEmptyView() {
        if (adapter.getCount() == 0) {
            showTipsView(getString(R.string.news_reply_empty));
        } else {
            hideTipsView();
        }
    }

    final void deleteReply(long replyId) {
        // A new dialog for each delete, handed to the callback together with the reply id.
        Dialog dialog = DialogUtils.createLoadingDialog(this);
        dialog.show();
        NewsApi.getInstance().deleteReply(replyId, new ReplyDeleteCallback(this, dialog, replyId));
    }

    /**
     * Hides the comment from others (marked) or shows it again, then reloads the comments.
     */
    final void setReplyMarked(long replyId, boolean marked) {
        // MarkResultCallback reloads from page 0 on success so the changed comment shows its new
        // state.
        NewsApi.getInstance().markReply(replyId, marked, new MarkResultCallback());
    }

    /** The long-press menu's delete: asks first. */
    private class DeleteRequestCallback implements ResultCallback {
        @Override
        public void onCallback(Object replyId) {
            // The adapter hands the reply id as an Object; it must be a Long or this cast throws.
            DialogUtils.createMessageDialog(NewsReplyActivity.this, "确定删除这条评论？", "删除", "取消",
                    new ReplyDeleteDialogListener(NewsReplyActivity.this, (Long) replyId)).show();
        }
    }

    private class MarkResultCallback implements ResultCallback {
        @Override
        public void onCallback(Object data) {
            if (data instanceof ResultEntity) {
                ToastUtils.showMessage(((ResultEntity) data).getMessage());
                // Only a successful change reloads; a refusal just shows its message.
                if (((ResultEntity) data).isResult()) {
                    loadReplies(0);
                }
            } else {
                ToastUtils.showToastRes(R.string.network_or_server_error);
            }
        }
    }

    @Override
    protected void onResume() {
        inputView.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        inputView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inputView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when handleBackPressed returns true; false keeps it open.
        if (inputView.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
