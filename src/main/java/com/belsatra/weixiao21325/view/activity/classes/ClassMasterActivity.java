/*
 * Fetches the masters of one class through ClassApiController and shows them with
 * ClassMasterAdapter, which gets the class id and this activity. loadMasters is the only loader.
 * The first successful result builds the adapter and attaches it; any later call hands the new
 * list to that adapter and redraws, so the list view keeps one adapter.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ClassMasterAdapter;

import java.util.ArrayList;

/**
 * The class masters of class "cid" among its members: a master can make another member a master
 * or take the role away (ClassMasterAdapter).
 */
public class ClassMasterActivity extends BaseActivity {

	long classId;
	ListView listView;
	RelativeLayout loadingLayout;
	ClassMasterAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0 when no "cid" extra is given; it is then sent to the server as is.
		classId = getIntent().getLongExtra("cid", 0);
		setContentView(R.layout.activity_class_master);
		updateSubTitleBar("班级管理员", -1, null);
		listView = (ListView) findViewById(R.id.lv_masters);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadMasters();
	}

	final void loadMasters() {
		// The spinner shows on every load and every callback hides it, whatever the result.
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().getClassMasters(classId, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				loadingLayout.setVisibility(View.GONE);
				// A list means success, a ResultEntity carries the server's message, and anything
				// else is a network or server error.
				if (data instanceof ArrayList) {
					ArrayList<ClassMasterEntity> masters = (ArrayList<ClassMasterEntity>) data;
					// The adapter is built only once; later results replace its list instead of
					// replacing the adapter.
					if (adapter == null) {
						adapter = new ClassMasterAdapter(masters, classId, ClassMasterActivity.this);
						listView.setAdapter(adapter);
					} else {
						adapter.setMasters(masters);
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
