package com.belsatra.weixiao21325.controller.feature;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.CircleEntity;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.CircleLoveEntity;
import com.belsatra.weixiao21325.model.jentity.CircleTagsListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Requests of the circle: a post with its likers and paged replies, writing a post, likes,
 * deleting and blocking posts and replies, a post's place in the child's growth footprints, and
 * whose posts a user follows, a user's own posts and a post's likers. Actions hand back the
 * server's ResultEntity, or null when the request fails.
 */
public class CircleRequester extends BaseRequester {

    /**
     * Deletes the post, or the reply, with that id.
     */
    public void deleteReply(String id, ResultCallback callback) {
        apiClient.deleteCircleItem(id, resultListener(callback), errorListener(callback));
    }

    public void reportReply(String pid, ResultCallback callback) {
        apiClient.deleteCircleItem(pid, resultListener(callback), errorListener(callback));
    }

    public void likeReply(String id, ResultCallback callback) {
        apiClient.blockCircle(id, resultListener(callback), errorListener(callback));
    }

    public void blockReply(String id, ResultCallback callback) {
        apiClient.blockCircle(id, resultListener(callback), errorListener(callback));
    }

    public void like(long id, ResultCallback callback) {
        apiClient.likeCircle(id, resultListener(callback), errorListener(callback));
    }

    public void unlike(long id, ResultCallback callback) {
        apiClient.unlikeCircle(id, resultListener(callback), errorListener(callback));
    }

    /**
     * Removes the footprint path from the child's growth footprints.
     */
    public void updateFootprint(long cid, long path, ResultCallback callback) {
        apiClient.removeFootprint(cid, path, resultListener(callback), errorListener(callback));
    }

    /**
     * Adds post tid to the growth footprints of the user's child, or takes it out when it is there.
     */
    public void saveGrowthPath(long cid, long path, long tid, ResultCallback callback) {
        apiClient.saveGrowthPath(cid, path, tid, resultListener(callback), errorListener(callback));
    }

    public void removeFromSpace(long cid, long path, long tid, ResultCallback callback) {
        apiClient.removeFromSpace(cid, path, tid, resultListener(callback), errorListener(callback));
    }

    public void enableCircle(long uid, ResultCallback callback) {
        apiClient.followCircle(uid, resultListener(callback), errorListener(callback));
    }

    public void disableCircle(String uid, ResultCallback callback) {
        apiClient.unfollowCircle(uid, resultListener(callback), errorListener(callback));
    }

    /**
     * The post with the replies from offset on, size at most.
     */
    public void getCircleDetail(long tid, int offset, int size, final ResultCallback callback) {
        apiClient.getCircleDetail(tid, offset, size, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                // A success yields a CircleItemEntity built from the message part. A refusal is
                // parsed whole as a ResultEntity, so callers must tell the two types apart.
                if (isSuccess(content)) {
                    dispatchCallback(callback, JsonUtils.fromJson(getMessage(content), CircleItemEntity.class));
                } else {
                    dispatchCallback(callback, JsonUtils.fromJson(content, ResultEntity.class));
                }
            }
        }, errorListener(callback));
    }

    /**
     * The tags a post in the class can carry; the listener gets a CircleTagsListEntity, or null
     * when the request fails.
     */
    public void getTags(long cid, long classId, final BaseRequesterListener listener) {
        apiClient.getCircleTags(cid, classId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                CircleTagsListEntity tags;
                if (isSuccess(content)) {
                    tags = JsonUtils.fromJson(getMessage(content), CircleTagsListEntity.class);
                    // The result flag is set by hand only on success. A refused reply is parsed
                    // whole, so its flag comes from whatever fields the body carries.
                    tags.result = true;
                } else {
                    tags = JsonUtils.fromJson(content, CircleTagsListEntity.class);
                }
                // Unlike the ResultCallback methods, this listener is called directly, not through
                // dispatchCallback. It also gets onSucess on failure, with null.
                listener.onSucess(tags);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onSucess(null);
            }
        });
    }

    /**
     * Publishes a post in class cid: its text, the uploaded picture paths, a shared link, the
     * chosen tag, and who may see it (privilege, with the comma-joined class ids).
     */
    public void publishStatus(boolean tagEnabled, long cid, int privilege, String message, String[] pics, String classIds,
                              String url, String tag, String location, String kind, final BaseRequesterListener listener) {
        // Null pics becomes an empty string, and so does an empty array. Otherwise the paths are
        // comma-joined: {"a.jpg", "b.jpg"} gives "a.jpg,b.jpg".
        apiClient.publishCircleStatus(tagEnabled, cid, privilege, message, pics == null ? "" : TextUtils.join(",", pics), classIds,
                url, tag, location, kind, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole reply is parsed as a ResultEntity without an isSuccess check,
                        // so success and refusal arrive as the same type.
                        listener.onSucess(JsonUtils.fromJson(response.toString(), ResultEntity.class));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onSucess(null);
                    }
                });
    }

    /**
     * Every reply, success or refusal, is parsed whole as a ResultEntity with no isSuccess check.
     * Callers read the outcome from the entity itself.
     */
    private Response.Listener<JSONObject> resultListener(final ResultCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
            }
        };
    }

    /**
     * The error itself is dropped. Null is the only failure signal, and it goes through
     * dispatchCallback like any real result.
     */
    private Response.ErrorListener errorListener(final ResultCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchCallback(callback, null);
            }
        };
    }

    /**
     * A page of the posts written by user fuid, from offset on: a CircleEntity, a ResultEntity when
     * refused, or null when the request fails.
     */
    public void getUserCircle(long fuid, int offset, int size, ResultCallback callback) {
        apiClient.getUserCircle(fuid, offset, size, entityListener(CircleEntity.class, callback), errorListener(callback));
    }

    /**
     * A page of the posts of class cid's circle that the user may see, from offset on, as
     * getUserCircle gives them.
     */
    public void getClassCircle(long cid, int offset, int size, ResultCallback callback) {
        apiClient.getClassCircle(cid, offset, size, entityListener(CircleEntity.class, callback), errorListener(callback));
    }

    /**
     * The users who like post tid: an ArrayList of CircleLoveEntity, a ResultEntity or null.
     */
    public void getLovers(long tid, ResultCallback callback) {
        // The anonymous subclass keeps the generic element type at runtime. A plain
        // ArrayList.class would lose it, and Gson would not build CircleLoveEntity items.
        apiClient.getCircleLoves(tid, entityListener(new TypeToken<ArrayList<CircleLoveEntity>>() {
        }.getType(), callback), errorListener(callback));
    }

    /**
     * type may be a Class or a generic Type from a TypeToken, so list replies parse into typed
     * elements.
     */
    private Response.Listener<JSONObject> entityListener(final Type type, final ResultCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    dispatchCallback(callback, JsonUtils.fromJson(getMessage(content), type));
                } else {
                    dispatchCallback(callback, JsonUtils.fromJson(content, ResultEntity.class));
                }
            }
        };
    }
}
