/*
 * Handles clicks on a post's likes row: it hides the adapter's reply box if it is open, then
 * starts CircleLoveTimeLineActivity from the adapter's context with the post id under "tid".
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.activity.circle.CircleLoveTimeLineActivity;

class LoveTimelineClickListener implements View.OnClickListener {
	final CircleListAdapter adapter;
	final CircleItemEntity item;

	LoveTimelineClickListener(CircleListAdapter adapter, CircleItemEntity item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (adapter.replyView.getVisibility() == View.VISIBLE) {
			adapter.replyView.hide();
		}
		Intent i = new Intent(adapter.context, CircleLoveTimeLineActivity.class);
		i.putExtra("tid", item.id);
		adapter.context.startActivity(i);
	}
}
