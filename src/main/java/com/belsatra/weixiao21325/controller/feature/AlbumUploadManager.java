/*
 * Singleton front for album and photo requests. Each method forwards its arguments to the
 * ApiClient singleton with a response listener and an error listener, both built around this
 * instance and the same ResultCallback, so whichever listener fires answers the caller. Calls
 * return at once, and results arrive later through those listeners.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

import java.io.File;

public class AlbumUploadManager extends BaseRequestHelper {
    private static AlbumUploadManager instance;

    private AlbumUploadManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AlbumUploadManager getInstance() {
        if (instance == null) {
            instance = new AlbumUploadManager();
        }
        return instance;
    }

    /**
     * Synchronized on the instance, so two uploads never build their requests at the same moment.
     * Only this setup step is serialized, not the later replies. The upload name and suffix are
     * derived from the File built from filePath.
     */
    public synchronized void uploadFile(long classId, String filePath, String str, int type, ResultCallback callback) {
        File file = new File(filePath);
        ApiClient.getInstance().uploadPhoto(classId, FileUtils.getFileName(file), FileUtils.getFileSuffix(file), str, type, new FileResponseListener(this, callback), new ShareRequestErrorListener(this, callback));
    }

    public void fetchPhotos(long classId, int pageIndex, int pageSize, int sortType, int folder, ResultCallback callback) {
        ApiClient.getInstance().getPhotoList(classId, pageIndex, pageSize, sortType, folder, new FileListResponseListener(this, callback), new FileListErrorListener(this, callback));
    }

    public void deleteAlbum(long classId, long albumId, ResultCallback callback) {
        ApiClient.getInstance().deleteAlbum(classId, albumId, new ResultResponseListener3(this, callback), new ResultErrorListener3(this, callback));
    }

    public void updateAlbum(long classId, long albumId, String directoryId_long, String str, ResultCallback callback) {
        ApiClient.getInstance().updateAlbum(classId, albumId, directoryId_long, str, new ResultResponseParser(this, callback), new ResultErrorHandler(this, callback));
    }

    public void removeReply(long classId, long albumId, long replyId, ResultCallback callback) {
        ApiClient.getInstance().removeReply(classId, albumId, replyId, new ShareListResponseListener(this, callback), new FileRequestErrorListener(this, callback));
    }
}
