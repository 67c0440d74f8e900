/*
 * Shows the user's QR code and can save it to a file. onCreate requests the QR details from
 * NoticeService for the current uid and app id, and LoadQrCallback handles the reply. The title
 * bar's save button goes to SaveQrClickListener. Saving shows a loading dialog and runs
 * LoadQrRunnable and SaveQrRunnable on plain background threads. scanMediaFile then asks the media
 * scanner to index the written file.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.NoticeService;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class MyQRCodeActivity extends BaseActivity {
	ImageView qrImageView;
	ImageView avatarView;
	RelativeLayout loadingLayout;
	FrameLayout qrContainer;
	Bitmap qrBitmap;
	Bitmap shareBitmap;
	Dialog loadingDialog;
	boolean isSaving = false;
	/**
	 * Handlers built with this activity, used by the background work to reach it.
	 */
	Handler qrHandler = new QrHandler(this);
	Handler scanHandler = new ScanHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatisticsManager.getInstance().onEvent(17005);
		setContentView(R.layout.activity_my_qrcode);
		qrContainer = (FrameLayout) findViewById(R.id.fl_qr_code);
		qrImageView = (ImageView) findViewById(R.id.iv_qr_code);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		updateSubTitleTextBar("我的二维码", " 保存 ", new SaveQrClickListener(this));

		loadQrCode();
	}

	void loadQrCode() {
		NoticeService.getInstance().loadDetail(UserSession.getInstance().getUid(), AppConfig.APP_ID, new LoadQrCallback(this));
	}

	String qrFileName() {
		// With uid 42 this gives APP_ID followed by "_qrcode_42.png", so each user has one fixed
		// file that a later save overwrites.
		return AppConfig.APP_ID + "_qrcode_" + UserSession.getInstance().getUid() + ".png";
	}

    final void saveQrCodeAsync(String filePath) {
        WindowManager wm = this.getWindowManager();
        // The window manager is passed into the runnable, and the file is written off the main
        // thread.
        Thread thread = new Thread(new SaveQrRunnable(this, wm, filePath));
        thread.start();
    }

    final void saveQrCode() {
        // Created once and reused; the background work is left to close it.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        loadingDialog.show();

        Thread thread = new Thread(new LoadQrRunnable(this));
        thread.start();
    }

    public void scanMediaFile(String filePath) {
        // Sends the standard media-scanner broadcast so the saved file shows up in gallery apps.
        Uri data = Uri.parse("file://" + filePath);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }
}
