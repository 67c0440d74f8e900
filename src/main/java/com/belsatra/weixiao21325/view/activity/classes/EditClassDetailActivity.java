/*
 * Shows a class's or bureau's settings as a six-row list and lets the user view or change them.
 * Creation restores the camera and crop URIs, reads the class id and the bureau and editable
 * flags, then fetches the class detail, which fills classSetting and detailList for the adapter.
 * In editable mode a row tap opens an editor; otherwise the value is copied into static fields of
 * EditClassDescripActivity and that screen is opened. A new avatar goes from the photo dialog
 * through the camera or album result, a crop, a background decode and a temp file, then back
 * through the handler for upload on the main thread. An OK result or a successful upload sets
 * dataChanged, which makes the back press send update broadcasts.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.HttpRequestHandler;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ImageUtils;
import com.belsatra.weixiao21325.controller.utils.JumpUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPicker;
import com.belsatra.weixiao21325.model.jentity.AvatarEntity;
import com.belsatra.weixiao21325.model.jentity.ClassSettingEntity;
import com.belsatra.weixiao21325.model.jentity.EditClassDetailEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.EditClassDetailAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class EditClassDetailActivity extends BaseActivity {

	/**
	 * Read from the "cid" extra, -1 when absent, and passed to every fetch, editor screen and
	 * avatar upload.
	 */
	long classId;

	private ListView editListView;

	private EditClassDetailAdapter adapter;

	/**
	 * Rebuilt on each successful load; its indices are the ITEM_* row positions.
	 */
	List<EditClassDetailEntity> detailList;

	Context context;

	/**
	 * Last loaded settings, null until the first fetch succeeds; the non-editable row branches
	 * check for null before reading it.
	 */
	ClassSettingEntity classSetting;

	Dialog loadingDialog;

	RelativeLayout loadingLayout;

	private boolean isBureau;     //班级还是科室

	/**
	 * Read once at start; decides whether row taps open editors or the description screen, and is
	 * passed to the adapter.
	 */
	private boolean isEditable;

	/**
	 * Set by any OK activity result or a successful avatar upload; the back press sends broadcasts
	 * only when it is true.
	 */
	private boolean dataChanged;

	/**
	 * Row positions, used both as indices into the label string array and as insert positions in
	 * detailList, so they must stay 0 to 5 with no gaps.
	 */
	public static final int ITEM_PIC = 0;
	public static final int ITEM_TAGNAME = 1;
	public static final int ITEM_CLASS_YEAR = 2;
	public static final int ITEM_CLASS_TYPE = 3;
	public static final int ITEM_JOIN_PERM = 4;
	public static final int ITEM_NOTE = 5;

	private String avatarPath;

	/**
	 * Source image for cropping, set when the camera is launched or when the album result arrives;
	 * saved in onSaveInstanceState so it survives the activity being recreated while another
	 * screen is in front.
	 */
	Uri pickedImageUri;

	/**
	 * Where the crop writes its output; read when the crop result (1006) arrives.
	 */
	private Uri cropOutputUri;
	
	private Bitmap avatarBitmap;

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			onBackPressed();
		}
	};

	/**
	 * The tapped position is matched against the ITEM_* constants; the value goes to
	 * EditClassDescripActivity through its static fields, not intent extras, so those fields must
	 * be set before startActivity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View arg1,
				int position, long arg3) {
			switch (position) {
			case ITEM_PIC:
				if (isEditable) {
					showPickPhotoDialog();
				} else {
					ClassSettingEntity entity = classSetting;
					if (entity != null) {
						// The editType passed is always the row's ITEM_* constant plus one, 1 to
						// 6.
						EditClassDescripActivity.editType = 1;
						EditClassDescripActivity.pic = entity.pic;
						Intent intent = new Intent(EditClassDetailActivity.this, EditClassDescripActivity.class);
						EditClassDetailActivity.this.startActivity(intent);
					}
				}
				break;
			case ITEM_TAGNAME:
				if (isEditable) {
					JumpUtils.JumpToEditName(EditClassDetailActivity.this, classId, "修改名称");
				} else {
					ClassSettingEntity entity = classSetting;
					if (entity != null) {
						EditClassDescripActivity.editType = 2;
						EditClassDescripActivity.name = entity.tagname;
						Intent intent = new Intent(EditClassDetailActivity.this, EditClassDescripActivity.class);
						EditClassDetailActivity.this.startActivity(intent);
					}
				}
				break;
			case ITEM_CLASS_YEAR:
				if (isEditable) {
					JumpUtils.JumpToSelectYear(EditClassDetailActivity.this, classId, 1, "修改入学届");
				} else {
					ClassSettingEntity entity = classSetting;
					if (entity != null) {
						EditClassDescripActivity.editType = 3;
						EditClassDescripActivity.year = entity.class_year;
						Intent intent = new Intent(EditClassDetailActivity.this, EditClassDescripActivity.class);
						EditClassDetailActivity.this.startActivity(intent);
					}
				}
				break;
			case ITEM_CLASS_TYPE:
				if (isEditable) {
					JumpUtils.JumpToSelectType(EditClassDetailActivity.this, classId, 1, "修改类型", isBureau);
				} else {
					ClassSettingEntity entity = classSetting;
					if (entity != null) {
						EditClassDescripActivity.editType = 4;
						EditClassDescripActivity.type = entity.class_type.value;
						Intent intent = new Intent(EditClassDetailActivity.this, EditClassDescripActivity.class);
						EditClassDetailActivity.this.startActivity(intent);
					}
				}
				break;
			case ITEM_JOIN_PERM:
				if (isEditable) {
					JumpUtils.JumpToSelectJoinPerm(EditClassDetailActivity.this, classId, 1, "修改加入权限");
				} else {
					ClassSettingEntity entity = classSetting;
					if (entity != null) {
						EditClassDescripActivity.editType = 5;
						EditClassDescripActivity.joinperm = entity.joinperm;
						Intent intent = new Intent(EditClassDetailActivity.this, EditClassDescripActivity.class);
						EditClassDetailActivity.this.startActivity(intent);
					}
				}
				break;
			case ITEM_NOTE:
				if (isEditable) {
					// Type 2 puts EditClassIntroActivity into intro mode with its 50-character
					// limit.
					Intent intent = new Intent(EditClassDetailActivity.this, EditClassIntroActivity.class);
					intent.putExtra("cid", classId);
					intent.putExtra("intro", classSetting.note);
					intent.putExtra("type", 2);
					intent.putExtra("title", "修改简介");
					EditClassDetailActivity.this.startActivity(intent);
				} else {
					ClassSettingEntity entity = classSetting;
					if (entity != null) {
						EditClassDescripActivity.editType = 6;
						EditClassDescripActivity.note = entity.note;
						Intent intent = new Intent(EditClassDetailActivity.this, EditClassDescripActivity.class);
						EditClassDetailActivity.this.startActivity(intent);
					}
				}
				break;
			}
		}
	};

	/**
	 * Created on the main thread, so saveClassAvatar, triggered by any message, runs there even
	 * when the message comes from the decode thread in processAvatarUri.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			saveClassAvatar();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before initState so a crop result arriving after recreation still finds its
		// URIs.
		if (savedInstanceState != null) {
			pickedImageUri = savedInstanceState.getParcelable("pickedImageUri");
			cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
		}
		initViews();
		initState();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("pickedImageUri", pickedImageUri);
		outState.putParcelable("cropOutputUri", cropOutputUri);
	}

	@Override
	protected void onResume() {
		// Redraws the rows each time the screen returns to the front.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private void initState() {
		dataChanged = false;
		// Both flags are read only here, so a change in ThemeManager is picked up only when the
		// activity is created again.
		isBureau = ThemeManager.getInstance().isBureau();
		isEditable = ThemeManager.getInstance().isEditable();
		loadClassDetail();
	}

	private void initViews() {
		context = this;
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_edit_class_detail, null));
		classId = getIntent().getLongExtra("cid", -1);
		updateSubTitleBar("编辑资料", -1, null);
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
		backButton.setOnClickListener(backClickListener);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		editListView = (ListView) findViewById(R.id.lv_edit);
		editListView.setOnItemClickListener(itemClickListener);
		loadingDialog = DialogUtils.createLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Called at start and after every OK activity result, so changes made in child screens are
	 * read back from the server instead of being patched locally.
	 */
	final void loadClassDetail() {
		// On load failure the loading layout is hidden and the error is shown; classSetting stays
		// null.
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().fetchClassDetail(classId, UserSession.getInstance().getUid(), new HttpRequestHandler<ClassSettingEntity>(false) {

			@Override
			public void onSuccess(ClassSettingEntity data) {
				classSetting = data;
				loadingLayout.setVisibility(View.GONE);
				fillDetailList(data);
			}

			@Override
			public void onFailure(String error, int errorCode) {
				loadingLayout.setVisibility(View.GONE);
				ToastUtils.showToast(error);
			}
		});
	}
	
	/**
	 * Labels come from the bureau or class string array, which must hold at least six entries;
	 * each row pairs a label with the matching setting, and joinperm is turned into text by
	 * concatenation, e.g. 2 becomes "2". The adapter is created on the first load and only given
	 * new data on later ones.
	 */
	private void fillDetailList(ClassSettingEntity entity) {
		String[] strListShow = null;
		if (isBureau) {
			strListShow = context.getResources().getStringArray(
					R.array.edit_bureau_list);
		} else {
			strListShow = context.getResources().getStringArray(
					R.array.edit_class_list);
		}
		detailList = new ArrayList<EditClassDetailEntity>();
		detailList.add(ITEM_PIC, new EditClassDetailEntity(strListShow[ITEM_PIC],
				entity.pic));
		detailList.add(ITEM_TAGNAME, new EditClassDetailEntity(
				strListShow[ITEM_TAGNAME], entity.tagname));
		detailList.add(ITEM_CLASS_YEAR, new EditClassDetailEntity(
				strListShow[ITEM_CLASS_YEAR], entity.class_year));
		detailList.add(ITEM_CLASS_TYPE, new EditClassDetailEntity(
				strListShow[ITEM_CLASS_TYPE], entity.class_type.value));
		detailList.add(ITEM_JOIN_PERM, new EditClassDetailEntity(
				strListShow[ITEM_JOIN_PERM], entity.joinperm+""));
		detailList.add(ITEM_NOTE, new EditClassDetailEntity(
				strListShow[ITEM_NOTE], entity.note));
		if (adapter == null) {
			adapter = new EditClassDetailAdapter(detailList, context);
			editListView.setAdapter(adapter);
		} else {
			adapter.setData(detailList);
			adapter.notifyDataSetChanged();
		}
		adapter.setEditable(isEditable);
	}

	/**
	 * Only RESULT_OK is handled; any request code other than 1 also marks this activity's own
	 * result OK. Camera (1001) and album (1005) results start a crop, crop completion (1006)
	 * starts the decode, and every OK result, including the intermediate photo steps, sets
	 * dataChanged and reloads the detail.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode != 1) {
				setResult(RESULT_OK);
			}
			switch (requestCode) {
			case 1001: //拍照
				// The crop is asked for a square 500 by 500 output with a 1:1 aspect.
				int mCropType = ImageUtils.cropType;
				Bundle extras = new Bundle();
				extras.putInt("outputX", 500);
				extras.putInt("outputY", 500);
				extras.putInt("aspectX", 1);
				extras.putInt("aspectY", 1);
				extras.putInt("crop_type", mCropType);
				// A new output URI is made for each crop and kept in the field so the 1006 result
				// can find the file.
				cropOutputUri = ImageUtils.createCropOutputUri();
				ImageUtils.cropImage(pickedImageUri, this, extras, cropOutputUri);
				break;
			case 1005: //相册
				// For the album the source URI comes from the result; for the camera it was stored
				// when the camera was launched.
				pickedImageUri = AlbumPicker.getImageUri(data);
				cropOutputUri = ImageUtils.createCropOutputUri();
				mCropType = ImageUtils.cropType;
				extras = new Bundle();
				extras.putInt("outputX", 500); //x轴裁剪大小
				extras.putInt("outputY", 500); //y轴裁剪大小
				extras.putInt("aspectX", 1); //x轴比例
				extras.putInt("aspectY", 1); //y轴比例
				extras.putInt("crop_type", mCropType);
				ImageUtils.cropImage(pickedImageUri, this, extras, cropOutputUri);
				break;
			case 1006: //裁剪完成
				processAvatarUri(cropOutputUri);
				break;
			default:
				break;
			}
			dataChanged = true;
			loadClassDetail();
		}
	}
	
	/**
	 * Option 0 launches the camera and stores the URI where the photo will be written; option 1
	 * opens the album; both return through onActivityResult with 1001 or 1005.
	 */
	final void showPickPhotoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new CharSequence[] { "拍照", "从相册中选择" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					pickedImageUri = AlbumPicker.takeCamera(EditClassDetailActivity.this);
					break;
				case 1:
					AlbumPicker.pickAlBum(EditClassDetailActivity.this);
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Decoding runs on a new thread; it first decodes the file path resolved from the URI and, if
	 * that yields null, tries the URI's own path.
	 */
	private void processAvatarUri(final Uri uri) {
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = BitmapFactory.decodeFile(AlbumPicker.filePathFromUri(MainApplication.getAppContext(), uri));
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeFile(uri.getPath());
				}
				setAvatarBitmap(bitmap);
				// The temp file path is written before the message is posted, so saveClassAvatar
				// on the main thread sees it.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	final void setAvatarBitmap(Bitmap bitmap) {
		this.avatarPath = EditClassDetailActivity.saveBitmapToFile(bitmap);
	}

	/**
	 * The file name depends only on the user id, e.g. uid 42 gives TEMP_PREFIX +
	 * "_42_class_avatar_temp.et", so each new avatar overwrites the previous temp file; the
	 * returned path is the directory and name joined as is.
	 */
	public static String saveBitmapToFile(Bitmap bitmap) {
		String dir = FileUtils.getTempDir();
		String objectKey = AppConfig.TEMP_PREFIX + "_" + UserSession.getInstance().getUid() + "_class_avatar_temp.et";
		ImageUtils.saveBitmap(bitmap, dir, objectKey);
		return dir + objectKey;
	}
	
	/**
	 * With no temp file yet it only shows a tip; otherwise it shows the loading dialog, uploads,
	 * and on success copies the returned picture into classSetting and redraws the list.
	 */
	final void saveClassAvatar() {
		if (avatarPath == null) {
			ToastUtils.showToast(R.string.tip_please_set_logo);
		} else {
			loadingDialog.show();
			ClassApiController.getInstance().updateAvatar(classId, UserSession.getInstance().getUid(), avatarPath, new HttpRequestHandler<AvatarEntity>() {
				public void onSuccess(AvatarEntity data) {
					loadingDialog.dismiss();
					dataChanged = true;
					ClassSettingEntity entity = classSetting;
					if (entity != null) {
						entity.pic = data.pic;
						adapter.notifyDataSetChanged();
					}
				}

				public void onFailure(String error, int errorCode) {
					ToastUtils.showToast(getString(R.string.tip_set_logo_failure) + ", " + error);
					loadingDialog.dismiss();
				}
			});
		}
	}

	/**
	 * The broadcasts go out after super.onBackPressed and only when something changed during this
	 * visit.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (dataChanged) {
			sendUpdateBroadcast();
		}
	}

	/**
	 * Sends two local broadcasts: one carrying the current name and picture, and a bare
	 * "CLASS_CHANGED"; classSetting must be loaded before this is called.
	 */
	final void sendUpdateBroadcast() {
		Intent homeClassInfoChangeData = new Intent("DEPARTMENT_DATA_CHANGE");
		homeClassInfoChangeData.putExtra("title", classSetting.tagname);
		homeClassInfoChangeData.putExtra("pic", classSetting.pic);
		LocalBroadcastManager.getInstance(MainApplication.getAppContext()).sendBroadcast(homeClassInfoChangeData);
		LocalBroadcastManager.getInstance(MainApplication.getAppContext()).sendBroadcast(new Intent("CLASS_CHANGED"));
	}
}
