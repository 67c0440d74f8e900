/*
 * Opens SingleScoreActivity for a tapped course row of TotalScoreDetailActivity, passing the class
 * id, the student number, and that course's id and name.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TotalScoreDetailItemClickListener implements AdapterView.OnItemClickListener {

    final TotalScoreDetailActivity activity;

    TotalScoreDetailItemClickListener(TotalScoreDetailActivity totalScoreDetailActivity) {
        activity = totalScoreDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SingleScoreActivity.class);
        intent.putExtra("cid", activity.classId);
        intent.putExtra("number", activity.number);
        // The row position indexes mainEntity.exam.courses directly, so mainEntity must already be
        // loaded and the rows must follow the course order.
        intent.putExtra("course", activity.mainEntity.exam.courses.get(position).id);
        intent.putExtra("name", activity.mainEntity.exam.courses.get(position).name);
        activity.startActivity(intent);
    }
}
