/*
 * Applies MSG_PROGRESS messages from KnowledgeChromeClient to the fragment's progress bar; every
 * other message code is ignored.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler// 网页的进度handler
	extends Handler
{
	final KnowledgeLibraryFragment fragment;

	ProgressHandler(KnowledgeLibraryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		super.dispatchMessage(msg);
		switch (msg.what) {
			case KnowledgeLibraryFragment.MSG_PROGRESS:
				// 设置进度条
				fragment.progressBar.setVisibility(View.VISIBLE);
				fragment.progressBar.setProgress(msg.arg1);
				fragment.progressBar.postInvalidate();
				// At 100 or more the bar is hidden right after being set, so it vanishes when
				// loading completes; 45 leaves it visible at 45.
				if (msg.arg1 >= 100) {
					fragment.progressBar.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

}
