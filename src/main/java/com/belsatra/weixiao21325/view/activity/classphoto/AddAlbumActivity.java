/*
 * Reads the class id and sets up a title bar whose save button is handled by
 * AddAlbumClickListener. submit checks the trimmed name, hides the keyboard and shows a loading
 * dialog. It then sends the request, handing the dialog to AddAlbumCallback so the callback can
 * close it.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * Creates an album in the class given by the "cid" extra; the new album is announced with the
 * ACTION_ADD_ALBUM broadcast.
 */
public class AddAlbumActivity extends BaseActivity {

    private long classId;
    private EditText albumNameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("cid", 0);
        setContentView(R.layout.activity_add_album);
        albumNameEdit = (EditText) findViewById(R.id.et_album_name);
        updateLeftSubTitleTextBar("新建相册", "取消", "存储", new AddAlbumClickListener(this));
    }

    final void submit() {
        String name = albumNameEdit.getText().toString().trim();
        // A blank or whitespace-only name is rejected before anything is sent.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("请输入相册名称");
            return;
        }
        hideSoftKeyBoard(this);
        Dialog dialog = DialogUtils.createLoadingDialog(this);
        dialog.show();
        // The dialog goes to the callback, which now owns closing it.
        PhotoController.getInstance().fetchClassPhotos(classId, name, new AddAlbumCallback(this, dialog));
    }
}
