/*
 * Opens the score detail for a tapped exam, passing the class id, exam id, the exam itself and the
 * student number. It then marks the exam as read and refreshes the adapter so the row shows as
 * read.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.ExamEntity;

class TotalScoreItemClickListener implements AdapterView.OnItemClickListener {

	final TotalScoreListActivity activity;

	TotalScoreItemClickListener(TotalScoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		// The row id is used as the index into scoreList.list.
		ExamEntity list = activity.scoreList.list.get((int) id);
		Intent intent = new Intent(activity, TotalScoreDetailActivity.class);
		intent.putExtra("cid", activity.classId);
		intent.putExtra("examID", list.profile.id);
		intent.putExtra("data", list);
		intent.putExtra("number", activity.number);
		activity.startActivity(intent);
		activity.readController.markRead(activity.number, list.profile.id);
		activity.scoreAdapter.reloadReadEntities();
		activity.scoreAdapter.notifyDataSetChanged();
	}

}
