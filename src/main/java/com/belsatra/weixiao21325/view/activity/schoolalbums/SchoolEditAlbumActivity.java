/*
 * Renames or deletes one album named by the "cid" and "aid" intent extras, with the current name
 * pre-filled and the cursor placed after it. Saving rejects an empty name, then shows a loading
 * dialog and asks AlbumController to update the album. Deleting shows its own lazily built loading
 * dialog and asks for deletion. handleResult toasts the server message, broadcasts
 * ACTION_REFRESH_ALBUM carrying the name, and closes the screen when the server reports success.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class SchoolEditAlbumActivity extends BaseActivity {

	/**
	 * SchoolAlbumDetailsActivity finishes itself when it receives this action.
	 */
	public static final String ACTION_DELETE_SCHOOL_PHOTO_ALBUM = "DELETE_SCHOOL_PHOTO_ALBUM";

	private EditText albumNameEdit;
	private RelativeLayout deleteLayout;

	private long classId;
	private long albumId;
	private String albumName;

	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		initViews();
		setupTitleBar();
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		this.classId = intent.getLongExtra("cid", 0);
		// albumId defaults to 1, not 0, when the extra is missing.
		this.albumId = intent.getLongExtra("aid", 1);
		this.albumName = intent.getStringExtra("name");
	}

	private void initViews() {
		setContentView(R.layout.activity_school_edit_album);
		this.albumNameEdit = (EditText) findViewById(R.id.et_album_name);
		this.deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete_photo_album);
	}

	private void setupTitleBar() {
		this.updateLeftSubTitleTextBar("编辑相册", "取消", "保存", new SchoolEditAlbumClickListener(this));
		this.deleteLayout.setOnClickListener(new SchoolEditAlbumDeleteClickListener(this));
		this.albumNameEdit.setText(this.albumName);
		this.albumNameEdit.setSelection(this.albumNameEdit.getText().length());
	}

	// 删除相册
	final void deleteAlbum() {
		// 显示进度对话框
		if (this.loadingDialog == null) {
			this.loadingDialog = DialogUtils.createLoadingDialog(this);
		}
		this.loadingDialog.show();

		AlbumController.getInstance().deleteAlbum(this.classId,this.albumId, new SchoolEditAlbumResultCallback(this));
	}
	private Dialog saveDialog;
	// 保存相册名称
	final void saveAlbumName() {
		// The typed text replaces albumName before the check, so albumName holds it even when the
		// empty-name toast stops the save.
		this.albumName = this.albumNameEdit.getText().toString();
		if (StringUtils.isEmpty(this.albumName)) {
			ToastUtils.show("相册名称不能为空");
		} else {
			// A fresh loading dialog is built on every save, and handleResult dismisses the latest
			// one.
			this.saveDialog = DialogUtils.createLoadingDialog(this);
			this.saveDialog.show();
			// 调用服务端接口更新
			AlbumController.getInstance().updateAlbum(this.classId, this.albumId,this.albumName, "", new SchoolEditAlbumCallback(this));
		}
	}

	/**
	 * Any reply that is not a ResultEntity, null included, gets the generic error toast. The
	 * refresh broadcast goes out whether or not the server reported success, and only success
	 * finishes the screen.
	 */
	final void handleResult(Object data) {
		if (data instanceof ResultEntity) {
			ResultEntity entity = (ResultEntity) data;
			ToastUtils.show(entity.getMessage());

			// 发送广播
			Intent intent = new Intent(SchoolAlbumsActivity.ACTION_REFRESH_ALBUM);
			intent.putExtra("name", this.albumName);
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
			localBroadcastManager.sendBroadcast(intent);


			if (entity.isResult()) {
				finish();
			}
		} else {
			ToastUtils.show(R.string.network_or_server_error);
		}
		this.saveDialog.dismiss();
	}
}
