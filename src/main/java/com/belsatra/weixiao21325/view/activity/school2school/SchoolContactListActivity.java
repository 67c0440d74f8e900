package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SchoolContactController;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;
import com.belsatra.weixiao21325.view.adapter.OtherSchoolAdapter;

import java.util.ArrayList;

/**
 * The schools the user keeps as contacts (favourites). A school opens its news; the search bar
 * and the region entry open the school search and region browsing; the title bar's button opens the
 * contacts book of the other schools. The list is reloaded each time the screen shows, so a school
 * removed from the favourites drops out.
 */
public class SchoolContactListActivity extends BaseActivity {

	ArrayList<OtherSchoolEntity> schoolList;
	OtherSchoolAdapter adapter;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_contact_list);
		updateSubTitleTextBar("学校通讯录", "通讯录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "otherSchool" extra opens the contacts book for other schools.
				startActivity(new Intent(SchoolContactListActivity.this, ContactsActivity.class).putExtra("otherSchool", true));
			}
		});

		loadingView = findViewById(R.id.rl_loading);
		findViewById(R.id.ll_search).setOnClickListener(new SchoolContactSearchOpenListener(this));
		findViewById(R.id.ll_region).setOnClickListener(new WikiRegionsOpenListener(this));
		ListView listView = (ListView) findViewById(R.id.lv_schools);
		adapter = new OtherSchoolAdapter(this, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SchoolContactListItemClickListener(this));
		// The loading view is shown only here. Reloads in later onResume calls run without it.
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, including the first after onCreate, so
		// favourites removed elsewhere drop out.
		SchoolContactController.getInstance().loadContacts(new SchoolContactListCallback(this));
	}

	@SuppressWarnings("unchecked")
	final void handleSchoolList(Object object) {
		loadingView.setVisibility(View.GONE);
		// Any ArrayList is taken as a list of OtherSchoolEntity without checking its elements.
		if (object instanceof ArrayList) {
			schoolList = (ArrayList<OtherSchoolEntity>) object;
			adapter.setSchools(schoolList);
			if (schoolList.isEmpty()) {
				showTipsView("还没有收藏的学校");
			} else {
				hideTipsView();
			}
		} else if (object instanceof ResultEntity) {
			showTipsView(((ResultEntity) object).getMessage());
		} else {
			// Null and any other type, such as a failed call, show the generic network error.
			showTipsView(getString(R.string.network_or_server_error));
		}
	}
}
