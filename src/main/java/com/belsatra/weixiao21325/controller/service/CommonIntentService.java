package com.belsatra.weixiao21325.controller.service;

import android.app.IntentService;
import android.content.Intent;

import com.belsatra.weixiao21325.controller.utils.FileUtils;

import java.io.File;

/**
 * Background housekeeping, one action per intent. ACTION_CLEAR_OLD_ATT deletes the downloaded
 * attachments (voice clips and other files in the attachment folder) not changed for a week.
 */
public class CommonIntentService extends IntentService {
    public static final String ACTION_CLEAR_OLD_ATT = "ACTION_CLEAR_OLD_ATT";

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The L suffix keeps the
     * product in long arithmetic.
     */
    private static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    public CommonIntentService() {
        super("CommonIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_CLEAR_OLD_ATT.equals(intent.getAction())) {
            clearOldAttachments();
        }
    }

    private void clearOldAttachments() {
        File[] files = new File(FileUtils.getAttachmentDir()).listFiles();
        // listFiles() gives null when the folder is missing or unreadable, so there is nothing to
        // delete.
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE;
        for (File file : files) {
            // Subfolders are skipped. A failed delete is ignored, and the file is tried again on
            // the next run.
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
