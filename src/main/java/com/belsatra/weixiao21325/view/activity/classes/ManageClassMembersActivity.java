/*
 * Reads the class id, the "isMaster" flag and the title from the intent, then loads the members
 * once through getManageMembers. On the first successful answer the callback builds the
 * ClassMemberAdapter with the session's grade and the flag. Later calls to loadMembers reuse that
 * adapter and only swap in the new member list.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ClassMemberAdapter;

import java.util.ArrayList;

/**
 * The members of a class with their roles. ClassMemberAdapter offers making a member a class
 * master or taking the role away, and removing a member, to those allowed ("isMaster").
 */
public class ManageClassMembersActivity extends BaseActivity {

	long classId;
	boolean isMaster;
	ListView listView;
	RelativeLayout loadingLayout;
	ClassMemberAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; that 0 is sent to the server unchanged.
		classId = intent.getLongExtra("cid", 0);
		isMaster = intent.getBooleanExtra("isMaster", false);
		setContentView(R.layout.activity_manage_class_members);
		updateSubTitleBar(intent.getStringExtra("title"), -1, null);
		listView = (ListView) findViewById(R.id.lv_members);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadMembers();
	}

	final void loadMembers() {
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().getManageMembers(classId, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				loadingLayout.setVisibility(View.GONE);
				// A list means success; a ResultEntity carries the server's message; anything
				// else, null included, shows the generic error.
				if (data instanceof ArrayList) {
					ArrayList<ClassMemberManagementEntity> members = (ArrayList<ClassMemberManagementEntity>) data;
					// Created lazily on the first success so that later reloads keep the same
					// adapter and list position.
					if (adapter == null) {
						adapter = new ClassMemberAdapter(members, classId, UserSession.getInstance().getGrade(),
								ManageClassMembersActivity.this, isMaster);
						listView.setAdapter(adapter);
					} else {
						adapter.setMembers(members);
						adapter.notifyDataSetChanged();
					}
				} else if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}
}
