/*
 * Works the same way as the plain album chooser, but also reads photo ids and an album id from the
 * intent. The album id is passed with each list request. Views, the title bar and the loading
 * dialog are built first. Then the intent is read and the first page requested, and a local
 * receiver for ACTION_ADD_ALBUM is registered until onDestroy. Replies and clicks go to helper
 * classes of this package that use the package-private fields here.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.AlbumListAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

public class ChooseSchoolAlbumsManageActivity extends BaseActivity
{

	XListView listView;
	RelativeLayout loadingLayout;
	long classId;
	String photoIds;
	private long albumId;
	AlbumListEntity albumList;
	AlbumListAdapter adapter;
	Dialog createAlbumDialog;
	Dialog loadingDialog;

	private AdapterView.OnItemClickListener itemClickListener = new AlbumDeleteItemClickListener(this);
	private BroadcastReceiver albumChangeReceiver = new AlbumManageResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// initViews must come first, because initArgs shows loadingLayout, which initViews
		// assigns.
		initViews();

		initArgs();

		registerAlbumReceiver();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterAlbumReceiver();
	}

	private void initArgs()
	{
		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", 0);
		photoIds = intent.getStringExtra("pids");
		// albumId defaults to 1 when the "aid" extra is missing. Unlike the plain chooser, it is
		// sent with every list request.
		albumId = intent.getLongExtra("aid", 1);

		loadingLayout.setVisibility(View.VISIBLE);
		loadAlbums(0);
	}

	final void loadAlbums(int offset)
	{
		// The page size is parsed from the size string resource and throws NumberFormatException
		// if it is not a number.
		int size = Integer.valueOf(getResources().getString(R.string.size));
		AlbumController.getInstance().loadAlbumList(classId, offset, size, albumId, new AlbumManageListCallback(this, offset));
	}

	final void stopListRefreshing()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void initViews()
	{
		setContentView(R.layout.activity_choose_albums);

		updateSubTitleTextBar("选择相册", "新建", new AlbumManageClickListener(this));
		loadingDialog = DialogUtils.createLoadingDialog(this);

		listView = (XListView) findViewById(R.id.lv_choose);
		listView.setXListViewListener(new AlbumManageRefreshListener(this));
		adapter = new AlbumListAdapter(null, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		setTipsIcon(R.drawable.img_tip_photo);
	}

	final void showCreateAlbumDialog()
	{
		// The dialog is built on first use and reused. The text watcher is rebound on each show.
		if (createAlbumDialog == null)
		{
			createAlbumDialog = DialogUtils.createEditDialogNew("新建相册", "请为此相簿输入名称。",
					"取消", "存储", this, new AlbumManageDialogListener(this));
		}
		DialogUtils.bindTextColorWatcher(createAlbumDialog, this);
		createAlbumDialog.show();
	}

	final void createAlbum(String albumname)
	{
		// Unlike the plain chooser, the album name is not stored before the request.
		loadingDialog.show();
		AlbumController.getInstance().createAlbum(classId, albumname, new AlbumManageResultCallback(this));
	}

	private void registerAlbumReceiver()
	{
		IntentFilter filter = new IntentFilter("ACTION_ADD_ALBUM");
		LocalBroadcastManager.getInstance(this).registerReceiver(albumChangeReceiver, filter);
	}

	private void unregisterAlbumReceiver()
	{
		LocalBroadcastManager.getInstance(this).unregisterReceiver(albumChangeReceiver);
	}

}
