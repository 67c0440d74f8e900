/*
 * A grid of photo cells that lets the user add photos, a voice clip or a short video, and preview
 * or remove them. setup sizes and inflates the grid once, from the column count, photo limit,
 * window width and mode; a mode above 0 adds one extra cell. PhotoGridBinder holds the photo list
 * plus the audio path (networkUrl) and video path (localPath), and setUI pushes the photos to it
 * and rebinds the cell views. Cell taps go through onPhotoClick. Activities started for a result
 * set waitingResult, and the host must forward its onActivityResult here. State is saved to and
 * restored from a Bundle.
 */
package com.belsatra.weixiao21325.view.customview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.smallvideo.SmallVideoDetailActivity;
import com.belsatra.weixiao21325.view.adapter.PhotoGridBinder;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class ChoosePhotosView extends LinearLayout {

	/**
	 * Used for both video detail and image pager previews; onActivityResult tells them apart by
	 * the "urls" or "path" extra.
	 */
	private static final int REQUEST_PREVIEW = 112123;

	private ArrayList<View> photoViews = new ArrayList<View>();
	int photoCount;
	String cameraPath; //照相临时路径
	ArrayList<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
	/**
	 * Set when this view starts a preview for a result. It is cleared by setup and by every result
	 * that gets through, so an unrelated result forwarded by the host is ignored.
	 */
	boolean waitingResult = false;

	public int mode = 0; // 0: 可添加图片  1: 可添加图片视频

	// layout
	private LinearLayout photoContainer;
	private int columnCount;
	private int rowCount;
	private int photoSize;

	Activity activity;
	private PhotoGridBinder adapter;

	ResultCallback callback;

	public ChoosePhotosView(Context context) {
		super(context);
	}

	public ChoosePhotosView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public ChoosePhotosView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(21)
	public ChoosePhotosView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Mode 0 gives a photo-only grid with no extra cell.
	 */
	public void setup(Activity activity, int columnCount, int photoCount, int windowWidth) {
		setup(activity, columnCount, photoCount, windowWidth, 0);
	}

	public void init(Activity activity, int columnCount, int photoCount, int windowWidth) {
		setup(activity, columnCount, photoCount, windowWidth);
	}

	public void setup(Activity activity, int columnCount, int photoCount, int windowWidth, int mode) {
		this.activity = activity;
		this.columnCount = columnCount;
		this.mode = mode;
		this.photoCount = photoCount;
		// Rounds rows up, counting the extra cell of a mode above 0. For example, 9 photos in 4
		// columns gives (9+3)/4 = 3 rows.
		this.rowCount = ((mode > 0 ? photoCount + 1 : photoCount) + columnCount - 1) / columnCount;
		this.adapter = new PhotoGridBinder(photos, photoCount);
		// Subtracts one 2dp gap between each pair of columns, then divides the rest evenly. For
		// example, width 1080, 4 columns and density 3 give (1080 - 3*2*3) / 4 = 1062 / 4 = 265 px
		// per cell.
		this.photoSize = (int) (windowWidth - (columnCount - 1) * 2 * UserSession.getInstance().getDensity()) / columnCount;

		waitingResult = false;
		buildPhotoGrid();
	}

	// 创建表单
	private void buildPhotoGrid() {
		// The container must be a descendant of this view, so setup can only run after the layout
		// is inflated.
		photoContainer = (LinearLayout) findViewById(R.id.ll_choose_photos_parent);

		for (int row = 0; row < rowCount; row++) {
			LinearLayout items = (LinearLayout) LayoutInflater.from(activity).inflate(
					R.layout.layout_choose_photos_child, null
			);
			for (int col = 0; col < columnCount; col++) {
				// Cells are made only for indexes below count, so the last row may be short. With
				// 9 photos, mode 1 and 4 columns, count is 10 and row 2 gets 2 cells.
				int curIndex = row * columnCount + col;
				int count = photoCount;
				if (mode > 0) {
					count++;
				}
				if (curIndex < count) {
					View item = LayoutInflater.from(activity).inflate(R.layout.item_status_photo, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(photoSize, photoSize);
					int space = (int) (2.0F * UserSession.getInstance().getDensity());
					// Top-row cells get no top margin and first-column cells no left margin, so
					// the gaps match the (columnCount - 1) gaps subtracted in photoSize.
					if (row > 0 && col > 0) {
						lp.setMargins(space, space, 0, 0);
					} else if (row > 0) {
						lp.setMargins(0, space, 0, 0);
					} else if (col > 0) {
						lp.setMargins(space, 0, 0, 0);
					}
					item.setLayoutParams(lp);
					// Each cell's listener carries its own index, which onPhotoClick compares with
					// the photo count.
					item.setOnClickListener(new PhotoClickListener(this, curIndex));
					photoViews.add(item);
					items.addView(item);
				}
			}
			photoContainer.addView(items);
		}

		setUI();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag is cleared before the switch, so each started activity is answered at most
		// once.
		if (!waitingResult) {
			return;
		}
		waitingResult = false;
		switch (requestCode) {
			case 1001:
				if (resultCode == Activity.RESULT_OK) {
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(cameraPath);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// If the EXIF data can't be read from the captured file, no photo is added.
					// The orientation falls back to -1 when the tag is absent.
					if (exif == null) {
						return;
					}
					int fileType = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
					Date date = new Date(System.currentTimeMillis());
					AlbumPhoto myNewAlbumphoto = new AlbumPhoto("111", cameraPath, date, fileType);
					photos.add(myNewAlbumphoto);
					setUI();
				}
				break;
			case 1297317:
				// The returned list replaces the grid's list whatever the result code; without the
				// extra the old list is only rebound.
				if (data != null && data.hasExtra("list")) {
					photos = (ArrayList<AlbumPhoto>) data.getSerializableExtra("list");
				}
				setUI();
				break;
			case REQUEST_PREVIEW:
				if (data != null) {
					if (data.hasExtra("urls")) {
						// 按图片
						String[] urls = data.getStringArrayExtra("urls");
						if (urls != null) {
							// Keeps photos whose path is among the returned urls, in the grid's
							// order. Photos [a, b, c] with urls [c, a] leave [a, c].
							ArrayList<AlbumPhoto> newPhotos = new ArrayList<>();
							for (AlbumPhoto photo : photos) {
								for (String url : urls) {
									if (url.equals(photo.path)) {
										newPhotos.add(photo);
									}
								}
							}
							photos = newPhotos;
							setUI();
						}
					} else if (data.hasExtra("path")) {
						// 按小视频
						String path = data.getStringExtra("path");
						// The video file is deleted only when the returned path matches the
						// current video.
						if (!StringUtils.isEmpty(path) && path.equals(adapter.localPath)) {
							deleteVideo();
							setUI();
						}
					}
				}
				break;
			case 20002:
				if (resultCode == Activity.RESULT_OK) {
					// Stores the new video path and rebinds the cells directly, without resetting
					// the photo list.
					adapter.localPath = data.getStringExtra("path");
					adapter.bindViews(photoViews, activity);
				}
				break;

			default:
				break;
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	// 更新界面
	public void setUI() {
		adapter.setPhotos(photos);
		adapter.bindViews(photoViews, activity);
	}

	// 按某项
	public void onPhotoClick(int position) {
		// A set video takes precedence: every tap then opens the video detail, whatever the
		// position.
		int normalCount = photos == null ? 0 : photos.size();
		if (!StringUtils.isEmpty(adapter.localPath)) {
			Intent intent = new Intent(activity, SmallVideoDetailActivity.class);
			intent.putExtra("path", adapter.localPath);
			intent.putExtra("needDeleteBtn", true);
			activity.startActivityForResult(intent, REQUEST_PREVIEW);
			waitingResult = true;
		} else if (position == normalCount) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			CharSequence[] items;
			if (mode == 0) {
				items = new CharSequence[]{"拍照", "从相册中选择"};
			} else {
				if (!StringUtils.isEmpty(adapter.networkUrl)) {
					items = new CharSequence[]{"拍照", "从相册中选择"};
				} else if (normalCount == photoCount) {
					items = new CharSequence[]{"录音"};
				} else if (normalCount > 0) {
					items = new CharSequence[]{"拍照", "从相册中选择", "录音"};
				} else {
					items = new CharSequence[]{"拍照", "从相册中选择", "录音", "小视频"};
				}
			}
			builder.setItems(items, new PhotoDialogListener(this, items));
			final AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.show();
			// The callback gets -1 for the add dialog and the photo index for a preview; taps past
			// the add cell do nothing.
			if (callback != null) {
				callback.onCallback(-1);
			}
		} else if (position < normalCount) {
			openImagePager(position);
			if (callback != null) {
				callback.onCallback(position);
			}
		}
	}

	public String[] getPhotoPaths() {
		int count = photos.size();
		String[] paths = new String[count];
		for (int i = 0; i < count; i++) {
			paths[i] = photos.get(i).path;
		}
		return paths;
	}

	/**
	 * The paths of the photos in the grid, comma-joined; empty when there are none.
	 */
	public String getImagePaths() {
		return TextUtils.join(",", getPhotoPaths());
	}

	public ArrayList<String> getSelectedPaths() {
		return new ArrayList<String>(Arrays.asList(getPhotoPaths()));
	}

	public String getAmrPath() {
		// networkUrl is used as the audio path; the audio accessors below delegate here.
		return adapter.networkUrl;
	}

	public void setAmrPath(String amrPath) {
		adapter.networkUrl = amrPath;
	}

	public String getAudioPath() {
		return getAmrPath();
	}

	public void setAudioPath(String audioPath) {
		setAmrPath(audioPath);
	}


	public String getVideoPath() {
		return adapter.localPath;
	}

	private void openImagePager(int position) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		// The pager returns with REQUEST_PREVIEW and a "urls" extra, which prunes the grid to the
		// photos kept.
		intent.putExtra("type", 1);
		intent.putExtra("image_urls", getPhotoPaths());
		intent.putExtra("image_index", position);
		activity.startActivityForResult(intent, REQUEST_PREVIEW);
		waitingResult = true;
	}

	public int getPhotoCount() {
		return photos == null ? 0 : photos.size();
	}

	public int getSelectedCount() {
		return getPhotoCount();
	}

	public ArrayList<AlbumPhoto> getPhotos() {
		// A null list is replaced by a new empty one, so callers get a non-null list.
		return photos == null ? (photos = new ArrayList<AlbumPhoto>()) : photos;
	}

	public ArrayList<AlbumPhoto> getAlbumItems() {
		return getPhotos();
	}

	public ArrayList<AlbumPhoto> getSelectedPhotos() {
		// Filters by each photo's selected flag into a new list, which is empty when none are
		// selected.
		ArrayList<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
		if (this.photos != null) {
			for (AlbumPhoto p : this.photos) {
				if (p.selected) {
					photos.add(p);
				}
			}
		}
		return photos;
	}

	public void setPhotos(ArrayList<AlbumPhoto> photos) {
		this.photos = photos;
		setUI();
	}

	/**
	 * Takes every photo out of the grid; the voice clip and the video stay.
	 */
	public void clear() {
		getPhotos().clear();
		setUI();
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	private int getPhotoSize() {
		return photoSize;
	}

	public void onSaveInstanceState(Bundle outState) {
		// The same three keys are read back in onRestoreInstanceState; the audio and video paths
		// are saved only after setup has created the adapter.
		outState.putSerializable("photos", photos);
		if (adapter != null) {
			outState.putSerializable("amrPath", adapter.networkUrl);
			outState.putSerializable("videoPath", adapter.localPath);
		}
	}

	public void saveState(Bundle outState) {
		onSaveInstanceState(outState);
	}

	public void restoreState(Bundle savedInstanceState) {
		onRestoreInstanceState(savedInstanceState);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// A missing entry yields an empty list. Audio, video and the rebind are restored only if
		// setup has already created the adapter, which still holds the old list until setUI passes
		// the new one.
		photos = (ArrayList<AlbumPhoto>) savedInstanceState.getSerializable("photos");
		if (photos == null) {
			photos = new ArrayList<AlbumPhoto>();
		}
		if (adapter != null) {
			adapter.networkUrl = savedInstanceState.getString("amrPath");
			adapter.localPath = savedInstanceState.getString("videoPath");
			setUI();
		}
	}

	public void deleteAmr() {
		// The file is deleted before the path is cleared; the grid is not rebound here.
		FileUtils.deleteFile(adapter.networkUrl);
		adapter.networkUrl = null;
	}

	public void deleteVideo() {
		FileUtils.deleteFile(adapter.localPath);
		adapter.localPath = null;
	}

	/**
	 * Callback for hosts that only need to know that the grid opened something (the add dialog,
	 * a preview): onOpenAlbum runs for every call.
	 */
	public abstract static class AlbumCallback implements ResultCallback {
		@Override
		public void onCallback(Object data) {
			onOpenAlbum();
		}

		public abstract void onOpenAlbum();
	}

}
