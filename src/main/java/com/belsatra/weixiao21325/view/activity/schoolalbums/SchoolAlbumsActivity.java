/*
 * Lists the school albums and the class albums as two groups in one list. onCreate sets up the
 * tips, the views and a local broadcast receiver, then requests albums for schoolId. showAlbums
 * turns the reply stored in albumsEntity into groups for SchoolAlbumsAdapter2. Admins get an add
 * button that opens a two-item popup, and createAlbum shows the loading dialog while
 * AlbumController creates a named album. A refresh or add/delete broadcast reloads the whole list.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsListEntity;
import com.belsatra.weixiao21325.view.adapter.SchoolAlbumsAdapter2;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.ListPopups;

import java.util.ArrayList;

public class SchoolAlbumsActivity extends BaseActivity {
	/**
	 * Stays 0 in this class and is sent with both the album list request and album creation.
	 */
	long schoolId = 0;

	private ListView listView;
	RelativeLayout loadingLayout;

	private SchoolAlbumsAdapter2 adapter;
	private LinearLayout searchLayout;
	private TextView searchText;
	private RelativeLayout titleRightLayout;
	// 服务器返回的相册列表
	SchoolAlbumsEntity albumsEntity;

	/**
	 * Built once in initViews rather than lazily, so createAlbum can show it without a null check.
	 */
	Dialog loadingDialog;
	PopupWindow addPopup;
	Dialog createDialog;

	/**
	 * This action is shared: SchoolAddPhotosActivity and SchoolEditAlbumActivity send it, and
	 * SchoolAlbumDetailsActivity listens for it as well as this screen.
	 */
	public static final String ACTION_REFRESH_ALBUM = "REFRESH_SCHOOL_ALBUM";
	public static final String ACTION_ADD_OR_DELETE_ALBUM = "ADD_OR_DELETE_ALBUM";

	private BroadcastReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTips();
		initViews();
		setupTitleBar();
		loadAlbums();
	}

	private void initTips() {
		this.setTipsIcon(R.drawable.icon_not_have_growth_main_foot);
		this.setTipsTextColor(R.color.text_note_color_v3);
	}

	private void initViews() {
		setContentView(R.layout.activity_school_albums);
		this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.listView = (ListView) findViewById(R.id.lv_list);
		this.searchLayout = (LinearLayout) this.findViewById(R.id.ll_search);
		this.searchText = (TextView) this.findViewById(R.id.tv_search);

		adapter = new SchoolAlbumsAdapter2(this);
		this.listView.setAdapter(adapter);
		this.loadingDialog = DialogUtils.createLoadingDialog(this);

		registerReceiver();
	}

	private void setupTitleBar() {
		if(SessionUtils.isAdmin()){
			this.updateSubTitleBar("校园相册", R.drawable.icon_add_right, new SchoolAlbumsRefreshClickListener(this));
		}else{
			this.updateSubTitleBar("校园相册",-1, null);
		}
		this.findViewById(R.id.iv_line_top_class).setVisibility(View.GONE);
		this.searchText.setText("搜索相册");
		this.searchLayout.setOnClickListener(new SchoolAlbumsSearchClickListener(this));
	}

	private void loadAlbums() {
		AlbumController.getInstance().getAlbums(schoolId, new SchoolAlbumsLoadCallback(this));
	}

	// 展示相册列表
	final void showAlbums() {
		// A null reply shows the network error tip, and a reply whose lists are both absent or
		// empty shows the no-albums tip. Otherwise the school group goes in before the class
		// group, and a non-null but empty list is still added. For example, a school list of two
		// and an empty class list give data = [[s1, s2], []].
		if (this.albumsEntity != null) {
			if ((this.albumsEntity.classes != null && this.albumsEntity.classes.list != null && this.albumsEntity.classes.list.size() > 0)
					|| (this.albumsEntity.school != null && this.albumsEntity.school.list != null && this.albumsEntity.school.list.size() > 0)) {

				ArrayList<ArrayList<SchoolAlbumsListEntity>> data = new ArrayList<ArrayList<SchoolAlbumsListEntity>>();
				if (this.albumsEntity.school != null && this.albumsEntity.school.list != null) {
					for (SchoolAlbumsListEntity entity : this.albumsEntity.school.list) {
						// The group tag is written into the reply's own entities, 0 for school
						// albums and 1 for class albums, so it stays on them after binding.
						entity.isSchool = 0;
					}
					data.add(this.albumsEntity.school.list);
				}

				if (this.albumsEntity.classes != null && this.albumsEntity.classes.list != null) {
					for (SchoolAlbumsListEntity entity : this.albumsEntity.classes.list) {
						entity.isSchool = 1;
					}
					data.add(this.albumsEntity.classes.list);
				}

				adapter.setData(data);
				adapter.notifyDataSetChanged();

				this.findViewById(R.id.iv_line_top_class).setVisibility(View.GONE);
				hideTipsView();
			} else {
				showTipsView("暂无相册");
			}
		} else {
			showTipsView(this.getString(R.string.network_or_server_error));
		}
	}

	final void showAddPopup() {
		// The popup is built once with its two labels and reused; the anchor view is looked up
		// again on each show.
		if (this.addPopup == null) {
			String[] itemNames = { "添加照片", "新建相册" };
			this.addPopup = ListPopups.createListPopup(this, itemNames, new SchoolAlbumsItemClickListener(this));
		}

		this.titleRightLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);
		this.addPopup.showAsDropDown(titleRightLayout);
	}
	final void showCreateDialog() {
		// Built once; the text colour watcher below is bound again on every show.
		if (this.createDialog == null) {
			this.createDialog = DialogUtils.createEditDialogNew("新建相册", "请为此相簿输入名称。", "取消", "存储", this, new SchoolAlbumsDialogListener(this));
		}

		DialogUtils.bindTextColorWatcher(this.createDialog, this);
		this.createDialog.show();
	}
	/**
	 * The loading dialog from initViews is shown before the request, and NewSchoolAlbumCallback
	 * receives the reply.
	 */
	final void createAlbum(String name) {
		this.loadingDialog.show();
		AlbumController.getInstance().createAlbum(schoolId, name, new NewSchoolAlbumCallback(this));
	}
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_REFRESH_ALBUM);
		intentFilter.addAction(ACTION_ADD_OR_DELETE_ALBUM);
		receiver = new AlbumsReceiver();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(this.receiver, intentFilter);
	}
	private void unregisterReceiver() {
		// receiver is null only when registerReceiver never ran, and then there is nothing to
		// remove.
		if (this.receiver != null) {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
			localBroadcastManager.unregisterReceiver(this.receiver);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	/**
	 * Both actions lead to the same full reload through loadAlbums.
	 */
	private class AlbumsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (ACTION_REFRESH_ALBUM.equals(action) || ACTION_ADD_OR_DELETE_ALBUM.equals(action)) {
					loadAlbums();
				}
			}
		}
	}
}
