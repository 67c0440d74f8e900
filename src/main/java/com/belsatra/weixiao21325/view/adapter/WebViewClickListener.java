/*
 * Opens a post's link in WebViewActivity. The item is read from the adapter's list by the captured
 * position at click time, so it is whatever object sits at that index then. Its url goes in the
 * url extra, and hideRightButton is set to true.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;

class WebViewClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final int position;

    WebViewClickListener(CircleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CircleItemEntity entity = adapter.circle.list.get(position);
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.putExtra("url", entity.url);
        intent.putExtra("hideRightButton", true);
        adapter.context.startActivity(intent);
    }
}
