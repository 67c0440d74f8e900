package com.belsatra.weixiao21325.controller.feature;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belsatra.weixiao21325.MainApplication;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Frees the app's caches: the files in its cache folders (Glide's disk cache among them), the
 * downloaded attachments in files/attachments, the local reply cache and Glide's memory cache.
 * File work runs on one background thread, in the order asked.
 */
public class CacheCleaner {
    /** clean() removes cached files older than this. */
    private static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;
    /**
     * 7 days × 24 × 60 × 60 × 1000 = 604,800,000 ms. The L keeps the product in long if the days
     * grow past about 24, where int would overflow.
     */
    private static final String ATTACHMENTS_DIR = "attachments";

    private static CacheCleaner instance;
    /**
     * With one thread, clean, clearDisk and clearAttachments run one after another in call order,
     * never on the same files at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    /** Removes the cached files that are more than a week old. */
    public void clean() {
        // The cutoff is taken when clean is called, not when the task later runs.
        final long before = System.currentTimeMillis() - MAX_AGE;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (File dir : cacheDirs()) {
                    deleteFiles(dir, before);
                }
            }
        });
    }

    /** Drops the images Glide holds in memory; Glide wants this on the main thread. */
    public void clearMemory() {
        final Context context = MainApplication.getContext();
        // On the main thread this clears at once. Otherwise it is posted and happens after this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearMemory();
                }
            });
        }
    }

    /** Deletes every cached file, Glide's through Glide itself, and the local reply cache. */
    public void clearDisk() {
        // The reply cache is cleared at once on the caller's thread, before the file deletion
        // queued below.
        LocalCache.getInstance().clear();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Glide requires clearDiskCache off the main thread, which is why it runs inside
                // the executor.
                Glide.get(MainApplication.getContext()).clearDiskCache();
                for (File dir : cacheDirs()) {
                    // Every file's lastModified is below Long.MAX_VALUE, so every file goes.
                    deleteFiles(dir, Long.MAX_VALUE);
                }
            }
        });
    }

    /** Deletes the downloaded attachments. */
    public void clearAttachments() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deleteFiles(new File(MainApplication.getContext().getFilesDir(), ATTACHMENTS_DIR), Long.MAX_VALUE);
            }
        });
    }

    private static List<File> cacheDirs() {
        Context context = MainApplication.getContext();
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        // This is null when shared storage is unavailable; only the internal cache is then
        // cleaned.
        File external = context.getExternalCacheDir();
        if (external != null) {
            dirs.add(external);
        }
        return dirs;
    }

    /**
     * Deletes the files under dir last changed before the given time, and the folders that end up
     * empty; dir itself stays.
     */
    private static void deleteFiles(File dir, long before) {
        // listFiles gives null for a missing folder or on an I/O error. A missing attachments
        // folder is then simply skipped.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFiles(child, before);
                // A subfolder is checked after its contents. One still holding newer files stays.
                String[] left = child.list();
                if (left != null && left.length == 0) {
                    child.delete();
                }
            } else if (child.lastModified() < before) {
                // The result of delete is ignored. A file that can't be removed stays, and the
                // walk goes on.
                child.delete();
            }
        }
    }
}
