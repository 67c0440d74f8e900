/*
 * Opens the image pager on a single picture: the reply's pic wrapped in a one-element url array.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class ReplyImageClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final ForumsReplyEntity entity;

    ReplyImageClickListener(ForumDetailAdapter adapter, ForumsReplyEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ImagePagerActivity.class);
        intent.putExtra("image_urls", new String[]{this.entity.pic});
        // No position is searched here, unlike the album grid; -1 is sent with the one-element
        // array.
        intent.putExtra("image_index", -1);
        this.adapter.context.startActivity(intent);
    }
}
