/*
 * Opens the circle detail screen for one footprint entry. It passes the entry's tid and id, plus
 * the adapter's showTags flag and title as they stand at tap time.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.FootprintsItemEntity;
import com.belsatra.weixiao21325.view.activity.circle.CircleDetailActivity;

class FootprintsDetailListener implements View.OnClickListener {
    final FootprintsAdapter adapter;
    final FootprintsItemEntity entity;

    FootprintsDetailListener(FootprintsAdapter adapter, FootprintsItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CircleDetailActivity.class);
        intent.putExtra("footprints", adapter.showTags);
        intent.putExtra("tid", entity.tid);
        // A null title is left out, so the detail screen finds no "title" key at all rather than a
        // null value.
        if (adapter.title != null) {
            intent.putExtra("title", adapter.title);
        }
        intent.putExtra("path", entity.id);
        adapter.context.startActivity(intent);
    }
}
