package com.belsatra.weixiao21325.controller.utils.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belsatra.weixiao21325.controller.utils.FileUtils;

import java.io.File;

/**
 * Gets a picture from the camera (result as request {@link #REQUEST_CAMERA}) or the gallery
 * (request {@link #REQUEST_ALBUM}).
 */
public class AlbumPicker {
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_ALBUM = 1005;

    /**
     * Opens the camera writing to a new file in the image folder, and returns that file's URI.
     */
    public static Uri takeCamera(Activity activity) {
        // The time in milliseconds keeps each shot's file name distinct.
        Uri output = Uri.fromFile(new File(FileUtils.getImageDir(), "camera_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        // With EXTRA_OUTPUT set, the result intent need not carry the picture's URI, so callers
        // keep this one.
        return output;
    }

    public static void pickAlBum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The picture the gallery returned.
     */
    public static Uri getImageUri(Intent data) {
        return data == null ? null : data.getData();
    }

    /**
     * The file path behind a file or media content URI; null when it has none.
     */
    public static String filePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http, have no local path.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null; a provider without the DATA column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            // Closed even when reading throws.
            cursor.close();
        }
    }
}
