/*
 * Shows one album's photos in a pull-to-refresh list, requested 40 at a time through
 * AlbumController. onCreate reads the class, album, title and type extras, builds the list,
 * registers a local broadcast receiver and asks for the first page with flag 0. bindData then
 * renders whatever reply is stored in detailsEntity. Admins viewing an album flagged 0 get an add
 * button in the title bar. The receiver reloads and retitles on a refresh broadcast and closes the
 * screen on an album-delete broadcast.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsMoreEntity;
import com.belsatra.weixiao21325.view.adapter.SchoolAlbumDetailsAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

public class SchoolAlbumDetailsActivity extends BaseActivity {

	// 指向的班级id
	long classId;
	// 相册id
	long albumId;
	// 传入的相册名称
	private String albumTitle;
	// 相册类型标记
	private int schoolFlag;

	private XListView listView;
	private SchoolAlbumDetailsAdapter adapter;
	private int pageSize;
	RelativeLayout loadingLayout;
	private DetailsReceiver refreshReceiver;
	SchoolAlbumDetailsMoreEntity detailsEntity;
	String albumName;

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
		// albumId and schoolFlag both fall back to 1 when their extras are missing, and a flag of
		// 1 hides the admin add button.
		this.albumId = intent.getLongExtra("aid", 1);
		this.albumTitle = intent.getStringExtra("title");
		this.schoolFlag = intent.getIntExtra("isSchool",1);

		this.setTipsIcon(R.drawable.icon_not_have_growth_main_foot);
		this.setTipsTextColor(R.color.text_note_color_v3);
	}

	private void initViews() {
		setContentView(R.layout.activity_school_album_details);
		this.loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);
		this.listView = (XListView) this.findViewById(R.id.lv_list);
		this.loadingLayout.setVisibility(View.VISIBLE);
		listView.setXListViewListener(new AlbumDetailsRefreshListener(this));
		// Registered here and removed in onDestroy, so broadcasts are handled for the whole
		// lifetime of the screen, including while another screen covers it.
		registerRefreshReceiver();
	}

	private void setupTitleBar() {
		// Both conditions are needed: non-admins, and albums flagged anything but 0, get a plain
		// title bar built with -1 and no listener.
		if(SessionUtils.isAdmin() && this.schoolFlag == 0){
			this.updateSubTitleBar(albumTitle, R.drawable.icon_add_right, new SchoolAlbumDetailsClickListener(this));
		}else{
			this.updateSubTitleBar(albumTitle, -1, null);
		}
	}

	//相册菜单
	final void showMoreDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// SchoolAlbumDetailsOptionsListener is told the tapped item's position, so reordering
		// these labels changes which action each one runs.
		CharSequence[] items = {"添加照片", "管理照片", "编辑相册"};

		builder.setItems(items, new SchoolAlbumDetailsOptionsListener(this));

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	final void loadPhotos(int flag) {
		// The page size is set to 40 on every call, and flag goes to both the request and its
		// callback.
		this.pageSize = 40;
		AlbumController.getInstance().getAlbumDetails(this.classId, this.albumId, flag, this.pageSize, new SchoolAlbumDetailsCallback(this, flag));
	}

	/**
	 * Builds the adapter from the first stored reply and afterwards swaps each new list into it,
	 * then allows pull-to-load-more only when hasNext is true. A null list shows the error tip, an
	 * empty one the no-photos tip, and any other list hides the tip.
	 */
	final void bindData() {
		// A null data field shows the error tip before data.list and hasNext are read.
		if (this.detailsEntity != null) {
			if (detailsEntity.data == null) {
				showTipsView(this.getString(R.string.network_or_server_error));
				return;
			}
			if (this.adapter == null) {
				this.adapter = new SchoolAlbumDetailsAdapter(this, detailsEntity.data.list);
				this.listView.setAdapter(adapter);
			} else {
				this.adapter.setData(detailsEntity.data.list);
				this.adapter.notifyDataSetChanged();
			}
			listView.setPullLoadEnable(detailsEntity.data.hasNext);

			if (detailsEntity.data == null || detailsEntity.data.list == null) {
				showTipsView(this.getString(R.string.network_or_server_error));
			} else {
				if (detailsEntity.data.list.size() == 0) {
					showTipsView("暂无图片");
				} else {
					hideTipsView();
				}
			}
		}

	}

	final void finishLoading() {
		// 把上拉刷新、下拉加载更多的动画收起来
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterRefreshReceiver();
	}

	private void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SchoolAlbumsActivity.ACTION_REFRESH_ALBUM);
		intentFilter.addAction(SchoolEditAlbumActivity.ACTION_DELETE_SCHOOL_PHOTO_ALBUM);
		this.refreshReceiver = new DetailsReceiver();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(this.refreshReceiver, intentFilter);
	}

	private void unregisterRefreshReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.refreshReceiver);
	}

	/**
	 * A refresh reloads from flag 0. If the broadcast carries a non-empty "name", as
	 * SchoolEditAlbumActivity sends after saving, that name goes into the title; uploads from
	 * SchoolAddPhotosActivity carry no name, so the title stays. A delete broadcast finishes this
	 * screen.
	 */
	private class DetailsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (SchoolAlbumsActivity.ACTION_REFRESH_ALBUM.equals(action)) {
				loadPhotos(0);

				//编辑相册
				String name = intent.getStringExtra("name");
				if (!StringUtils.isEmpty(name)) {
					TextView titleText = (TextView) findViewById(R.id.sub_title_bar_tv_title);
					titleText.setText(name);
				}

			} else if (SchoolEditAlbumActivity.ACTION_DELETE_SCHOOL_PHOTO_ALBUM.equals(action)) {
				finish();
			}
		}
	}
}
