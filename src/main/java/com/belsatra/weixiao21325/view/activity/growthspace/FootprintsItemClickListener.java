/*
 * Opens CircleDetailActivity for a tapped footprint. It passes the entry's tid and id, the
 * activity's title and child id, and a footprints flag set to true.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.FootprintsItemEntity;
import com.belsatra.weixiao21325.view.activity.circle.CircleDetailActivity;

class FootprintsItemClickListener implements AdapterView.OnItemClickListener {
    final FootprintsActivity activity;

    FootprintsItemClickListener(FootprintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list index is the row id, not the position. Taps are ignored when footprints or its
        // list is null, or when the id is at or beyond the list size.
        if (activity.footprints == null || activity.footprints.data.list == null || activity.footprints.data.list.size() <= id) {
            return;
        }
        FootprintsItemEntity entity = activity.footprints.data.list.get((int) id);
        Intent intent = new Intent(activity, CircleDetailActivity.class);
        intent.putExtra("tid", entity.tid);
        intent.putExtra("title", activity.title);
        intent.putExtra("footprints", true);
        intent.putExtra("cid", activity.childId);
        intent.putExtra("path", entity.id);
        activity.startActivity(intent);
    }
}
