/*
 * Toggles one tag's selected flag on tap, restyles its button through the adapter and asks the
 * hosting SelectingTeacherActivity to refresh its invite button. The adapter's context must be
 * that activity or the cast fails.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.model.jentity.SelectingTeacherListDetailEntity;
import com.belsatra.weixiao21325.view.activity.growthspace.SelectingTeacherActivity;

class TagButtonClickListener implements View.OnClickListener {
	final SelectingTeacherAdapter adapter;
	final SelectingTeacherListDetailEntity tag;
	final TextView view;

	TagButtonClickListener(SelectingTeacherAdapter adapter, SelectingTeacherListDetailEntity tag, TextView view) {
		this.adapter = adapter;
		this.tag = tag;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		tag.buttonSelected = !tag.buttonSelected;
		// Restyling reads the flag just flipped, so the toggle has to come first.
		adapter.applyButtonStyle(tag, view);
		((SelectingTeacherActivity) adapter.context).updateInviteButton();
	}
}
