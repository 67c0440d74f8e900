/*
 * Uploads a list of local files one at a time and gives back their URLs in path order, either as
 * an array for a PhotoUploaderListener or as a map keyed by position for an HttpRequestHandler.
 * uploadFrom forms the chain: it reads file index on the single worker thread, posts it through
 * apiClient, stores the returned URL and then calls itself for index + 1, so a file is read only
 * after the previous one has been answered. One urls array is shared by every step of an upload.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads photos from the device to the server, one after the other: each file is read on a
 * background thread and posted Base64-encoded; the server keeps it and answers its URL. The first
 * failure stops the upload.
 */
public class PhotoUploader extends BaseController {
    private static PhotoUploader instance;
    /**
     * A single thread, so the file reads of uploads running at the same time happen one after
     * another rather than side by side.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized PhotoUploader getInstance() {
        if (instance == null) {
            instance = new PhotoUploader();
        }
        return instance;
    }

    /** The outcome of a whole upload: the URLs in path order, or the error that stopped it. */
    private interface UploadResult {
        void onUploaded(String[] urls);

        void onFailed(String error, int errorCode);
    }

    /** The listener gets the URLs in the order of the paths. */
    public void upload(List<String> paths, final PhotoUploaderListener listener) {
        // The urls array is sized to the list up front and filled by position; the error code is
        // dropped here because the listener only takes a message.
        uploadFrom(paths, new String[paths.size()], 0, new UploadResult() {
            @Override
            public void onUploaded(String[] urls) {
                listener.onSuccess(urls);
            }

            @Override
            public void onFailed(String error, int errorCode) {
                listener.onFailure(error);
            }
        });
    }

    /** The handler gets each URL keyed by the photo's position in the paths, "0", "1", … */
    public void upload(List<String> paths, final HttpRequestHandler<Map<String, String>> handler) {
        uploadFrom(paths, new String[paths.size()], 0, new UploadResult() {
            @Override
            public void onUploaded(String[] urls) {
                Map<String, String> uploaded = new HashMap<>();
                for (int i = 0; i < urls.length; i++) {
                    // For three paths the map is {"0": first URL, "1": second URL, "2": third
                    // URL}.
                    uploaded.put(String.valueOf(i), urls[i]);
                }
                handler.onSuccess(uploaded);
            }

            @Override
            public void onFailed(String error, int errorCode) {
                handler.fail(error, errorCode);
            }
        });
    }

    private void uploadFrom(final List<String> paths, final String[] urls, final int index, final UploadResult result) {
        // The end of the chain; with an empty list the result arrives at once on the calling
        // thread with an empty array, and no request is made.
        if (index >= paths.size()) {
            result.onUploaded(urls);
            return;
        }
        final File file = new File(paths.get(index));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String data;
                try {
                    data = Base64.encodeToString(FileUtils.readBytes(file), Base64.NO_WRAP);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure is posted through mainHandler rather than reported on the worker
                    // thread; code -1 marks a local read failure or a network failure.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.onFailed(MainApplication.getContext().getString(R.string.photo_read_failure), -1);
                        }
                    });
                    return;
                }
                apiClient.uploadPhoto(file.getName(), data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String content = response == null ? "" : response.toString();
                        if (!isSuccess(content)) {
                            // A refusal stops the chain with the server's message and code 0, and
                            // the later files are never read.
                            result.onFailed(getMessage(content), 0);
                            return;
                        }
                        try {
                            // The message must itself be JSON holding a url field; if it is not,
                            // the upload fails with the generic network error and code 0.
                            urls[index] = new JSONObject(getMessage(content)).getString("url");
                        } catch (JSONException e) {
                            result.onFailed(MainApplication.getContext().getString(R.string.network_or_server_error), 0);
                            return;
                        }
                        // Only after this file's URL is stored does the next file go to the
                        // executor.
                        uploadFrom(paths, urls, index + 1, result);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        result.onFailed(MainApplication.getContext().getString(R.string.network_or_server_error), -1);
                    }
                });
            }
        });
    }
}
