/*
 * Stores bitmaps as PNG files in one directory and reads them back by file name. The directory is
 * fixed once, in the constructor: under external storage when it is mounted, otherwise under the
 * app's private cache directory.
 */
package com.belsatra.weixiao21325.analytics.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.belsatra.weixiao21325.controller.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache class
 */
public class DiskCache {
    String cacheDir;

    public DiskCache(Context context, String dir) {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
        	LogUtils.log("as", (Object) "有sd卡");
        	cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dir;
        }else{
        	LogUtils.log("as", (Object) "老哥没有sd卡");
        	cacheDir = context.getCacheDir().getAbsolutePath() + "/" + dir;
        }
        File f = new File(cacheDir);
        // Creates any missing parent directories too; a directory that already exists is left as
        // it is.
        f.mkdirs();
    }

    public void saveBitmap(String fileName, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(cacheDir, fileName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A file that could not be opened ends the save with nothing written.
        if (out == null) {
            return;
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Bitmap loadBitmap(String filename) {
        File file = new File(cacheDir, filename);
        // decodeFile returns null when the file is missing or cannot be decoded, and
        // ImageLoader.load treats that null as a disk miss.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap;

    }
}
