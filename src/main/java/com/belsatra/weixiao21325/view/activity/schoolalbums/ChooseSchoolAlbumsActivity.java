/*
 * Lets the user pick or create a class album from a paged pull-to-refresh list. onCreate reads the
 * class id, builds the list, title bar and loading dialog, then requests the first page. Replies
 * and clicks are handled by helper classes of this package that share the package-private fields
 * here. A local receiver for ADD_OR_DELETE_ALBUM stays registered from view setup until onDestroy.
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

/**
 *选择相册界面
 */
public class ChooseSchoolAlbumsActivity extends BaseActivity
{

	XListView listView;
	RelativeLayout loadingLayout;
	/**
	 * Class id from the "cid" extra, 0 when absent. It is sent with every list and create request.
	 */
	private long classId;
	String albumName;
	AlbumListEntity albumList;
	AlbumListAdapter adapter;
	Dialog createAlbumDialog;
	Dialog loadingDialog;

	private AdapterView.OnItemClickListener itemClickListener = new ChooseAlbumItemClickListener(this);
	private BroadcastReceiver albumChangeReceiver = new ChooseAlbumsResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Order matters here. initViews must run before initTitleBar, because initTitleBar shows
		// loadingLayout, which initViews assigns.
		initArgs();

		initViews();

		initTitleBar();

		loadAlbums(0);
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
		// 设置空的时候的提示图标
		setTipsIcon(R.drawable.img_tip_photo);
	}

	private void initTitleBar()
	{
		updateSubTitleTextBar("选择相册", "新建", new ChooseSchoolAlbumsClickListener(this));
		loadingLayout.setVisibility(View.VISIBLE);
		loadingDialog = DialogUtils.createLoadingDialog(this);
	}

	final void loadAlbums(int offset)
	{
		// The page size is parsed from the size string resource. A non-numeric value would throw
		// NumberFormatException here.
		int size = Integer.valueOf(getResources().getString(R.string.size));
		// The offset is also handed to the callback, so its reply can be tied to the page
		// requested. 0L is passed as the album id.
		AlbumController.getInstance().loadAlbumList(classId, offset, size, 0L, new ChooseAlbumsListCallback(this, offset));
	}

	final void stopListRefreshing()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	
	}

	private void initViews()
	{
		setContentView(R.layout.activity_choose_school_albums);

		listView = (XListView) findViewById(R.id.lv_choose);
		listView.setXListViewListener(new ChooseAlbumsRefreshListener(this));
		adapter = new AlbumListAdapter(null, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

		registerAlbumReceiver();
	}

	/**
	 * 新建相册弹出框
	 */
	final void showCreateAlbumDialog()
	{
		// The dialog is built once and reused. The text watcher is bound again on every show.
		if (createAlbumDialog == null)
		{
			createAlbumDialog = DialogUtils.createEditDialogNew("新建相册", "请为此相簿输入名称。",
					"取消", "存储", this, new ChooseAlbumsDialogListener(this));
		}
		DialogUtils.bindTextColorWatcher(createAlbumDialog, this);
		createAlbumDialog.show();
	
	}

	/**
	 *网络请求
	 *新建相册
	 * @param albumname
	 */
	final void createAlbum(String albumname)
	{
		// The name is kept in a package-private field, so it outlives this call and is still there
		// when the reply arrives.
		albumName = albumname;
		loadingDialog.show();
		AlbumController.getInstance().createAlbum(classId, albumname, new NewAlbumResultCallback(this));
	}

	private void registerAlbumReceiver()
	{
		IntentFilter filter = new IntentFilter("ADD_OR_DELETE_ALBUM");
		LocalBroadcastManager.getInstance(this).registerReceiver(albumChangeReceiver, filter);
	}

	private void unregisterAlbumReceiver()
	{
		LocalBroadcastManager.getInstance(this).unregisterReceiver(albumChangeReceiver);
	}

}
