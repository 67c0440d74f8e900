/*
 * Plays a post's short video on tap by starting SmallVideoDetailActivity with the first pics
 * entry's pic as the url extra, without a type extra. The post needs at least one pic, since
 * get(0) throws on an empty list.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.activity.smallvideo.SmallVideoDetailActivity;

class SmallVideoOpenListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;

    SmallVideoOpenListener(CircleListAdapter adapter, CircleItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SmallVideoDetailActivity.class);
        intent.putExtra("url", entity.pics.get(0).pic);
        adapter.context.startActivity(intent);
    }
}
