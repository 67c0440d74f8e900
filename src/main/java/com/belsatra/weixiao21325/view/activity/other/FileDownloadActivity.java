/*
 * Shows a linked file's name, downloads it from fileUrl to a local path derived from fileName, and
 * then opens it with whatever app handles its MIME type. onCreate works out that path once and
 * calls showState with whether the file already exists, so a file fetched on an earlier visit goes
 * straight to the open button. The download listener runs a DownloadTask that targets the same
 * path and calls showState(true) from its callback. The open listener then reads that path back,
 * so path is the one piece of state both listeners share.
 */
package com.belsatra.weixiao21325.view.activity.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.DownloadListener;
import com.belsatra.weixiao21325.controller.utils.DownloadTask;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.io.File;

/**
 * A file linked from a page (extras fileUrl, fileName): its name and a button that downloads it
 * into the download folder; once it is there, a button that opens it in an app for its kind.
 */
public class FileDownloadActivity extends BaseActivity {
    private String fileUrl;
    private String path;
    private Button downloadButton;
    private Button openButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        String fileName = getIntent().getStringExtra("fileName");
        fileUrl = getIntent().getStringExtra("fileUrl");
        // new File(fileName).getName() drops any directory part of the extra, so "docs/a.pdf"
        // becomes "a.pdf" before FileUtils builds the download path from it.
        path = FileUtils.getDownloadFilePath(new File(fileName).getName());
        updateSubTitleBar(fileName, -1, null);
        ((TextView) findViewById(R.id.tv_file_name)).setText(fileName);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        downloadButton = (Button) findViewById(R.id.btn_download);
        openButton = (Button) findViewById(R.id.btn_open);
        downloadButton.setOnClickListener(new DownloadClickListener());
        openButton.setOnClickListener(new OpenClickListener());
        // Whether the screen opens in the downloaded state depends only on whether a file already
        // sits at path, not on any earlier download of this screen.
        showState(new File(path).exists());
    }

    /**
     * Exactly one of the two buttons is visible, and the progress bar is hidden in both states.
     */
    final void showState(boolean downloaded) {
        progressBar.setVisibility(View.GONE);
        downloadButton.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        openButton.setVisibility(downloaded ? View.VISIBLE : View.GONE);
    }

    private class DownloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The download button is hidden while the task runs, so it cannot be tapped again and
            // start a second download to the same path.
            downloadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            new DownloadTask(path, new DownloadListener() {
                @Override
                public void onDownload(byte[] data) {
                    // The bytes passed in are not used here; the open button later reads the file
                    // at path instead.
                    showState(true);
                }
            }).execute(fileUrl);
        }
    }

    private class OpenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            File file = new File(path);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileSuffix(file).toLowerCase());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app accepts the VIEW intent, startActivity throws, and the
                // user gets a toast instead of a crash.
                ToastUtils.show("没有可以打开该文件的应用");
            }
        }
    }
}
