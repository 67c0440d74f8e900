package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.HeadlineListEntity;
import com.belsatra.weixiao21325.model.jentity.NewsEntity;
import com.belsatra.weixiao21325.model.jentity.NewsListJEntity;
import com.belsatra.weixiao21325.model.jentity.NewsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * School news (校讯) and the bureau's headlines: the paged lists, a news item, its comments
 * (count, pages, delete, mark) and publishing. Callbacks get the parsed entity on success; where
 * the screen tells refusals apart they get the server's ResultEntity, otherwise null, as on a
 * failed request.
 */
public class NewsApi extends BaseController {
    private static NewsApi instance;

    public static NewsApi getInstance() {
        // Created on first use without locking; the instance then lives for the process.
        if (instance == null) {
            instance = new NewsApi();
        }
        return instance;
    }

    /** A page of a school's news; type narrows it to one module's news. NewsListJEntity or null. */
    public void getNewsList(String sid, int type, int start, int size, ResultCallback callback) {
        // false: a refusal reaches the caller as null, the same as a failed request.
        apiClient.getNewsList(sid, type, start, size, new EntityListener(NewsListJEntity.class, false, callback), new NullErrorListener(callback));
    }

    /** NewsEntity, ResultEntity or null. */
    public void getNewsDetail(long newsId, String sid, ResultCallback callback) {
        // true: a refusal arrives as a ResultEntity, so callers must handle three types.
        apiClient.getNewsDetail(newsId, sid, new EntityListener(NewsEntity.class, true, callback), new NullErrorListener(callback));
    }

    /** A headline is a news item of a school under the bureau. NewsEntity or null. */
    public void getHeadlineDetail(long newsId, String sid, ResultCallback callback) {
        // Same request as getNewsDetail; only refusals differ, arriving here as null.
        apiClient.getNewsDetail(newsId, sid, new EntityListener(NewsEntity.class, false, callback), new NullErrorListener(callback));
    }

    /** ResultEntity or null. */
    public void deleteNews(long newsId, ResultCallback callback) {
        apiClient.deleteNews(newsId, new ResultListener(callback), new NullErrorListener(callback));
    }

    /**
     * Publishes a news item to the school targetId; the chosen classes (ids and names, comma
     * separated) are told about it. ResultEntity or null.
     */
    public void sendNews(long targetId, String subject, String[] attachments, String selectedIds, String selectedNames,
                         String content, int isAnonymous, ResultCallback callback) {
        // null attachments send an empty string; {"a.jpg", "b.jpg"} is sent as "a.jpg,b.jpg".
        String pics = attachments == null ? "" : android.text.TextUtils.join(",", attachments);
        apiClient.sendNews(targetId, subject, pics, selectedIds, selectedNames, content, isAnonymous,
                new ResultListener(callback), new NullErrorListener(callback));
    }

    /** The number of comments, as a String; nothing when the request fails. */
    public void getReplyCount(long newsId, final ResultCallback callback) {
        apiClient.getNewsReplyCount(newsId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a successful reply reaches the callback; after a refusal, a missing reply
                // or a failed request it is never called, so callers must not wait on it.
                if (response != null && isSuccess(response.toString())) {
                    dispatchCallback(callback, getMessage(response.toString()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /** A page of comments, newest first (type 1: a school radio item). NewsReplyEntity, ResultEntity or null. */
    public void getReplies(long newsId, int type, int start, int size, ResultCallback callback) {
        // true: a refusal arrives as a ResultEntity.
        apiClient.getNewsReplies(newsId, type, start, size, new EntityListener(NewsReplyEntity.class, true, callback), new NullErrorListener(callback));
    }

    /** ResultEntity or null. */
    public void deleteReply(long replyId, ResultCallback callback) {
        apiClient.deleteNewsReply(replyId, new ResultListener(callback), new NullErrorListener(callback));
    }

    /** Hides a comment from others (marked) or shows it again. ResultEntity or null. */
    public void markReply(long replyId, boolean marked, ResultCallback callback) {
        // marked is passed on as is: true hides the comment, false shows it again.
        apiClient.markNewsReply(replyId, marked, new ResultListener(callback), new NullErrorListener(callback));
    }

    /** A page of the headlines of all the bureau's schools, or of one school. HeadlineListEntity or null. */
    public void getHeadlines(long schoolId, int start, int size, ResultCallback callback) {
        // false: a refusal reaches the caller as null.
        apiClient.getHeadlines(schoolId, start, size, new EntityListener(HeadlineListEntity.class, false, callback), new NullErrorListener(callback));
    }

    /**
     * Parses the message of a successful answer into the entity; a refusal becomes the
     * ResultEntity when refusals are reported, otherwise null.
     */
    private class EntityListener implements Response.Listener<JSONObject> {
        /**
         * Untyped, so the callback receives Object and casts it to the class given here.
         */
        private final Class<?> type;
        private final boolean reportRefusal;
        private final ResultCallback callback;

        EntityListener(Class<?> type, boolean reportRefusal, ResultCallback callback) {
            this.type = type;
            this.reportRefusal = reportRefusal;
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            // A missing reply gives null whatever reportRefusal says.
            if (response == null) {
                dispatchCallback(callback, null);
            } else if (isSuccess(response.toString())) {
                // Only the message part is parsed into type, not the whole reply.
                dispatchCallback(callback, JsonUtils.fromJson(getMessage(response.toString()), type));
            } else if (reportRefusal) {
                dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
            } else {
                // Without reportRefusal, a refusal cannot be told apart from a failed request.
                dispatchCallback(callback, null);
            }
        }
    }

    /** The whole answer as a ResultEntity. */
    private class ResultListener implements Response.Listener<JSONObject> {
        private final ResultCallback callback;

        ResultListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            // No success check: acceptance and refusal both arrive as a ResultEntity, and callers
            // read the outcome from it.
            dispatchCallback(callback, response == null ? null : JsonUtils.fromJson(response.toString(), ResultEntity.class));
        }
    }

    /**
     * Shared by every call except getReplyCount.
     */
    private class NullErrorListener implements Response.ErrorListener {
        private final ResultCallback callback;

        NullErrorListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The VolleyError is dropped, so every failure looks like a missing reply.
            dispatchCallback(callback, null);
        }
    }
}
