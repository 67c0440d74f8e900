/*
 * Loads a class's homework in pages into homeworks, which HomeworkAdapter shows, and handles two
 * local broadcasts with one receiver. loadHomework is the only loader. An offset of 0, from
 * onCreate, pull-to-refresh and ACTION_REFRESH, replaces the list; load-more passes the list size.
 * For teachers the title bar toggles editMode on the adapter. An ACTION_DELETE broadcast leads to
 * confirmDelete and then deleteHomework, which removes the row by index only after the server
 * reports success. The receiver lives from onCreate to onDestroy.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.HomeworkContentEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.HomeworkAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * The class's homework, newest first, a page at a time. Tapping one opens it (HomeworkAdapter);
 * teachers can switch to edit mode, where a long press asks to delete a homework. The list reloads
 * when a reply under a homework has been sent (ACTION_REFRESH).
 */
public class HomeworkListActivity extends BaseActivity {

	/**
	 * A broadcast with this action reloads the list from offset 0.
	 */
	public static final String ACTION_REFRESH = "action_refresh_homework_list";

	/**
	 * Sent by HomeworkAdapter's long press in edit mode with the homework's "tid" and "index".
	 */
	private static final String ACTION_DELETE = "ACTION_DELETE_HOMEWORK";

	XListView listView;
	RelativeLayout loadingLayout;
	HomeworkAdapter adapter;
	/**
	 * The adapter is given this list; loads, deletes and the receiver all change it here.
	 */
	ArrayList<HomeworkContentEntity> homeworks = new ArrayList<HomeworkContentEntity>();

	long classId;
	String title;
	/**
	 * Starts false, so teachers first see "编辑" in the title bar.
	 */
	boolean editMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId = getIntent().getLongExtra("cid", 0);
		title = getIntent().getStringExtra("title");
		initViews();
		// The first loadHomework callback hides the spinner again, whatever the result.
		loadingLayout.setVisibility(View.VISIBLE);
		loadHomework(0);

		IntentFilter filter = new IntentFilter(ACTION_REFRESH);
		// One filter and one receiver cover both actions; onReceive tells them apart by action.
		filter.addAction(ACTION_DELETE);
		LocalBroadcastManager.getInstance(this).registerReceiver(homeworkReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(homeworkReceiver);
		super.onDestroy();
	}

	private void initViews() {
		setContentView(R.layout.activity_homework_list);
		updateTitleBar();

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (XListView) findViewById(R.id.list_view);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadHomework(0);
			}

			@Override
			public void onLoadMore() {
				loadHomework(homeworks.size());
			}
		});
		adapter = new HomeworkAdapter(homeworks, this, classId);
		adapter.setTitle(title);
		listView.setAdapter(adapter);
	}

	/**
	 * Teachers get the edit switch on the right of the title bar; parents only read.
	 */
	private void updateTitleBar() {
		if (SessionUtils.isParentOrNone()) {
			updateSubTitleBar(title, -1, null);
		} else {
			// The label shows what a tap will do: "编辑" outside edit mode, "完成" inside it.
			updateSubTitleTextBar(title, editMode ? "完成" : "编辑", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The mode is flipped and given to the adapter, the rows are redrawn, and the
					// title bar is rebuilt last so its label matches the new mode.
					editMode = !editMode;
					adapter.setEditMode(editMode);
					adapter.notifyDataSetChanged();
					updateTitleBar();
				}
			});
		}
	}

	/**
	 * start 0 replaces the list, any other offset appends the page after it.
	 */
	final void loadHomework(final int start) {
		// The page size comes from a string resource, so that resource must hold a plain integer
		// or parsing throws.
		final int size = Integer.valueOf(getString(R.string.size));
		ClassApiController.getInstance().getHomeworkList(classId, start, size, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				listView.stopRefresh();
				listView.stopLoadMore();
				loadingLayout.setVisibility(View.GONE);
				if (data instanceof ArrayList) {
					ArrayList<HomeworkContentEntity> page = (ArrayList<HomeworkContentEntity>) data;
					if (start == 0) {
						homeworks.clear();
					}
					homeworks.addAll(page);
					// With size 10, a page of 10 keeps load-more on. A page of 4 turns it off and
					// tells the adapter everything is loaded.
					listView.setPullLoadEnable(page.size() >= size);
					adapter.setAllFinished(page.size() < size);
					adapter.setEntities(homeworks);
					adapter.notifyDataSetChanged();
					if (homeworks.isEmpty()) {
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

	/**
	 * Nothing is deleted unless the first dialog button is tapped; any button closes the dialog.
	 */
	final void confirmDelete(final long taskId, final int index) {
		DialogUtils.createMessageDialog(this, "确定要删除这条作业么？", getString(R.string.ok), getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == DialogUtils.FIRST_BUTTON_WHICH) {
							deleteHomework(taskId, index);
						}
					}
				}).show();
	}

	private void deleteHomework(long taskId, final int index) {
		// Each delete gets its own loading dialog, which the callback closes whatever the result.
		final Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		ClassApiController.getInstance().deleteHomework(taskId, classId, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				loadingDialog.dismiss();
				if (data instanceof ResultEntity) {
					ResultEntity result = (ResultEntity) data;
					// The row is removed only when the server confirms and the index is still
					// inside the list. An index of -1 or an index past a list that has since
					// shrunk leaves the list as it is.
					if (result.isResult() && index >= 0 && index < homeworks.size()) {
						homeworks.remove(index);
						adapter.setEntities(homeworks);
						adapter.notifyDataSetChanged();
					}
					// The server's message is shown whether the delete succeeded or not.
					ToastUtils.showToast(result.getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}

	private BroadcastReceiver homeworkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REFRESH.equals(intent.getAction())) {
				loadHomework(0);
			} else if (ACTION_DELETE.equals(intent.getAction())) {
				// Missing extras give tid 0 and index -1, and an index of -1 never removes a row.
				confirmDelete(intent.getLongExtra("tid", 0), intent.getIntExtra("index", -1));
			}
		}
	};
}
