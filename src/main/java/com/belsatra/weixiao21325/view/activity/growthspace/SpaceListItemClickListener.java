/*
 * Opens GrowthMainV2Activity for the tapped student in SpaceListActivity, passing the class id,
 * the student's number and name, and a fixed type of 101.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.StudentSpaceEntity;

class SpaceListItemClickListener implements AdapterView.OnItemClickListener {

    final SpaceListActivity activity;

    SpaceListItemClickListener(SpaceListActivity spaceListActivity) {
        activity = spaceListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes studentSpaceList directly, so the adapter rows must match that
        // list's order.
        StudentSpaceEntity entity = (StudentSpaceEntity) activity.studentSpaceList.get(position);

        Intent intent = new Intent(activity, GrowthMainV2Activity.class);
        intent.putExtra("cid", activity.classId);
        intent.putExtra("number", entity.number);
        intent.putExtra("name", entity.name);
        intent.putExtra("type", 101);

        activity.startActivity(intent);

    }
}
