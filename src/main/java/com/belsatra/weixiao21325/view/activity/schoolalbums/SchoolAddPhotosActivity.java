/*
 * Lets the user pick photos and an album, then uploads the photos and attaches them to that album.
 * onCreate reads the album and class ids from the intent, lays out the photo picker and wires the
 * title bar. onSubmit requires at least one photo and a positive albumId before it shows a loading
 * dialog and hands the picked paths to PhotoUploader. doAddPhotos sends the photoPaths field with
 * albumId to AlbumController, and handleUploadResult turns a reply into a refresh broadcast or an
 * error toast. Leaving asks for confirmation only while photos are picked.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.controller.feature.PhotoUploader;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.ChoosePhotosView;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.Arrays;
import java.util.List;

public class SchoolAddPhotosActivity extends BaseActivity {

	/**
	 * Built on the first upload by showLoadingDialog and reused after that. handleUploadResult
	 * dismisses it, which assumes uploadPhotos has already run.
	 */
	private Dialog loadingDialog;

	private LinearLayout photosLayout;
	private TextView photosText;
	private ChoosePhotosView choosePhotosView;

	/**
	 * A value of 0 or less means no album is chosen, and onSubmit then shows the missing-album
	 * dialog instead of uploading.
	 */
	private long albumId;
	private String albumTitle;
	long classId;
	String[] photoPaths;

	Handler handler = new AddPhotosHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		initViews();
		setupTitleBar();
	}

	private void loadIntentExtras() {
		// Both extras default to 0, so an intent without "aid" leaves the album unchosen and keeps
		// the album row visible.
		albumId = getIntent().getLongExtra("aid", 0);
		classId = getIntent().getLongExtra("cid", 0);
	}

	private void initViews() {
		setContentView(R.layout.activity_school_add_photos);
		photosLayout = (LinearLayout) this.findViewById(R.id.ll_photos);
		photosText = (TextView) this.findViewById(R.id.tv_photos);

		// 选择图片
		this.choosePhotosView = (ChoosePhotosView) findViewById(R.id.ll_choose_photos);
		// The picker width is the screen width minus 27 density-scaled units; for example, 1080
		// pixels at density 3.0 gives 1080 - 81 = 999.
		int width = UserSession.getInstance().getScreenWidth()
				- (int) (27.0F * UserSession.getInstance().getDensity());
		this.choosePhotosView.setup(this, 4, 9,
				width);
	}

	private void setupTitleBar() {
		this.updateLeftSubTitleTextBar("添加照片", "取消", "发布", new AddPhotosClickListener(this));
		photosLayout.setOnClickListener(new OpenChooseAlbumsClickListener(this));
		setupBackButton();

		//如果从指定相册进入本页面, 禁止选择相册.
		if(albumId > 0){
			photosLayout.setVisibility(View.GONE);
		}else {
			photosLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the album picker and every other code is forwarded to the photo
		// picker, so a picker request using 0 would be read as an album choice.
		switch (requestCode) {
			// 选择相册返回
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					// Only RESULT_OK replaces the album; a cancelled pick leaves albumId and the
					// row text as they were.
					albumId = data.getLongExtra("aid", 0);
					albumTitle = data.getStringExtra("title");
					photosText.setText(albumTitle);
				}
				break;
			default:
				this.choosePhotosView.onActivityResult(requestCode, resultCode, data);
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns false when no photo is picked. showTip only decides whether a toast explains why:
	 * onSubmit passes true and onBackPressed passes false.
	 */
	final boolean hasPhotos(boolean showTip) {
		if (showTip) {
			if (this.choosePhotosView.getPhotoCount() == 0) {
				ToastUtils.show("请添加图片");
				return false;
			}
		} else {
			if (this.choosePhotosView.getPhotoCount() == 0) {
				return false;
			}
		}

		return true;
	}

	private void showLoadingDialog() {
		if (this.loadingDialog == null) {
			this.loadingDialog = DialogUtils.createLoadingDialog(this);
		}

		this.loadingDialog.show();
	}

	private void uploadPhotos() {
		showLoadingDialog();
		List<String> selectedPaths = Arrays.asList(this.choosePhotosView.getPhotoPaths());
		PhotoUploader.getInstance().upload(selectedPaths, new PhotoUploadCallback(this));
	}

	private Dialog emptyDialog;
	/**
	 * Photos are checked before the album, so with none picked only the add-photos toast appears,
	 * even if no album is chosen either.
	 */
	final void onSubmit() {
		if (hasPhotos(true)) {
			if(albumId <= 0){
				//选择相册.
				showEmptyDialog();
			}else {
				hideSoftKeyBoard(this);
				uploadPhotos();
			}
		}
	}

	private void showEmptyDialog(){
		if(this.emptyDialog == null) {
			this.emptyDialog = DialogUtils.createMessageDialog(this,
					"您还未选择要上传到的相册", "确定",null, new DismissDialogListener(this));
		}

		this.emptyDialog.show();
	}

	final void doAddPhotos(){
		AlbumController.getInstance().addPhotos(classId, "", photoPaths, albumId,
				null, "picture", new AddPhotosDataCallback(this));
	}

	/**
	 * A null reply gets the generic network error, and a reply whose isResult() is false shows the
	 * server's message; both paths dismiss the loading dialog. On success, DialogUtils shows the
	 * message inside that same dialog instead.
	 */
	final void handleUploadResult(Object data) {
		if (data != null) {
			ResultEntity result = (ResultEntity) data;
			if (result.isResult()) {
				// 发送广播
				Intent intent = new Intent();
				// SchoolAlbumsActivity and SchoolAlbumDetailsActivity both listen for this action
				// and reload their lists on it.
				intent.setAction(SchoolAlbumsActivity.ACTION_REFRESH_ALBUM);
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
				localBroadcastManager.sendBroadcast(intent);
				DialogUtils.showLoadingResult(this.loadingDialog, result.getMessage(), this);
			} else {
				ToastUtils.show(result.getMessage());

				this.loadingDialog.dismiss();
			}
		} else {
			this.loadingDialog.dismiss();
			ToastUtils.show(R.string.network_or_server_error);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The picker writes its own state into the bundle here and reads it back in
		// onRestoreInstanceState.
		if (this.choosePhotosView != null) {
			this.choosePhotosView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (this.choosePhotosView != null) {
			this.choosePhotosView.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public void onBackPressed() {
		// With nothing picked the screen closes at once; otherwise the exit dialog asks before the
		// selection is dropped.
		if (hasPhotos(false) == true) {
			showExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	private Dialog exitDialogA;
	final void showExitDialog() {
		if(this.exitDialogA == null) {
			this.exitDialogA = DialogUtils.createMessageDialog(this, "退出本次编辑 ？",
					"退出", "取消", new FinishDialogListener(this));
		}
		this.exitDialogA.show();
	}

	private void setupBackButton() {
		View backButton = this.findViewById(R.id.sub_title_bar_ll_left);
		backButton.setOnClickListener(new AddPhotosBackClickListener(this));
	}
}
