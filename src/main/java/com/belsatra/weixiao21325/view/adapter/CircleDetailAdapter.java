/*
 * Renders the comment thread of one circle post as a list of single styled text rows. Rows come
 * first from the post's comments list and then from the adapter's own replies list, and bindReply
 * and onDeleteResult both use the same split to map a position to one of the two lists. Each row's
 * text is built from the sender, an optional reply target and the message, with clickable spans
 * that open profiles or act on the reply. Deleting goes through requestDelete, which picks a
 * controller by replyMode, and the callback classes route the result back into onDeleteResult. The
 * shared SendView is set up in the constructor and kept in step through ReplyWatcher and
 * updateItem.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.CircleRequester;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.customview.ClickableLinkMovementMethod;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;
import com.belsatra.weixiao21325.view.customview.SendView;

import java.util.ArrayList;

public class CircleDetailAdapter extends BaseAdapter {
    Context context;
    CircleItemEntity item;
    SendView sendView;

    private ArrayList<CircleReplyEntity> replies;
    private LayoutInflater inflater;
    /**
     * Mirrors the SendView's replying state. ReplyWatcher writes it, and ReplyItemClickListener
     * reads it to clear a previous reply target.
     */
    boolean replying;
    private CircleRequester commentController = new CircleRequester();
    private PhotoController replyController = new PhotoController();
    private ResultCallback deleteCallback;
    /**
     * One listener is shared by every name span; it reads the user id that UserSpan stores in the
     * clicked view's tag.
     */
    private View.OnClickListener avatarClickListener = new UserProfileClickListener2(this);
    /**
     * A value of 1 routes deletes to PhotoController; any other value, including the default 0,
     * routes them to CircleRequester.
     */
    private int replyMode;

    public CircleDetailAdapter(Context context, CircleItemEntity item, SendView sendView, ArrayList<CircleReplyEntity> replies, ResultCallback deleteCallback) {
        this.replies = replies;
        this.deleteCallback = deleteCallback;
        this.context = context;
        this.item = item;
        this.sendView = sendView;
        // Puts the send bar into detail mode, focuses its input and registers ReplyWatcher so that
        // replying stays current.
        this.sendView.setCircleDetail(true);
        this.sendView.requestInputFocus();
        inflater = LayoutInflater.from(context);

        sendView.setReplyWatcher(new ReplyWatcher(this));
    }

    /**
     * Also points the send bar at the new post id. A null item skips that and makes getCount
     * return 0.
     */
    public void updateItem(CircleItemEntity item) {
        this.item = item;
        if (item != null) {
            sendView.setFid(item.id);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any missing level yields an empty list. Otherwise the count is post comments plus local
        // replies, e.g. 4 + 2 = 6 rows.
        if (item == null || item.comments == null || item.comments.list == null) {
            return 0;
        }
        return item.comments.list.size() + replies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setReplyMode(int mode) {
        replyMode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_detail, null);
            holder = new ReplyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        bindReply(position, holder.replyText);
        return convertView;
    }

    /**
     * Positions below the comments count index the post's comments, and the rest index replies
     * after subtracting that count, so with 4 comments position 5 is replies.get(1).
     */
    private void bindReply(int position, TextView replyText) {
        int replyCount = item.comments.list.size();
        CircleReplyEntity reply;
        if (position < replyCount) {
            reply = item.comments.list.get(position);
        } else {
            reply = replies.get(position - replyCount);
        }
        replyText.setVisibility(View.VISIBLE);

        String subject = reply.name;
        int userIdx1Start = 0, userIdx1End = 0; // sender name, without the ":"
        int userIdx2Start = 0, userIdx2End = 0; // reply to user name

        // The index steps assume a two-character connector before the target name and a
        // one-character colon: sender "Ann" with target "Bo" gives name span 0–3, target span 5–7,
        // the colon at 7 and the message from 8. Without a target the colon sits at 3 and the
        // message starts at 4.
        int messageIdx = subject.length();
        userIdx1End = messageIdx++;
        if (!StringUtils.isEmpty(reply.toName)) {
            userIdx2Start = ++messageIdx;
            messageIdx += reply.toName.length();
            userIdx2End = messageIdx++;
            subject += "回复" + reply.toName;
        }
        subject += ":" + reply.message;
        String message = subject;

        // len measures the raw string, and every span index above refers to positions in it.
        int len = message.length();
        SpannableStringBuilder spanMsg = EmojiHelper.getInstance().buildSpannable(
                subject, replyText.getTextSize());
        spanMsg.setSpan(new UserSpan(avatarClickListener, reply.uid), userIdx1Start,
                userIdx1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // userIdx2Start is set only when a target name exists, and it is then at least 2, so 0
        // means there is no target span.
        if (userIdx2Start > 0) {
            spanMsg.setSpan(new UserSpan(avatarClickListener, reply.toUid), userIdx2Start,
                    userIdx2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        View.OnClickListener replyClickListener = new ReplyItemClickListener(this, reply, position);
        // A long press anywhere on the row opens the copy or delete menu built by
        // ReplyLongClickListener2.
        replyText.setOnLongClickListener(new ReplyLongClickListener2(this, reply, position));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(97, 97, 97));
        // The message part is clickable as well: it tags the view with toUid, runs
        // ReplyItemClickListener and is drawn in a fixed grey.
        spanMsg.setSpan(new UserSpan(replyClickListener, reply.toUid), messageIdx, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanMsg.setSpan(colorSpan, messageIdx, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyText.setText(spanMsg);
        replyText.setMovementMethod(ClickableLinkMovementMethod.getSharedInstance());
    }

    /**
     * Shows a loading dialog, then sends the reply's pid as a string. Both callback classes
     * dismiss that dialog before handing the result to onDeleteResult. release must not have run
     * first, because both controllers are dereferenced here.
     */
    void requestDelete(long pid, CircleReplyListEntity replyList, int position) {
        Dialog dialog = DialogUtils.createLoadingDialog(context);
        dialog.show();
        if (replyMode == 1) {
            replyController.deleteReply(pid + "", new ReplyDeleteCallback2(this, dialog, position, replyList));
        } else {
            commentController.deleteReply(pid + "", new ReplyDeleteFallbackCallback(this, dialog, position, replyList));
        }
    }

    /**
     * Only a ResultEntity counts as success. Its message is toasted, the row is removed from
     * whichever list the position falls in, the list's count drops by one, the view refreshes and
     * deleteCallback receives null. Any other result, including null, only shows the network error
     * toast.
     */
    void onDeleteResult(Object result, int position, CircleReplyListEntity replyList) {
        if (result instanceof ResultEntity) {
            ToastUtils.showToast(((ResultEntity) result).getMessage());

            int replyCount = item.comments.list.size();
            if (position < replyCount) {
                replyList.list.remove(position);
            } else {
                replies.remove(position - replyCount);
            }
            replyList.count--;
            notifyDataSetChanged();

            if (deleteCallback != null) {
                deleteCallback.onCallback(null);
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
    }

    /**
     * Drops both controllers, so no delete may be requested afterwards.
     */
    public void release() {
        commentController = null;
        replyController = null;
    }

    static class ReplyViewHolder {
        ImageView lineImage;
        TextView replyText;

        public ReplyViewHolder(View convertView) {
            replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            lineImage = (ImageView) convertView.findViewById(R.id.iv_line_reply);
        }
    }

    /**
     * A clickable span over part of a reply row, drawn in the link colour without an underline.
     */
    class UserSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;
        private long userId;

        public UserSpan(View.OnClickListener listener, long userId) {
            this.userId = userId;
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);

            ds.setUnderlineText(false);
        }

        /**
         * Boxes userId into the widget's tag before delegating; this is how
         * UserProfileClickListener2 learns whose profile to open.
         */
        @Override
        public void onClick(View widget) {
            widget.setTag(userId);
            this.listener.onClick(widget);
        }
    }

}
