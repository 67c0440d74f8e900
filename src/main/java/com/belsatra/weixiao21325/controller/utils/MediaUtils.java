package com.belsatra.weixiao21325.controller.utils;

import android.provider.MediaStore;

import com.belsatra.weixiao21325.MainApplication;

import java.io.FileNotFoundException;

/**
 * Puts files into the device's media library.
 */
public class MediaUtils {

    /**
     * Copies the image file into the gallery under the given title and returns its content URI.
     */
    public static String insertImage(String path, String title) throws FileNotFoundException {
        // Throws FileNotFoundException when path cannot be opened, and returns null when the image
        // could not be stored; no description is given.
        return MediaStore.Images.Media.insertImage(MainApplication.getContext().getContentResolver(), path, title, null);
    }
}
