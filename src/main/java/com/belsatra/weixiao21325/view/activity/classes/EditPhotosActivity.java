/*
 * Lets the user choose photos and post them to a topic in a class. Send uploads the selected
 * files, receives a key-to-value map, sorts the entries by key, and publishes the values in that
 * order with the class and topic ids; on success it opens ClassTopicsActivity for the class and
 * finishes. The ids come from the intent and are kept through saved instance state.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.feature.HttpRequestHandler;
import com.belsatra.weixiao21325.controller.feature.PhotoUploader;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.ChoosePhotosView;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EditPhotosActivity extends BaseActivity {
	
	private ChoosePhotosView photosView;
	
	private long classId;
	
	private long topicId;
	
	private ForumsRequester publishController;
	
	String[] photoPaths;

	Dialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The fallback is the field's current value, 0 on first creation.
		classId = intent.getLongExtra("cid", classId);
		topicId = intent.getLongExtra("tid", topicId);
		initViews();
		publishController = new ForumsRequester();
	}
	
	private void initViews() {
		setContentView(R.layout.activity_edit_photos);
		updateLeftAndRightText("取消", "发送", new LeftAndRightListener() {
			@Override
			public void onRightBnClick(View v) {
				uploadPhotos();
			}
			@Override
			public void onLeftBnClick(View v) {
				finish();
			}
		});
		photosView = (ChoosePhotosView) findViewById(R.id.ll_choose_photos);
		// Chooser width is the screen width minus 20 dp, e.g. 1080 px at density 3 gives 1080 - 60
		// = 1020.
		int photoWidth = UserSession.getInstance().getScreenWidth() - (int)(20 * UserSession.getInstance().getScreenDensity());
		photosView.init(this, 4, 9, photoWidth);
	}
	
	final void uploadPhotos() {
		if (photosView.getSelectedCount() <= 0) {
			ToastUtils.showToast("上传照片不能为空");
		} else {
			if (loadingDialog == null) {
				loadingDialog = DialogUtils.createLoadingDialog(this);
			}
			loadingDialog.show();
			// The map returned by the upload supplies the values that are published; its entry
			// order is not used directly.
			PhotoUploader.getInstance().upload(photosView.getSelectedPaths(), new HttpRequestHandler<Map<String, String>>() {
				public void onSuccess(Map<String, String> data) {
					// Dismissed on both success and upload failure.
					loadingDialog.dismiss();
					List<String[]> list = new ArrayList<String[]>();
					String[] array;
					for (Entry<String, String> value : data.entrySet()) {
						array = new String[2];
						array[0] = value.getKey();
						array[1] = value.getValue();
						list.add(array);
					}
					// Entries are ordered by plain string comparison of their keys, which fixes
					// the order of photoPaths.
					Collections.sort(list, new Comparator<String[]>() {
						@Override
						public int compare(String[] lhs, String[] rhs) {
							return lhs[0].compareTo(rhs[0]);
						}
					});
					photoPaths = new String[list.size()];
					for (int i = 0, len = photoPaths.length; i < len; i++) {
						photoPaths[i] = list.get(i)[1];
					}
					publishPhotos();
				}
				public void onFailure(String error, int errorCode) {
					loadingDialog.dismiss();
					ToastUtils.showToast("上传照片失败");
				}
			});
		}
	}
	
	/**
	 * publishController is null after onDestroy, so an upload that finishes after the screen is
	 * gone publishes nothing.
	 */
	final void publishPhotos() {
		if (publishController == null) {
			return;
		}
		publishController.publish(classId, topicId, photoPaths, new HttpRequestHandler<Long>(true) {
			public void onSuccess(Long data) {
				Intent intent = new Intent(EditPhotosActivity.this, ClassTopicsActivity.class);
				intent.putExtra("cid", classId);
				startActivity(intent);
				finish();
			}
			public void onFailure(String error, int errorCode) {
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		publishController = null;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("cid", classId);
		outState.putLong("tid", topicId);
		if (photosView != null) {
			photosView.saveState(outState);
		}
	}
	
	/**
	 * Ids fall back to 0 if they were not saved.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (photosView != null) {
			photosView.restoreState(savedInstanceState);
		}
		classId = savedInstanceState.getLong("cid", 0);
		topicId = savedInstanceState.getLong("tid", 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the chooser first so photos picked in other screens reach its selection.
		photosView.handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
