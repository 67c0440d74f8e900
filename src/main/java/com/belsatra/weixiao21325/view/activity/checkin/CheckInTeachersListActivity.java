/*
 * Shows teachers with their check-in data for one class id and type, both read from the intent.
 * onCreate builds a CheckInTeachersAdapter with no data and the same type. loadTeachers then shows
 * the loading layout, asks ClassApiController for the list, and hides the layout on any result. An
 * ArrayList replaces the adapter's teachers. A ResultEntity or anything else only shows a toast
 * and leaves the rows already shown.
 */
package com.belsatra.weixiao21325.view.activity.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CheckInTeachersEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.CheckInTeachersAdapter;

import java.util.ArrayList;

/**
 * The school's teachers and their attendance this month, opened by school staff from the class's
 * check-in module: type 1 lists the days each teacher checked in, any other type the late
 * arrivals and early departures.
 */
public class CheckInTeachersListActivity extends BaseActivity {

	long classId;
	int type;
	ListView listView;
	RelativeLayout loadingLayout;
	CheckInTeachersAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The class id falls back to 0 and the type to 1 when the caller omits them.
		classId = intent.getLongExtra("cid", 0);
		type = intent.getIntExtra("type", 1);
		setContentView(R.layout.activity_check_in_teachers_list);
		updateSubTitleBar(intent.getStringExtra("title"), -1, null);

		listView = (ListView) findViewById(R.id.lv_teachers);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		// The adapter gets the same type as the request, so the rows are drawn for the kind of
		// data that was asked for.
		adapter = new CheckInTeachersAdapter(this, null, type);
		listView.setAdapter(adapter);
		loadTeachers();
	}

	final void loadTeachers() {
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().getCheckInTeachers(classId, type, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				loadingLayout.setVisibility(View.GONE);
				// instanceof can only check the raw ArrayList. The cast below assumes the elements
				// are CheckInTeachersEntity, which is why the callback suppresses the unchecked
				// warning.
				if (data instanceof ArrayList) {
					adapter.setTeachers((ArrayList<CheckInTeachersEntity>) data);
					adapter.notifyDataSetChanged();
				} else if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}
}
