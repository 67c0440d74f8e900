package com.belsatra.weixiao21325.controller.file;

import com.belsatra.weixiao21325.controller.utils.FileUtils;

import java.io.File;

/**
 * Keeps the app's local folders for the main screen's lifetime: init() makes sure they exist,
 * release() empties the temp folder of the crop and avatar files made meanwhile.
 */
public class LocalFileManager {
    private static LocalFileManager instance;

    public static synchronized LocalFileManager getInstance() {
        if (instance == null) {
            instance = new LocalFileManager();
        }
        return instance;
    }

    /**
     * The getters are called only for their side effect on the folders; the paths they return are
     * dropped.
     */
    public void init() {
        FileUtils.getAttachmentDir();
        FileUtils.getImageDir();
        FileUtils.getTempDir();
    }

    public void release() {
        File[] files = new File(FileUtils.getTempDir()).listFiles();
        // listFiles() returns null for a missing or unreadable folder, and release() then does
        // nothing.
        if (files != null) {
            for (File file : files) {
                // Only top-level entries go; delete() fails on a non-empty subfolder, and its
                // result is not checked.
                file.delete();
            }
        }
    }
}
