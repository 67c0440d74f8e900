/*
 * Handles taps on a teacher row, toggling its selection while keeping the adapter's selectedCount
 * within maxSelectable and notifying the hosting SelectingTeacherActivity.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.SelectingTeacherListEntity;
import com.belsatra.weixiao21325.view.activity.growthspace.SelectingTeacherActivity;

class TeacherClickListener implements View.OnClickListener {
	final SelectingTeacherAdapter adapter;
	final SelectingTeacherListEntity teacher;
	final SelectingTeacherAdapter.SelectingTeacherViewHolder holder;

	TeacherClickListener(SelectingTeacherAdapter adapter, SelectingTeacherListEntity teacher, SelectingTeacherAdapter.SelectingTeacherViewHolder holder) {
		this.adapter = adapter;
		this.teacher = teacher;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		// Counts the change first, then undoes the increment if it goes over the limit.
		// Deselecting lowers the count, so it is normally only a select that exceeds it.
		if (teacher.teacherSelected) {
			adapter.selectedCount--;
		} else {
			adapter.selectedCount++;
		}
		
		// Example: with maxSelectable 2 and two teachers selected, a third tap raises the count to
		// 3, plays the activity's animation, drops it back to 2 and leaves the teacher unselected.
		if (adapter.selectedCount > adapter.maxSelectable) {
			((SelectingTeacherActivity) adapter.context).startCanInviteAnimation();
			adapter.selectedCount--;
		} else {
			teacher.teacherSelected = !teacher.teacherSelected;
		}

		// Refreshes this row's icon and layout from the flag, then lets the activity update its
		// invite button.
		adapter.updateTeacherState(holder, teacher);
		((SelectingTeacherActivity) adapter.context).updateInviteButton();
	}
}
