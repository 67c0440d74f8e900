/*
 * Opens the post's share page in WebViewActivity when tapped. It passes the item's share URL,
 * snapshot and content as extras, plus a fromCircleShare flag set to true. The activity is started
 * from the owning list adapter's context.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;

class CircleShareClickListener implements View.OnClickListener {
    final CircleListAdapter owner;
    final CircleItemEntity item;

    CircleShareClickListener(CircleListAdapter adapter, CircleItemEntity item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, WebViewActivity.class);
        intent.putExtra("url", item.shareUrl);
        intent.putExtra("shareSnapshot", item.shareSnapshot);
        intent.putExtra("shareContent", item.shareContent);
        intent.putExtra("fromCircleShare", true);
        owner.context.startActivity(intent);
    }
}
