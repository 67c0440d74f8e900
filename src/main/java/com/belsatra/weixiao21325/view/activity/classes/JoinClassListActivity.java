/*
 * Fills one list in one of two modes, chosen once by the "type" extra. In transfer mode the
 * school's classes load into a plain list of names, and a tap calls transfer. In the other mode a
 * ClassMessageAdapter shows the requests from loadApplications, and a tap on an unanswered one
 * opens the review dialog. Every server call answers through a ResultCallback: success returns the
 * expected list or a ResultEntity, a ResultEntity on failure carries the server's message, and
 * anything else gets the generic network or server error toast. A successful review reloads the
 * requests; a successful transfer resets the class state, broadcasts "CLASS_CHANGED" and closes.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMessageEntity;
import com.belsatra.weixiao21325.model.jentity.MyClassEntity;
import com.belsatra.weixiao21325.model.jentity.MyClassListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ClassMessageAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;

/**
 * The requests to join a class and how each was answered. Tapping an open request lets the
 * applicant in or turns the request down. The class is the "cid" extra, else the current class.
 * With "type" 1002 it is the family's move to another class instead: the other classes of the
 * school, and a tap moves the family there (the child and everyone bound to the child).
 */
public class JoinClassListActivity extends BaseActivity {

	/**
	 * Comes from the "cid" extra, or the session's current class when the extra is missing; all
	 * three server calls send it.
	 */
	long classId;
	int type;
	/**
	 * Stays null until loadClasses succeeds; the transfer-mode click listener indexes it by list
	 * position.
	 */
	ArrayList<MyClassEntity> classes;
	ListView listView;
	RelativeLayout loadingLayout;
	/**
	 * Only created in the applications mode; in transfer mode it stays null.
	 */
	ClassMessageAdapter adapter;
	ArrayList<ClassMessageEntity> applications;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId = getIntent().getLongExtra("cid", UserSession.getInstance().getCid());
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.activity_join_class_list);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (ListView) findViewById(R.id.lv_apply);
		// The early return keeps transfer mode from ever getting the ClassMessageAdapter or its
		// click listener, so the list has no adapter until loadClasses succeeds.
		if (type == 1002) {
			updateSubTitleBar("家庭转班", -1, null);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A position maps straight into classes because the names shown were added in
					// the same order.
					transfer(classes.get(position));
				}
			});
			loadClasses();
			return;
		}
		updateSubTitleBar("加入申请", -1, null);
		adapter = new ClassMessageAdapter(null, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassMessageEntity entity = (ClassMessageEntity) adapter.getItem(position);
				// Only entries whose processed value is 0 open the dialog; taps on answered
				// requests do nothing.
				if (entity != null && entity.getProcessed() == 0) {
					showReviewDialog(entity);
				}
			}
		});
		loadApplications();
	}

	final void loadApplications() {
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().getJoinApplications(classId, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				loadingLayout.setVisibility(View.GONE);
				// On success data is the list of requests; a null or unexpected value fails every
				// instanceof check and falls to the generic error.
				if (data instanceof ArrayList) {
					applications = (ArrayList<ClassMessageEntity>) data;
					adapter.setItems(applications);
					adapter.notifyDataSetChanged();
					// The tip is hidden again when a reload finds requests, so an earlier empty
					// tip does not stay on screen.
					if (applications.isEmpty()) {
						showTipsView(getString(R.string.load_list_empty));
					} else {
						hideTipsView();
					}
				} else if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}

	final void loadClasses() {
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().getSchoolClasses(new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				loadingLayout.setVisibility(View.GONE);
				if (data instanceof MyClassListEntity) {
					classes = ((MyClassListEntity) data).list;
					ArrayList<String> names = new ArrayList<String>();
					for (MyClassEntity entity : classes) {
						names.add(entity.tagname);
					}
					// Each successful load installs a new ArrayAdapter, replacing whatever the
					// list showed before.
					listView.setAdapter(new ArrayAdapter<String>(JoinClassListActivity.this, android.R.layout.simple_list_item_1, names));
					if (classes.isEmpty()) {
						showTipsView(getString(R.string.load_list_empty));
					}
				} else if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}

	/**
	 * Sends the family's move to the chosen class; once moved, the session takes the new class as
	 * after leaving a class (ThemeManager.clear), the class lists reload ("CLASS_CHANGED") and the
	 * screen closes.
	 */
	final void transfer(MyClassEntity entity) {
		final Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		// Sends the current class and the chosen class's tagid as the destination.
		ClassApiController.getInstance().transferFamilyClass(classId, entity.tagid, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				loadingDialog.dismiss();
				if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
					// The class state is cleared and the broadcast sent only when the server
					// reports success; otherwise only the message is shown and the screen stays
					// open.
					if (((ResultEntity) data).isResult()) {
						ThemeManager.getInstance().clear(null);
						LocalBroadcastManager.getInstance(JoinClassListActivity.this).sendBroadcast(new Intent("CLASS_CHANGED"));
						finish();
					}
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}

	final void showReviewDialog(final ClassMessageEntity entity) {
		DialogUtils.createDialogWithTitle(this, entity.getRealname(), entity.getMsg(), "通过", "拒绝",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The first button ("通过") maps to 1; any other button value maps to 2, the
						// rejection.
						review(entity, which == DialogUtils.FIRST_BUTTON_WHICH ? 1 : 2);
					}
				}).show();
	}

	/**
	 * result 1 lets the applicant in, 2 turns the request down; the list is then reloaded.
	 */
	final void review(ClassMessageEntity entity, int result) {
		// A new loading dialog is made for each call and dismissed in the callback whatever the
		// outcome.
		final Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		ClassApiController.getInstance().processJoinApplication(classId, entity.getId(), result, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				loadingDialog.dismiss();
				if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
					if (((ResultEntity) data).isResult()) {
						// Reloading brings back the request's new processed value, so it no longer
						// opens the dialog when tapped.
						loadApplications();
					}
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}
}
