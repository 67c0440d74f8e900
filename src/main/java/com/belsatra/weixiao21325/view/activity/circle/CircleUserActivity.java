/*
 * Loads one user's or one class's circle posts a page at a time into the shared circle entity,
 * whose list the adapter shows, and keeps that list in step with two local broadcasts. loadCircle
 * is the only loader. An offset of 0 replaces the list; onCreate, pull-to-refresh, a stored reply
 * and "new_circle" all use it. Load-more passes the current list size as the next offset. The
 * "remove_circle" receiver edits the same list in place. initViews runs before the first load and
 * before the receivers are registered, because callbacks and receivers use listView, loadingLayout
 * and adapter. onDestroy unregisters both receivers before releasing the adapter and the reply
 * box.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.CircleRequester;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CircleEntity;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.CircleListAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.SendView;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * The circle posts written by one user ("uid"), or of class "cid" (the class circle), newest
 * first, a page at a time. Each post can be
 * liked, replied to, deleted or blocked and added to the growth footprints (CircleListAdapter);
 * replies are written in the reply box at the bottom. A post deleted here or on its detail screen
 * ("remove_circle") leaves the list. The class circle's title bar button writes a post to the
 * class (CirclePostActivity), which shows once sent ("new_circle").
 */
public class CircleUserActivity extends BaseActivity {

	/**
	 * Whose posts are loaded when classId is not positive; without a "uid" extra it is the
	 * signed-in user's uid.
	 */
	long userId;
	/**
	 * A positive value switches the screen to the class circle: class loading and the post button
	 * in the title bar. It is 0 without a "cid" extra.
	 */
	long classId;

	XListView listView;
	RelativeLayout loadingLayout;
	SendView sendView;
	Dialog loadingDialog;

	CircleListAdapter adapter;
	/**
	 * The adapter is handed this same entity; loadCircle refills its list and removeReceiver trims
	 * it.
	 */
	CircleEntity circle = new CircleEntity();
	CircleRequester requester = new CircleRequester();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		userId = intent.getLongExtra("uid", UserSession.getInstance().getUid());
		classId = intent.getLongExtra("cid", 0);
		// The list must exist before the adapter is built and before any callback or receiver
		// clears, appends to or scans it.
		circle.list = new ArrayList<CircleItemEntity>();
		initViews(intent.getStringExtra("title"));
		// The first loadCircle callback hides the spinner again, whatever the result.
		loadingLayout.setVisibility(View.VISIBLE);
		loadCircle(0);
		LocalBroadcastManager.getInstance(this).registerReceiver(removeReceiver, new IntentFilter("remove_circle"));
		LocalBroadcastManager.getInstance(this).registerReceiver(newReceiver, new IntentFilter("new_circle"));
	}

	/**
	 * Reloads from offset 0 instead of inserting the new post, so it takes its place in the
	 * server's order.
	 */
	private BroadcastReceiver newReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadCircle(0);
		}
	};

	private BroadcastReceiver removeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CircleItemEntity removed = (CircleItemEntity) intent.getSerializableExtra("entity");
			// Posts are matched by id, and only the first match is removed. With no match the list
			// is unchanged but is still handed to the adapter.
			for (int i = 0; i < circle.list.size(); i++) {
				if (circle.list.get(i).id == removed.id) {
					circle.list.remove(i);
					break;
				}
			}
			adapter.setCircle(circle);
			// The tip is only shown here, never hidden, because removing a post cannot make an
			// empty list non-empty.
			if (circle.list.isEmpty()) {
				showTipsView(getString(R.string.load_list_empty));
			}
		}
	};

	private void initViews(String title) {
		setContentView(R.layout.activity_circle_user);
		// Only the class circle gets the title bar button that writes a post to this class.
		if (classId > 0) {
			updateSubTitleBar(title, R.drawable.icon_edit_for_white_bg, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(CircleUserActivity.this, CirclePostActivity.class).putExtra("cid", classId));
				}
			});
		} else {
			updateSubTitleBar(title, -1, null);
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingDialog = DialogUtils.createLoadingDialog(this);

		sendView = (SendView) findViewById(R.id.send_view);
		sendView.setCallBack(replyCallback);
		sendView.init(this, 0L, 0L, loadingDialog, 4);
		sendView.setIconForCircle();
		// Starts hidden; while it is visible, onBackPressed hides it instead of leaving the
		// screen.
		sendView.hide();

		listView = (XListView) findViewById(R.id.list_view);
		// Load-more stays off until a callback sees a full page.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadCircle(0);
			}

			@Override
			public void onLoadMore() {
				// If a page holds 10 posts, two full pages leave 10 + 10 = 20 posts, so the next
				// request starts at offset 20.
				loadCircle(circle.list.size());
			}
		});
		// The adapter gets the signed-in user's class id from the session, not this screen's
		// classId.
		adapter = new CircleListAdapter(this, circle, sendView, UserSession.getInstance().getCid());
		listView.setAdapter(adapter);
	}

	/**
	 * offset 0 replaces the posts, any other offset appends the page after it.
	 */
	final void loadCircle(final int offset) {
		// The page size comes from a string resource, so that resource must hold a plain integer
		// or parsing throws.
		final int size = Integer.valueOf(getString(R.string.size));
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				// Both indicators are stopped on every result, since the same callback serves
				// refresh and load-more.
				listView.stopRefresh();
				listView.stopLoadMore();
				loadingLayout.setVisibility(View.GONE);
				if (data instanceof CircleEntity) {
					ArrayList<CircleItemEntity> page = ((CircleEntity) data).list;
					// A null page counts as empty, so a refresh that returns no list still clears
					// the old posts.
					if (page == null) {
						page = new ArrayList<CircleItemEntity>();
					}
					if (offset == 0) {
						circle.list.clear();
					}
					circle.list.addAll(page);
					// A short page means there are no more. With size 10, a page of 7 turns
					// load-more off and a page of 10 keeps it on.
					listView.setPullLoadEnable(page.size() >= size);
					adapter.setCircle(circle);
					if (circle.list.isEmpty()) {
						showTipsView(getString(R.string.load_list_empty));
					} else {
						hideTipsView();
					}
				} else if (data instanceof ResultEntity) {
					// The server answered with a failure, so its own message is shown and the list
					// stays as it was.
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		};
		// The class takes precedence: with both ids set, only the class circle is requested.
		if (classId > 0) {
			requester.getClassCircle(classId, offset, size, callback);
		} else {
			requester.getUserCircle(userId, offset, size, callback);
		}
	}

	/**
	 * A stored reply shows once the posts are reloaded.
	 */
	private ResultCallback replyCallback = new ResultCallback() {
		@Override
		public void onCallback(Object data) {
			if (data instanceof CircleReplyEntity) {
				// The box is hidden first, then the posts reload from offset 0 so the new reply
				// appears under its post.
				sendView.hide();
				loadCircle(0);
			} else if (data instanceof ResultEntity) {
				ToastUtils.showToast(((ResultEntity) data).getMessage());
			} else {
				ToastUtils.showToast(R.string.network_or_server_error);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the reply box before the base class sees it.
		sendView.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (sendView.getVisibility() == View.VISIBLE) {
			sendView.hide();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Both receivers are removed here so no broadcast reaches a destroyed screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(removeReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(newReceiver);
		adapter.release();
		sendView.release();
		super.onDestroy();
	}
}
