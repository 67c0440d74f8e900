package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.PhysicalEntity;

/**
 * Opens the tapped physical report and marks it read, so its badge goes from the list.
 */
class PhysicalListItemClickListener implements AdapterView.OnItemClickListener {

	final PhysicalListActivity activity;

	PhysicalListItemClickListener(PhysicalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item id is the row's index in the loaded list.
		PhysicalEntity physical = activity.listEntity.list.get((int) id);
		Intent intent = new Intent(activity, PhysicalDetailActivity.class);
		intent.putExtra("cid", activity.classId);
		intent.putExtra("pid", physical.pid);
		intent.putExtra("number", activity.studentNumber);
		activity.startActivity(intent);
		// Marked read after the report is started.
		activity.replyController.markRead(activity.studentNumber, physical.pid);
		// The read records are refreshed before the redraw so the badge disappears at once.
		activity.adapter.refreshReadRecords();
		activity.adapter.notifyDataSetChanged();
	}

}
