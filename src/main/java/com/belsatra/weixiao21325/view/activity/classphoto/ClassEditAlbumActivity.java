/*
 * Reads the class, album, cover URL and name from the intent. Tapping the cover opens
 * ChoosePhotoActivity for a result, and a returned picture replaces coverUrl and is redrawn. save
 * checks the name, sends the name and cover through updateAlbum, and on success broadcasts
 * "ACTION_PHOTOS_CHANGED" and closes. Deleting goes through a confirmation dialog, then
 * deleteAlbum. On success deleteAlbum broadcasts both "DELETE_PHOTO_ALBUM" and "ACTION_ADD_ALBUM"
 * and closes. Both server calls share one loading dialog and interpret the result through
 * onResult.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumUploadManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.bumptech.glide.Glide;

/**
 * Renames the class album "aid" ("cid"), sets its cover ("url", changed by picking one of its
 * photos) or deletes it, and broadcasts the change to the album screens.
 */
public class ClassEditAlbumActivity extends BaseActivity {

    /**
     * Request code for the cover pick; onActivityResult accepts a result only for this code.
     */
    private static final int REQUEST_COVER = 1;

    private long classId;
    private long albumId;
    /**
     * Starts from the "url" extra and may be null; the default picture then shows in its place.
     */
    private String coverUrl;
    private EditText albumNameEdit;
    private ImageView coverImage;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        classId = intent.getLongExtra("cid", 0);
        albumId = intent.getLongExtra("aid", 0);
        coverUrl = intent.getStringExtra("url");

        setContentView(R.layout.activity_class_edit_album);
        updateLeftSubTitleTextBar("编辑相册", "取消", "保存", new ClassEditAlbumSaveClickListener(this));
        albumNameEdit = (EditText) findViewById(R.id.et_album_name);
        albumNameEdit.setText(intent.getStringExtra("name"));
        // Puts the cursor after the prefilled name so typing continues at its end.
        albumNameEdit.setSelection(albumNameEdit.getText().length());
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        showCover();
        findViewById(R.id.rl_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(ClassEditAlbumActivity.this, ChoosePhotoActivity.class);
                pick.putExtra("cid", classId);
                pick.putExtra("aid", albumId);
                startActivityForResult(pick, REQUEST_COVER);
            }
        });
        findViewById(R.id.rl_delete_photo_album).setOnClickListener(new ClassEditAlbumDeleteClickListener(this));
        // Made once and shared by save and deleteAlbum; each call shows it and its callback
        // dismisses it.
        loadingDialog = DialogUtils.createLoadingDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the current cover unchanged.
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && data != null) {
            coverUrl = data.getStringExtra("data_return");
            showCover();
        }
    }

    private void showCover() {
        // dontAnimate disables Glide's fade-in; a missing or failing image falls back to
        // icon_default_top_photo.
        Glide.with(this).load(coverUrl).dontAnimate().placeholder(R.drawable.icon_default_top_photo)
                .error(R.drawable.icon_default_top_photo).into(coverImage);
    }

    final void save() {
        final String name = albumNameEdit.getText().toString().trim();
        // A blank or whitespace-only name stops the save before any request.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("相册名称不能为空");
            return;
        }
        hideSoftKeyBoard(this);
        loadingDialog.show();
        // The current coverUrl is always sent, whether or not it changed in this screen.
        AlbumUploadManager.getInstance().updateAlbum(classId, albumId, name, coverUrl, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                loadingDialog.dismiss();
                if (onResult(data)) {
                    LocalBroadcastManager.getInstance(ClassEditAlbumActivity.this).sendBroadcast(new Intent("ACTION_PHOTOS_CHANGED"));
                    finish();
                }
            }
        });
    }

    /**
     * Asks before deleting, since the album and its photos cannot be restored.
     */
    final void showPickDialog() {
        DialogUtils.createDialogWithTitle(this, "删除相册", "本相册和照片删除后无法恢复", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the first button ("确定") deletes; the other just closes the dialog.
                        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
                            deleteAlbum();
                        }
                    }
                }).show();
    }

    private void deleteAlbum() {
        loadingDialog.show();
        AlbumUploadManager.getInstance().deleteAlbum(classId, albumId, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                loadingDialog.dismiss();
                if (onResult(data)) {
                    LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(ClassEditAlbumActivity.this);
                    broadcasts.sendBroadcast(new Intent("DELETE_PHOTO_ALBUM"));
                    // The album choosers listen for "ACTION_ADD_ALBUM", so this also makes them
                    // receive the change.
                    broadcasts.sendBroadcast(new Intent("ACTION_ADD_ALBUM"));
                    finish();
                }
            }
        });
    }

    /**
     * Shows the server's message and tells whether the change went through.
     */
    private boolean onResult(Object data) {
        if (data instanceof ResultEntity) {
            ResultEntity result = (ResultEntity) data;
            ToastUtils.show(result.getMessage());
            // True only when the server's isResult is true; null or any other type shows the
            // generic error and returns false.
            return result.isResult();
        }
        ToastUtils.show(R.string.network_or_server_error);
        return false;
    }
}
