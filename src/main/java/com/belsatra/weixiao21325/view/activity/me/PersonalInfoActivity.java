/*
 * Shows and edits the user's personal info and avatar. The list entries come from an edu or
 * non-edu string array, and the birth date is copied from the account into three fields. The date
 * picker and field upload work from those fields. The avatar is set in steps: pick from the album
 * or camera, crop to 500x500 at 1:1, decode on a background thread, write a temp file, then upload
 * through ThemeManager. Any successful activity result reloads the account and broadcasts
 * "teacher_apply_result", so MeActivity refreshes its header.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ImageUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPicker;
import com.belsatra.weixiao21325.model.jentity.AccountEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.PersonalInfoAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class PersonalInfoActivity extends BaseActivity {
	public String[] menuItems;
	PersonalInfoAdapter adapter;
	AccountEntity account;
	DatePickerDialog datePicker;
	Dialog progressDialog;
	/**
	 * Birth date fields hold the month as 1 to 12, as stored on the account.
	 */
	int birthYear;
	int birthMonth;
	int birthDay;
	private String avatarPath;
	/**
	 * Kept in a field because the crop result (request 1006) arrives later and has to read it.
	 */
	private Uri cropOutputUri;
	Bitmap avatarBitmap;
    Uri pickedImageUri;
	/**
	 * MeActivity's receiver listens for this action.
	 */
	public static final String AVATAR_CHANGED_ACTION = "ACTION_AVATAR_CHANGED";

    boolean isEduAccount;

	private AdapterView.OnItemClickListener itemClickListener = new PersonalInfoItemListener(this);

	Handler uploadHandler = new UploadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatisticsManager.getInstance().onEvent(11002);
		initViews();
	}

	private void initViews() {
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_eduin_personal_info, null));
		updateSubTitleBar((String) MainApplication.getInstance().getText(R.string.personal_info), -1, null);

		account = SessionUtils.getAccountEntity();
		ListView menuList = (ListView) super.findViewById(R.id.lv_contact_info);

        // Passed to the adapter as a separate flag from the edu theme choice made below.
        isEduAccount = SessionUtils.isSchoolStaff();
		if(ThemeManager.getInstance().isEdu()){
			menuItems = this.getResources().getStringArray(R.array.contact_info_list_edu);
		}else {
			menuItems = this.getResources().getStringArray(R.array.contact_info_list);
		}
		adapter = new PersonalInfoAdapter(isEduAccount, this, menuItems);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(itemClickListener);

		// Copied from the account once, here; later edits change these fields, not the account.
		birthYear = account.birthyear;
		birthMonth = account.birthmonth;
		birthDay = account.birthday;
	}

	final void createDatePicker() {
		//account.birthmonth为1~12,而DatePickerDialog的月份为0~11
		datePicker = new BirthDatePickerDialog(this, this, new BirthDateSetListener(this), birthYear, birthMonth - 1, birthDay);
	}

	/**
	 * Shows a progress dialog that is created once and reused, then sends the update; the type
	 * goes to UploadFieldCallback too, so the reply knows which field was sent.
	 */
	final void submitField(int type) {
		if (progressDialog == null) {
			progressDialog = DialogUtils.createLoadingDialog(this);
		}
		progressDialog.show();

		//以账号更新的方式更新用户生日
		ThemeManager.getInstance().updateAccount(-1, null, null, type, birthMonth, birthDay, null, null, null, null, null, null,new UploadFieldCallback(this, type));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
            int cropType = ImageUtils.CROP_TYPE;
			switch (requestCode) {
				// Request 1001 crops the image already held in pickedImageUri into a new crop
				// output uri.
				case 1001:
                    Bundle bundle = new Bundle();
                    bundle.putInt("outputX", 500);
                    bundle.putInt("outputY", 500);
                    bundle.putInt("aspectX", 1);
                    bundle.putInt("aspectY", 1);
                    bundle.putInt("crop_type", cropType);
                    cropOutputUri = ImageUtils.createCropUri();
                    ImageUtils.startCrop(pickedImageUri,this,bundle,cropOutputUri);
					break;
				case 1005:
                    // Request 1005 is an album pick: the image uri is taken from the result first,
                    // then the same 500x500, 1:1 crop starts.
                    pickedImageUri = AlbumPicker.getImageUri(data);
                    cropOutputUri = ImageUtils.createCropUri();
                    bundle = new Bundle();
                    bundle.putInt("outputX", 500);
                    bundle.putInt("outputY", 500);
                    bundle.putInt("aspectX", 1);
                    bundle.putInt("aspectY", 1);
                    bundle.putInt("crop_type", cropType);
                    ImageUtils.startCrop(pickedImageUri, this, bundle, cropOutputUri);
					break;
				case 1006:
                    // Request 1006 is the crop result; the decode and upload run from the uri
                    // stored when the crop started.
                    cropAvatar(cropOutputUri);
					break;
				default:
					break;
			}
			// 更新个人信息
			account = SessionUtils.getAccountEntity();
			// This refresh and broadcast happen for every successful request code, including 1001
			// and 1005, which only start a crop.
			adapter.notifyDataSetChanged();
			Intent intent = new Intent("teacher_apply_result");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	final void showAvatarChoice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Item 0 is take photo and item 1 is choose from the album; AvatarChoiceListener receives
		// the index.
		String[] items = new String[] { "拍照", "从相册中选择" };
		builder.setItems(items, new AvatarChoiceListener(this));
		builder.create().show();
	}

	private void cropAvatar(Uri uri) {
		if (progressDialog == null) {
			progressDialog = DialogUtils.createLoadingDialog(this);
		}
		progressDialog.show();

		// Decoding runs on a background thread while the progress dialog is shown; the runnable is
		// expected to call onAvatarReady with the bitmap.
		new Thread(new CropAvatarRunnable(this, uri)).start();
	}

	final void onAvatarReady(Bitmap bmp) {
		// avatarPath has to be set before uploadAvatar, which reads it.
		avatarPath = writeAvatarTemp(bmp);
		uploadAvatar();
	}

	public static String writeAvatarTemp(Bitmap bmp) {
		String path = FileUtils.getImageDir();
		// The name is fixed per app and uid, so each new avatar overwrites the previous temp file;
		// the returned path is the directory string joined directly to the file name.
		String file = AppConfig.APP_ID + "_" + UserSession.getInstance().getUid() + "_class_avatar_temp.et";
		ImageUtils.saveBitmap(bmp, path, file);
		return path + file;
	}

	private void uploadAvatar() {
        // The upload reply is handled by UploadAvatarCallback.
        ThemeManager.getInstance().uploadAvatar(UserSession.getInstance().getUid(), avatarPath, new UploadAvatarCallback(this));
	}

    private void uploadAvatarFile(String cropUriPath) {
        new Thread(new UploadAvatarRunnable(this,cropUriPath)).start();
    }

    final void saveCroppedImage(Bitmap bmp, String cropUriPath) {
        // The file name comes from the crop path; for example, a file id of "abc" saves as
        // "abc_a.et" in the image directory.
        String fileId = StringUtils.toFileId(cropUriPath);
        String fileName = fileId + "_a.et";
        ImageUtils.saveBitmap(bmp, FileUtils.getImageDir(), fileName);
    }
}
