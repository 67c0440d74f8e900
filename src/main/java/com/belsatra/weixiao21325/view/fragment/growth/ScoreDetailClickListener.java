/*
 * Opens TotalScoreDetailActivity for one exam score entry. It passes the entry's id as examID
 * along with the fragment's current student number.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.GrowthMainV2ScoreEntity;
import com.belsatra.weixiao21325.view.activity.growthspace.TotalScoreDetailActivity;

class ScoreDetailClickListener implements View.OnClickListener {
    final GrowthMainFragment fragment;
    final GrowthMainV2ScoreEntity entity;

    ScoreDetailClickListener(GrowthMainFragment fragment, GrowthMainV2ScoreEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TotalScoreDetailActivity.class);
        intent.putExtra("examID", entity.id);
        // The number is read from the fragment at click time, while the entry is the one captured
        // when the listener was built.
        intent.putExtra("number", fragment.number);
        fragment.startActivity(intent);
    }
}
