/*
 * Presents two lists as one. Positions below the comment count map to comments, and the rest map
 * to replies at position minus that count; getCount and getItem share that split. Each row's text
 * is built in getView, with emoji spans from EmojiHelper and coloured name spans whose offsets are
 * worked out while the string is assembled. The replies list is held by reference with no setter,
 * so entries the caller adds to it appear on the next notify.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;
import com.belsatra.weixiao21325.view.customview.SendView;

import java.util.ArrayList;

/**
 * Comments on a growth-space record: the loaded comments first, then the replies written here,
 * each as "name回复toName:message" with the names in the record's colour. Tapping someone else's
 * comment aims the reply box at that person.
 */
public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SpaceReplyEntity> comments;
    private ArrayList<SpaceReplyEntity> replies;
    private SendView sendView;
    /**
     * setTextColorRes does not refresh, so a change shows only on rows drawn afterwards.
     */
    private int textColorRes = R.color.text_blue_color;

    public CommentListAdapter(Context context, ArrayList<SpaceReplyEntity> comments, SendView sendView,
                              ArrayList<SpaceReplyEntity> replies) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.sendView = sendView;
        this.replies = replies;
    }

    public void setComments(ArrayList<SpaceReplyEntity> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    private int getCommentCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getCount() {
        // Either list may be null and counts as empty. With 3 comments and 2 replies there are 5
        // rows, and position 4 is replies[1].
        return getCommentCount() + (replies == null ? 0 : replies.size());
    }

    @Override
    public Object getItem(int position) {
        int commentCount = getCommentCount();
        return position < commentCount ? comments.get(position) : replies.get(position - commentCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView replyText;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_space_comment, null);
            // The tag holds the TextView itself rather than a holder object.
            convertView.setTag(convertView.findViewById(R.id.tv_reply));
        }
        replyText = (TextView) convertView.getTag();

        final SpaceReplyEntity reply = (SpaceReplyEntity) getItem(position);
        String text = reply.name;
        int nameEnd = text.length();
        int toNameStart = 0;
        int toNameEnd = 0;
        // With name "ab" and toName "cde": nameEnd is 2, toNameStart is 4 (past the two characters
        // of "回复"), the text becomes "ab回复cde" and toNameEnd is 7. Without a target, both toName
        // offsets stay 0.
        if (!StringUtils.isEmpty(reply.toName)) {
            toNameStart = nameEnd + 2;
            text += "回复" + reply.toName;
            toNameEnd = text.length();
        }
        text += ":" + reply.message;

        int nameColor = context.getResources().getColor(textColorRes);
        // The offsets index the assembled text, so the spans are set on the emoji-built spannable
        // after it is created.
        SpannableStringBuilder style = EmojiHelper.getInstance().buildSpannable(text, replyText.getTextSize());
        style.setSpan(new ForegroundColorSpan(nameColor), 0, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // toNameEnd is still 0 when there is no target, so the second span is skipped.
        if (toNameEnd > 0) {
            style.setSpan(new ForegroundColorSpan(nameColor), toNameStart, toNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        replyText.setText(style);

        // Comments by the current user get no listener. It is cleared explicitly because a
        // recycled row may still carry one from someone else's comment.
        if (reply.uid == UserSession.getInstance().getUid()) {
            convertView.setOnClickListener(null);
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target carries the comment's id as well as its author's uid and name.
                    sendView.setReplyTarget(reply.uid, reply.name, reply.id);
                    sendView.requestInputFocus();
                }
            });
        }
        return convertView;
    }
}
