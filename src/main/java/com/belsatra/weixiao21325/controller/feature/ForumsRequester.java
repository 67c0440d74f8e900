package com.belsatra.weixiao21325.controller.feature;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.BrowseRecordListEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Requests of the forum threads: the school's thread list, a thread with its paged replies,
 * deleting threads and replies, adding photos to a class thread, and the replies under a notice
 * (notices are threads too). Notice replies are also kept in the local cache for offline reading.
 */
public class ForumsRequester extends BaseController {
    /**
     * These are the cache types under which LocalCache keeps reply pages. Class notices and school
     * class notices share one type, so pages with the same thread and page number use the same
     * slot.
     */
    private static final int CACHE_CLASS_NOTICE = 20;
    private static final int CACHE_CLASS_DYNAMIC = 7;
    private static final int CACHE_MODULE = 5;

    /**
     * The page the next "more" request of the thread list asks for.
     */
    private int nextListPage = 1;

    /**
     * pageNo 0 asks for the first page of the school's threads, any other value for the page after
     * the last one received.
     */
    public void requestList(String sid, String kind, int pageNo, int size, final HttpCallback callback) {
        // Page 0 always maps to page 1. nextListPage moves only on success, so a failed "more"
        // asks for the same page again: after page 1 succeeds, the next "more" asks for page 2.
        final int page = pageNo == 0 ? 1 : nextListPage;
        apiClient.getForumList(sid, kind, page, size, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    nextListPage = page + 1;
                    callback.onSuccess(JsonUtils.fromJson(getMessage(content), ForumsEntity.class));
                } else {
                    callback.onFailuer(new HttpError(getMessage(content), 0));
                }
            }
        }, httpErrorListener(callback));
    }

    /**
     * type 0 asks for the first replies of thread tid, any other type for the replies after reply
     * last.
     */
    public void requestReplies(long tid, String sid, int type, int size, int last, HttpCallback callback) {
        apiClient.getForumReplies(tid, sid, type, size, last, httpListener(ForumsReplyListEntity.class, callback), httpErrorListener(callback));
    }

    public void requestDelete(long pid, HttpCallback callback) {
        apiClient.deleteForumReply(pid, httpResultListener(callback), httpErrorListener(callback));
    }

    public void forumsDelete(long tid, String sid, HttpCallback callback) {
        apiClient.deleteForumThread(tid, sid, httpResultListener(callback), httpErrorListener(callback));
    }

    /**
     * Adds the uploaded photo paths to thread tid of class cid; the handler gets the thread id.
     */
    public void publish(long cid, long tid, String[] paths, final HttpRequestHandler<Long> handler) {
        apiClient.addThreadPhotos(cid, tid, TextUtils.join(",", paths), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    // On success the message must be the thread id as digits, or Long.valueOf
                    // throws.
                    handler.onSuccess(Long.valueOf(getMessage(content)));
                } else {
                    // Code 0 marks a refusal by the server and -1 a network failure, so handlers
                    // can tell them apart.
                    handler.fail(getMessage(content), 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.fail(MainApplication.getContext().getString(R.string.network_or_server_error), -1);
            }
        });
    }

    public void getClassNoticeReplies(long tid, long cid, int offset, int size, int last, ResultCallback callback) {
        // The cache page is offset / size, for example offset 40 and size 20 give page 2. Offset
        // 30 would share page 1 with offset 20, and a size of 0 throws ArithmeticException.
        apiClient.getClassNoticeReplies(tid, cid, offset, size, last,
                repliesListener(CACHE_CLASS_NOTICE, tid, offset / size, callback), errorListener(callback));
    }

    public void getSchoolClassNoticeReplies(long tid, long cid, int offset, int size, ResultCallback callback) {
        apiClient.getSchoolClassNoticeReplies(tid, cid, offset, size,
                repliesListener(CACHE_CLASS_NOTICE, tid, offset / size, callback), errorListener(callback));
    }

    public void getClassDynamicReplies(long tid, int offset, int size, long cid, ResultCallback callback) {
        apiClient.getClassDynamicReplies(tid, offset, size, cid,
                repliesListener(CACHE_CLASS_DYNAMIC, tid, offset / size, callback), errorListener(callback));
    }

    public void getModuleReplies(long tid, String section, int offset, int size, int last, ResultCallback callback) {
        apiClient.getModuleReplies(tid, section, offset, size, last,
                repliesListener(CACHE_MODULE, tid, offset / size, callback), errorListener(callback));
    }

    /** Who has read notice tid; with a class cid, also the class's members who have not. */
    public void requestBrowseRecords(long tid, long cid, HttpCallback callback) {
        apiClient.getBrowseRecords(tid, cid, httpListener(BrowseRecordListEntity.class, callback), httpErrorListener(callback));
    }

    /**
     * Caches a received page under its type, page and thread, and hands over the replies; a
     * refused request gives null, as a failed one does.
     */
    private Response.Listener<JSONObject> repliesListener(final int cacheType, final long tid, final int page, final ResultCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    // The whole answer is cached, in the form getMessage reads, and only on
                    // success, so a refused answer never replaces the cached page.
                    LocalCache.getInstance().saveItem(content, cacheType, page, (int) tid);
                    dispatchCallback(callback, JsonUtils.fromJson(getMessage(content), ForumsReplyListEntity.class));
                } else {
                    // A refused reply gives null, just as a network failure does. This differs
                    // from httpListener, which passes the server's message.
                    dispatchCallback(callback, null);
                }
            }
        };
    }

    private Response.ErrorListener errorListener(final ResultCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchCallback(callback, null);
            }
        };
    }

    private Response.Listener<JSONObject> httpListener(final Class<?> type, final HttpCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    callback.onSuccess(JsonUtils.fromJson(getMessage(content), type));
                } else {
                    callback.onFailuer(new HttpError(getMessage(content), 0));
                }
            }
        };
    }

    private Response.Listener<JSONObject> httpResultListener(final HttpCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    // The whole answer, not the message, is parsed into the ResultEntity.
                    callback.onSuccess(JsonUtils.fromJson(content, ResultEntity.class));
                } else {
                    callback.onFailuer(new HttpError(getMessage(content), 0));
                }
            }
        };
    }

    private Response.ErrorListener httpErrorListener(final HttpCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailuer(new HttpError(MainApplication.getContext().getString(R.string.network_or_server_error), -1));
            }
        };
    }

    /**
     * Posts a new thread in the school's forum: its subject and text, the uploaded photo URLs, the
     * uploaded voice clip URL (or none), and whether others may reply. The callback gets the
     * server's ResultEntity.
     */
    public void sendThread(String subject, String message, String[] pics, String voice, boolean allowReply, HttpCallback callback) {
        // With no photos the server receives an empty string; the voice URL goes as given, null
        // included.
        apiClient.sendForumThread(subject, message, pics == null ? "" : TextUtils.join(",", pics), voice, allowReply,
                httpResultListener(callback), httpErrorListener(callback));
    }
}
