package com.belsatra.weixiao21325.controller.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving bitmaps and cropping pictures with the system crop screen. A crop's result comes back
 * to the activity as request {@link #REQUEST_CROP}, written to the output URI.
 */
public class ImageUtils {
    /**
     * Compare against this in onActivityResult.
     */
    public static final int REQUEST_CROP = 1006;

    /** The crop shape the avatar screens ask for (crop_type extra): a fixed-ratio square. */
    public static final int CROP_TYPE = 1;
    /**
     * Static and shared by every caller. It starts as CROP_TYPE.
     */
    public static int cropType = CROP_TYPE;

    /**
     * Writes the bitmap as a JPEG to dir + fileName (dir ends with "/"). Returns false when it
     * could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        // The result of mkdirs is ignored. A missing folder shows up as an IOException below.
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(dir + fileName)) {
            // Quality 100. Compress returning false is passed on as the result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.debug("ImageUtils", e.toString());
            return false;
        }
    }

    /**
     * A new file URI in the temp folder for a crop's output.
     */
    public static Uri createCropUri() {
        // The name is the current millisecond, so two crops in the same millisecond share a file.
        return Uri.fromFile(new File(FileUtils.getTempDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public static Uri createCropOutputUri() {
        return createCropUri();
    }

    /**
     * Opens the crop screen on the source picture. The extras (outputX/Y, aspectX/Y, crop_type)
     * are passed through; the crop is written to output.
     */
    public static void startCrop(Uri source, Activity activity, Bundle extras, Uri output) {
        // Throws ActivityNotFoundException when no app handles this action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // Put after "crop", so extras can override it. The keys set below override any of the same
        // names in extras.
        intent.putExtras(extras);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The picture comes back only through the output file, not as a bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Lets the crop app read the source and write the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static void cropImage(Uri source, Activity activity, Bundle extras, Uri output) {
        startCrop(source, activity, extras, output);
    }
}
