package com.belsatra.weixiao21325.view.customview;

/**
 * Told by SendView each time a reply has been sent.
 */
public interface OnReplyListener {
	/**
	 * Called only after the server stored the reply, never on a refusal or failed request.
	 */
	void onReply();
}
