/*
 * Opens CircleDetailActivity in footprints mode for one growth-footprint entry. It passes the
 * entry's tid, uses the entry's id as the path extra, and sets a fixed title.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.GrowthMainV2FootEntity;
import com.belsatra.weixiao21325.view.activity.circle.CircleDetailActivity;

class FootprintsClickListener implements View.OnClickListener {
    final GrowthMainFragment fragment;
    final GrowthMainV2FootEntity entity;

    FootprintsClickListener(GrowthMainFragment fragment, GrowthMainV2FootEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity is the intent's context, and the entry was captured when the
        // listener was built.
        Intent intent = new Intent(fragment.getActivity(), CircleDetailActivity.class);
        intent.putExtra("footprints", true);
        intent.putExtra("tid", entity.tid);
        // This is the same title literal that GrowthMenuClickListener sends to FootprintsActivity.
        intent.putExtra("title", "成长足迹");
        intent.putExtra("path", entity.id);
        fragment.startActivity(intent);
    }
}
