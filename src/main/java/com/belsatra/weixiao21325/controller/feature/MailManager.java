/*
 * Entry point for mail features: each method starts a request on ApiClient with listeners that
 * carry this manager and the caller's callback, so results come back later through
 * dispatchCallback. The single instance is created on the first getInstance call. Sending mail
 * goes through an AsyncTaskHost task callback, while detail, reply, list and reply-list requests
 * use paired Volley response and error listeners.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

public class MailManager extends BaseController {
	private static MailManager instance;

	public static MailManager getInstance() {
		if (instance == null) {
			instance = new MailManager();
		}
		return instance;
	}

	public void sendMail(String title, String content, String[] to, int type, ResultCallback cb) {
		ApiClient.getInstance().sendMail(title, content, to, type, new MailTaskCallback(this, cb));
	}

    public void fetchMailDetail(long mail_id, ResultCallback cb) {
        ApiClient.getInstance().getMailDetail(mail_id, new MailDetailResponseListener(this, cb), new MailDetailErrorListener(this, cb));
    }

    public void replyToMail(long mail_id, String content, ResultCallback cb) {
        ApiClient.getInstance().replyMail(mail_id, content, new MailResultResponseListener(this, cb), new MailResultErrorListener(this, cb));
    }

	public void fetchMailList(String type, String pageToken,ResultCallback cb) {
        // Uses the inherited apiClient field rather than ApiClient.getInstance().
        apiClient.getMailList(type, pageToken, new MailListResponseListener(this, cb), new MailListErrorListener(this, cb));
	}

	/**
	 * The replies to mail mail_id; the reply listeners parse a MailDetailEntity.ReplyList.
	 */
	public void fetchMailReplies(int pageIndex, int pageSize, int mail_id, ResultCallback cb) {
        ApiClient.getInstance().getMailReplies(pageIndex, pageSize, mail_id, new MailReplyListResponseListener(this, cb), new MailReplyErrorListener(this, cb));
	}
}
