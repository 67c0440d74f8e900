package com.belsatra.weixiao21325.controller.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belsatra.weixiao21325.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's folders and file names. Everything lives under the app's cache folder (external
 * when there is one): attachment/ holds downloaded voice clips, voice/ new recordings, image/
 * saved pictures, temp/ crop and avatar files, download/ downloaded installers. Folder paths end
 * with "/".
 */
public class FileUtils {

    public static String getCacheDir() {
        Context context = MainApplication.getContext();
        File dir = context.getExternalCacheDir();
        // External cache is null when shared storage is unavailable, so the internal cache is used
        // instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    private static String subDir(String name) {
        File dir = new File(getCacheDir(), name);
        // The result of mkdirs is ignored, and the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getAttachmentDir() {
        return subDir("attachment");
    }

    public static String getImageDir() {
        return subDir("image");
    }

    public static String getTempDir() {
        return subDir("temp");
    }

    /**
     * Where the file at this URL is kept once downloaded: a name made from the URL's MD5 and its
     * extension, in the attachment folder. The same URL always gives the same path.
     */
    public static String getCachePath(String url) {
        String name = md5(url);
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/')) {
            name += url.substring(dot);
        }
        return getAttachmentDir() + name;
    }

    public static String getVoiceCachePath(String url) {
        return getCachePath(url);
    }

    public static String getLocalPath(String url) {
        return getCachePath(url);
    }

    /**
     * A fresh path for a new voice recording.
     */
    public static String getNewAmrPath() {
        // The name is the current millisecond, so two calls in the same millisecond give the same
        // path.
        return subDir("voice") + System.currentTimeMillis() + ".amr";
    }

    public static String getDownloadFilePath(String fileName) {
        return subDir("download") + fileName;
    }

    /**
     * A path for a new picture of this name in the image folder.
     */
    public static String createFilePath(String fileName) {
        return getImageDir() + fileName;
    }

    /**
     * True for a file path ("/..." or "file:...") rather than a web address.
     */
    public static boolean isLocalPath(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file:"));
    }

    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // False when the file is missing or could not be deleted.
        return file.exists() && file.delete();
    }

    public static String getFileName(File file) {
        return file.getName();
    }

    /**
     * The extension without the dot, e.g. "jpg"; "" when the name has none.
     */
    public static String getFileSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // ".bashrc" gives "bashrc", and "a." gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Opens the package installer on the downloaded APK.
     */
    public static Intent getInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        return intent;
    }

    /** The whole file. */
    public static byte[] readBytes(File file) throws IOException {
        // The length is read once and cast to int. The loop is needed because read may return
        // fewer bytes than asked.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    throw new IOException("unexpected end of " + file);
                }
                read += n;
            }
        }
        return bytes;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the value positive, and %032x pads leading zeros, so the name is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The platform always provides MD5 and UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
