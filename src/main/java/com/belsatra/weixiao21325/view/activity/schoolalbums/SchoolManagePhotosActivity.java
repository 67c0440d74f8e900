/*
 * Lists an album's photos for selection and offers move and delete actions on the chosen ones.
 * Pages of 40 come from AlbumController into a pull-to-refresh list, and updateListView binds the
 * stored reply to SchoolAlbumPhotosAdapter. The two buttons start grey and inert; a local
 * broadcast carrying a "button" boolean turns them on or off through updateButtons. deletePhotos
 * sends the adapter's selected ids with the class and album ids, and a RESULT_OK return for
 * REQUEST_MANAGE_PHOTOS reloads the list.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsMoreEntity;
import com.belsatra.weixiao21325.view.adapter.SchoolAlbumPhotosAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

public class SchoolManagePhotosActivity extends BaseActivity {

	/**
	 * The boolean "button" extra of this action sets buttonsEnabled. The receiver is registered in
	 * initViews and removed in onDestroy.
	 */
	public static final String ACTION_SCHOOL_BUTTON_STATES = "SCHOOL_BUTTON_STATES";

	public static final int REQUEST_MANAGE_PHOTOS = 463;

	// 班级id
	long classId;
	// 相册id
	long albumId;

	private XListView listView;
	SchoolAlbumPhotosAdapter adapter;
	private int pageSize;
	RelativeLayout loadingLayout;
	SchoolAlbumDetailsMoreEntity detailsEntity;

	private Button moveButton;
	private Button deleteButton;

	/**
	 * Starts false, so the updateButtons call in setupTitleBar leaves both buttons grey with no
	 * listeners until a broadcast enables them.
	 */
	private boolean buttonsEnabled;

	Dialog loadingDialog;

	private ButtonStateReceiver receiver;

	private IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadIntentExtras();
		initViews();
		setupTitleBar();
		loadPhotos(0);
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		this.classId = intent.getLongExtra("cid", 0);
		this.albumId = intent.getLongExtra("aid", 1);

		this.setTipsIcon(R.drawable.icon_not_have_growth_main_foot);
		this.setTipsTextColor(R.color.text_note_color_v3);
	}

	private void initViews() {
		setContentView(R.layout.activity_school_manage_photos);
		this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		this.listView = (XListView) findViewById(R.id.lv_list);
		this.moveButton = (Button) findViewById(R.id.btn_move);
		this.deleteButton = (Button) findViewById(R.id.btn_delete);
		this.registerReceiver();
	}

	private void registerReceiver(){
		filter = new IntentFilter();
		filter.addAction(ACTION_SCHOOL_BUTTON_STATES);
		receiver = new ButtonStateReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	private void unregisterReceiver(){
		if(receiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	private void setupTitleBar() {
		this.updateSubTitleBar("管理照片", -1, null);
		this.loadingLayout.setVisibility(View.VISIBLE);
		listView.setXListViewListener(new SchoolManagePhotosRefreshListener(this));
		this.updateButtons();
	}

	final void updateButtons() {
		// Disabling removes the listeners as well as greying the text, so taps do nothing;
		// enabling attaches new listener objects on each call.
		if (this.buttonsEnabled) {
			this.moveButton.setTextColor(getResources().getColor(R.color.color_score_main_v2));
			this.deleteButton.setTextColor(getResources().getColor(R.color.color_score_main_v2));
			this.moveButton.setOnClickListener(new SchoolManagePhotosChooseClickListener(this));
			this.deleteButton.setOnClickListener(new SchoolManagePhotosDeleteClickListener(this));
		} else {
			this.moveButton.setTextColor(getResources().getColor(R.color.text_note_color));
			this.deleteButton.setTextColor(getResources().getColor(R.color.text_note_color));
			this.moveButton.setOnClickListener(null);
			this.deleteButton.setOnClickListener(null);
		}
	}

	final void deletePhotos() {
		// The adapter must already exist, which happens only once updateListView has bound a
		// reply. The ids are whatever string getSelectedIds builds.
		String ids = this.adapter.getSelectedIds();
		// 显示进度对话框
		if (this.loadingDialog == null) {
			this.loadingDialog = DialogUtils.createLoadingDialog(this);
		}
		this.loadingDialog.show();

		// 调用接口删除照片
		AlbumController.getInstance().deletePhotos(this.classId,this.albumId, ids, new SchoolManagePhotosResultCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_MANAGE_PHOTOS:
				if (resultCode == Activity.RESULT_OK) {
					// Reloads with flag 0, the same as on creation.
					this.loadPhotos(0);
					this.adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
		}
	}

	final void loadPhotos(int flag) {
		this.pageSize = 40;
		// flag goes to both the request and SchoolManagePhotosDetailsCallback, which is built
		// fresh for each load.
		AlbumController.getInstance().getManagePhotos(this.classId,this.albumId, flag, this.pageSize, new SchoolManagePhotosDetailsCallback(this, flag));
	}

	/**
	 * The first non-null reply creates the adapter, and later replies pass their list to
	 * updateData; detailsEntity.data must be non-null here. hasNext decides whether
	 * pull-to-load-more stays enabled.
	 */
	final void updateListView() {
		if (this.detailsEntity != null) {
			if (this.adapter == null) {
				this.adapter = new SchoolAlbumPhotosAdapter(this, this.detailsEntity.data.list);
				this.listView.setAdapter(adapter);
				this.adapter.notifyDataSetChanged();
			} else {
				this.adapter.updateData(this.detailsEntity.data.list);
				this.adapter.notifyDataSetChanged();
			}
			this.listView.setPullLoadEnable(this.detailsEntity.data.hasNext);
		}

	}

	final void stopLoading() {
		// 把上拉刷新、下拉加载更多的动画收起来
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
	}

	private class ButtonStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (ACTION_SCHOOL_BUTTON_STATES.equals(action)) {
					// A broadcast without the extra falls back to the current value, so it only
					// re-applies the existing state.
					buttonsEnabled = intent.getBooleanExtra("button", buttonsEnabled);
					updateButtons();
				}
			}
		}
	}
}
