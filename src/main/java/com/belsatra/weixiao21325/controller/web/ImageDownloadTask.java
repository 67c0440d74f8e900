/*
 * Downloads an image URL on a background thread started by JsBridge.saveImage. It writes the file
 * to a path from FileUtils.createFilePath, adds it to the media store and asks the media scanner
 * to index it. The outcome goes to the bridge's handler as message 1 for success or 0 for failure.
 */
package com.belsatra.weixiao21325.controller.web;

import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.LogUtils;
import com.belsatra.weixiao21325.controller.utils.MediaUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask implements Runnable {
    final JsBridge host;
    final String url;

    ImageDownloadTask(JsBridge jsbridge, String imageUrl) {
        super();
        host = jsbridge;
        url = imageUrl;
    }

    @Override
    public void run() {
        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            // The file name is the current time in milliseconds plus ".png", whatever the image's
            // real format.
            String fileName = FileUtils.createFilePath(System.currentTimeMillis() + ".png");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
            } catch (Exception e) {
                LogUtils.debug("Exception", e.toString());
                // If the output file cannot be opened, failure is reported and the method returns
                // at once.
                host.handler.sendEmptyMessage(0);
                return;
            }
            // Copies in 1024-byte chunks until read returns -1 or 0.
            byte[] buf = new byte[1024];
            while (true) {
                int numread = is.read(buf);
                if (numread <= 0) {
                    break;
                }
                fos.write(buf, 0, numread);
            }
            // A second timestamp string is passed alongside the path.
            MediaUtils.insertImage(fileName, String.valueOf(System.currentTimeMillis()));
            host.fileScan(fileName);
            // Success is reported before the two streams are closed.
            host.handler.sendEmptyMessage(1);
            fos.close();
            is.close();
        } catch (Exception e) {
            // Any exception from parsing the URL, connecting or copying ends up here as message 0.
            host.handler.sendEmptyMessage(0);
        }
    }
}
