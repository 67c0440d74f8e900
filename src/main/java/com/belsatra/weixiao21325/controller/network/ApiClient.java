/*
 * Sends the app's server calls through one Volley request queue and passes the answers back to the
 * caller. A single instance, made on first use, owns that queue. Each public method only names its
 * path and lists its arguments as name/value pairs for post. post adds the session fields read at
 * that moment, builds the JSON body and queues an uncached POST. A second post overload wraps
 * Volley's listener pair around an AsyncTaskHost.TaskCallback for the calls that report through
 * one.
 */
package com.belsatra.weixiao21325.controller.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.utils.AsyncTaskHost;
import com.belsatra.weixiao21325.model.settings.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's server API. Every call posts a JSON object of its parameters, together with the
 * signed-in user's uid, token and school, to one path on AppConfig.API_URL; the answer is the
 * server's {"result": …, "message": …} envelope, handed to the given listeners on the main thread.
 */
public class ApiClient {
    /**
     * Made on the first getInstance call; nothing shown here ever clears it, so later calls get
     * the same client and queue.
     */
    private static ApiClient instance;
    /**
     * The one queue every post adds to, so all calls share Volley's worker threads and its
     * delivery of answers to listeners.
     */
    private final RequestQueue queue;

    /**
     * Private, so getInstance is the only way to get a client and no second queue is built.
     */
    private ApiClient() {
        // Built on the application context rather than an activity's, so the queue keeps no screen
        // alive. Volley.newRequestQueue also starts the queue, so a request runs as soon as it is
        // added.
        queue = Volley.newRequestQueue(MainApplication.getContext());
    }

    /**
     * synchronized so two threads calling at once cannot each build a client with its own queue.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Posts the parameters, given as name/value pairs, to the path.
     */
    void post(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Object... params) {
        // A fresh body for each call, so no field of an earlier request carries over.
        JSONObject body = new JSONObject();
        try {
            // The session is read on every post, so a sign-in or sign-out changes the uid and
            // token of the next request without rebuilding the client.
            UserSession user = UserSession.getInstance();
            body.put("uid", user.getUid());
            body.put("token", user.getToken());
            // AppConfig.sid is the default only. The loop below runs afterwards and put replaces
            // an existing key, so a call that passes its own "sid" pair, such as getForumList,
            // sends its value instead; checkLogin's "token" replaces the session token the same
            // way.
            body.put("sid", AppConfig.sid);
            // Walks the pairs two at a time and stops before a lone trailing name. With five
            // params, i takes 0 and 2, and the fifth is dropped. With none, the loop does not run
            // and the body holds only uid, token and sid.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // Each name must be a String, or the cast throws ClassCastException, which the
                // catch below does not take. A null value becomes JSONObject.NULL because
                // org.json's put with a null value removes the key; this way the server still gets
                // the name, with a JSON null.
                body.put((String) params[i], params[i + 1] == null ? JSONObject.NULL : params[i + 1]);
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the body built so far is still posted.
            e.printStackTrace();
        }
        // Not cached: Volley keys its cache (and holds back requests in flight) by URL alone, which
        // posts of different parameters to one path share.
        queue.add(new JsonObjectRequest(Request.Method.POST, AppConfig.API_URL + path, body, listener, errorListener)
                .setShouldCache(false));
    }

    /**
     * Posts as above and hands the answer's text, or null when the request failed, to the callback.
     */
    void post(String path, final AsyncTaskHost.TaskCallback callback, Object... params) {
        // Reuses the listener form, so the body, the session fields and the no-cache rule are the
        // same for both kinds of caller.
        post(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The callback gets the whole body as JSON text, envelope included, so any parsing
                // is left to it.
                callback.onPostExecute(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure ends here: no connection, a timeout, an error status, or a
                // body that is not a JSON object. Each reaches the callback as null, so a
                // TaskCallback must handle null.
                callback.onPostExecute(null);
            }
        }, params);
    }

    // ---- API methods, one path each ----
    public void requestWikiDetail(long rid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The methods below only choose a path and the names their arguments travel under; the
        // answer reaches the caller's listeners unchanged. Here the long rid is sent as a JSON
        // number.
        post("requestWikiDetail", listener, errorListener, "rid", rid);
    }

    /**
     * Both arguments are single longs sent as numbers. The key sids is not the session's sid, so
     * the body carries both.
     */
    public void requestWikiByIds(long rids, long sids, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiByIds", listener, errorListener, "rids", rids, "sids", sids);
    }

    /**
     * Sends rid alone, as requestWikiDetail does, but to its own path.
     */
    public void requestWikiComments(long rid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiComments", listener, errorListener, "rid", rid);
    }

    /**
     * The int type is sent as a JSON number.
     */
    public void requestWikiByType(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiByType", listener, errorListener, "type", type);
    }

    /**
     * No parameters, so the body holds only the three session fields.
     */
    public void requestWikiList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiList", listener, errorListener);
    }

    /**
     * A null category or key is sent as JSON null, not left out; page and count are sent as
     * numbers.
     */
    public void requestWikiTeacherList(String category, String key, int page, int count, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiTeacherList", listener, errorListener, "category", category, "key", key, "page", page, "count", count);
    }

    /**
     * fuid is a long here, while requestRadio passes fuid as a String, so one sends a JSON number
     * and the other a JSON string.
     */
    public void requestWikiTeacherSpace(long fuid, int page, int count, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiTeacherSpace", listener, errorListener, "fuid", fuid, "page", page, "count", count);
    }

    /**
     * Cancels the requests still pending under the tag, so their answers are not delivered.
     */
    public void clearCache(String tag) {
        // Volley's cancelAll(Object) matches each queued request whose getTag() is this very
        // object, not an equal one, and throws IllegalArgumentException for a null tag. A
        // cancelled request calls neither of its listeners.
        queue.cancelAll(tag);
    }

    /**
     * All four values are Strings here, rid included, so rid is sent as a JSON string rather than
     * the number that requestWikiDetail sends.
     */
    public void requestFollowWiki(String value, String rid, String type, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestFollowWiki", listener, errorListener, "value", value, "rid", rid, "type", type, "extra", extra);
    }

    /**
     * Sends the long rid as a number.
     */
    public void requestCheckWikiOrder(long rid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestCheckWikiOrder", listener, errorListener, "rid", rid);
    }

    /**
     * Sends the long rid as a number, like requestWikiDetail, to its own path.
     */
    public void requestWikiTeacherListById(long rid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiTeacherListById", listener, errorListener, "rid", rid);
    }

    /**
     * rid and type are ints here, not longs. Each of the four text fields is sent as a string, or
     * as JSON null when null.
     */
    public void requestSubmitWikiInfo(int rid, int type, String remark, String urgeText, String reaction, String other, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestSubmitWikiInfo", listener, errorListener, "rid", rid, "type", type, "remark", remark, "urgeText", urgeText, "reaction", reaction, "other", other);
    }

    /**
     * Pages travel under pageNum and pageSize, not the page/count or start/size pairs of other
     * calls; requestWikiHistory, requestWikiNotice and requestWikiStatistics use the same pair.
     */
    public void requestWikiRanking(int pageNum, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiRanking", listener, errorListener, "pageNum", pageNum, "pageSize", pageSize);
    }

    /**
     * Same pageNum/pageSize pair as requestWikiRanking, to its own path.
     */
    public void requestWikiHistory(int pageNum, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiHistory", listener, errorListener, "pageNum", pageNum, "pageSize", pageSize);
    }

    /**
     * Same pageNum/pageSize pair as requestWikiRanking, to its own path.
     */
    public void requestWikiNotice(int pageNum, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiNotice", listener, errorListener, "pageNum", pageNum, "pageSize", pageSize);
    }

    /**
     * Same pageNum/pageSize pair as requestWikiRanking, to its own path.
     */
    public void requestWikiStatistics(int pageNum, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiStatistics", listener, errorListener, "pageNum", pageNum, "pageSize", pageSize);
    }

    /**
     * code is sent as a string, or as JSON null when null.
     */
    public void requestWikiByCode(String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiByCode", listener, errorListener, "code", code);
    }

    /**
     * rid is a String here and type is a number, so the body mixes a JSON string and a JSON
     * number.
     */
    public void requestWikiByKey(String rid, int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiByKey", listener, errorListener, "rid", rid, "type", type);
    }

    /**
     * name is sent as a string, or as JSON null when null.
     */
    public void requestWikiByName(String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiByName", listener, errorListener, "name", name);
    }

    /**
     * userToken has its own key, so it is sent beside the session's token field, not in its place.
     */
    public void requestWikiByToken(String userToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiByToken", listener, errorListener, "userToken", userToken);
    }

    /**
     * role is sent as a number; userToken, as in requestWikiByToken, sits beside the session
     * token.
     */
    public void requestWikiByRole(int role, String userToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiByRole", listener, errorListener, "role", role, "userToken", userToken);
    }

    /**
     * The long wid is sent as a number.
     */
    public void requestWikiSummary(long wid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWikiSummary", listener, errorListener, "wid", wid);
    }

    /**
     * rid and fuid are both Strings here, so each is sent as a JSON string.
     */
    public void requestRadio(String rid, String fuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestRadio", listener, errorListener, "rid", rid, "fuid", fuid);
    }

    /**
     * rid is a String; page and isLatest are ints sent as numbers.
     */
    public void requestRadioHistory(String rid, int page, int isLatest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestRadioHistory", listener, errorListener, "rid", rid, "page", page, "isLatest", isLatest);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void requestWeiKeMoney(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestWeiKeMoney", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getSchoolContacts(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolContacts", listener, errorListener);
    }

    /**
     * A null keyword is sent as JSON null; start and size are sent as numbers.
     */
    public void searchSchools(String keyword, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("searchSchools", listener, errorListener, "keyword", keyword, "start", start, "size", size);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getRegions(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getRegions", listener, errorListener);
    }

    /**
     * The long is sent under the plain key id.
     */
    public void getRegionSchools(long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getRegionSchools", listener, errorListener, "id", id);
    }

    /**
     * schoolSid has its own key, so the session's sid stays in the body next to it.
     */
    public void getOtherSchoolNews(String schoolSid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getOtherSchoolNews", listener, errorListener, "schoolSid", schoolSid);
    }

    /**
     * Same schoolSid key as getOtherSchoolNews, sent beside the session sid.
     */
    public void addFavoriteSchool(String schoolSid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("addFavoriteSchool", listener, errorListener, "schoolSid", schoolSid);
    }

    /**
     * Same schoolSid key as addFavoriteSchool, sent to the removing path.
     */
    public void removeFavoriteSchool(String schoolSid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("removeFavoriteSchool", listener, errorListener, "schoolSid", schoolSid);
    }

    /**
     * code is sent as a string, as in requestWikiByCode, but to another path.
     */
    public void getParenthood(String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getParenthood", listener, errorListener, "code", code);
    }

    /**
     * cid and number are both longs, sent as JSON numbers.
     */
    public void getBodyMain(long cid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBodyMain", listener, errorListener, "cid", cid, "number", number);
    }

    /**
     * Paging here uses offset and size, sent after cid, with number last.
     */
    public void getBodyList(long cid, int offset, int size, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBodyList", listener, errorListener, "cid", cid, "offset", offset, "size", size, "number", number);
    }

    /**
     * Three longs, cid, pid and number, all sent as numbers.
     */
    public void getBodyDetail(long cid, long pid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBodyDetail", listener, errorListener, "cid", cid, "pid", pid, "number", number);
    }

    /**
     * The four measures are sent exactly as the Strings given, with no conversion to numbers here.
     */
    public void addBodyRecord(long cid, long number, String height, String weight, String left, String right, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("addBodyRecord", listener, errorListener, "cid", cid, "number", number, "height", height, "weight", weight, "left", left, "right", right);
    }

    /**
     * The record is named by pid alone; unlike addBodyRecord, no cid or number is sent.
     */
    public void editBodyRecord(long pid, String height, String weight, String left, String right, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("editBodyRecord", listener, errorListener, "pid", pid, "height", height, "weight", weight, "left", left, "right", right);
    }

    /**
     * Two longs, mid and pid.
     */
    public void markPhysicalRead(long mid, long pid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("markPhysicalRead", listener, errorListener, "mid", mid, "pid", pid);
    }

    /**
     * The sid argument travels as newsSid, so the session's sid field stays in the body beside it.
     */
    public void getNewsList(String sid, int type, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getNewsList", listener, errorListener, "newsSid", sid, "type", type, "start", start, "size", size);
    }

    /**
     * As in getNewsList, the sid argument goes under newsSid, next to the session sid.
     */
    public void getNewsDetail(long newsId, String sid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getNewsDetail", listener, errorListener, "newsId", newsId, "newsSid", sid);
    }

    /**
     * The long newsId is sent as a number.
     */
    public void deleteNews(long newsId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteNews", listener, errorListener, "newsId", newsId);
    }

    /**
     * classIds and classNames are sent as the ready-made strings given; anonymous is an int
     * number, not a boolean.
     */
    public void sendNews(long targetId, String subject, String pics, String classIds, String classNames, String content, int anonymous, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendNews", listener, errorListener, "targetId", targetId, "subject", subject, "pics", pics, "classIds", classIds, "classNames", classNames, "content", content, "anonymous", anonymous);
    }

    /**
     * The long newsId is sent as a number.
     */
    public void getNewsReplyCount(long newsId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getNewsReplyCount", listener, errorListener, "newsId", newsId);
    }

    /**
     * type, start and size are ints that follow the long newsId.
     */
    public void getNewsReplies(long newsId, int type, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getNewsReplies", listener, errorListener, "newsId", newsId, "type", type, "start", start, "size", size);
    }

    /**
     * message is sent as a string, or as JSON null when null.
     */
    public void sendNewsReply(long newsId, int type, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendNewsReply", listener, errorListener, "newsId", newsId, "type", type, "message", message);
    }

    /**
     * The long replyId is sent as a number.
     */
    public void deleteNewsReply(long replyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteNewsReply", listener, errorListener, "replyId", replyId);
    }

    /**
     * marked is sent as JSON true or false, not as a number.
     */
    public void markNewsReply(long replyId, boolean marked, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("markNewsReply", listener, errorListener, "replyId", replyId, "marked", marked);
    }

    /**
     * schoolId is a long; start and size page the answer.
     */
    public void getHeadlines(long schoolId, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getHeadlines", listener, errorListener, "schoolId", schoolId, "start", start, "size", size);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getNoticeList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getNoticeList", listener, errorListener);
    }

    /**
     * notice and cids are strings; picId is a long number.
     */
    public void postNotice(String notice, String cids, long picId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("postNotice", listener, errorListener, "notice", notice, "cids", cids, "picId", picId);
    }

    /**
     * nid is a long number while cnid is a String.
     */
    public void fetchNoticeDetail(long nid, String cnid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("fetchNoticeDetail", listener, errorListener, "nid", nid, "cnid", cnid);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getSubordinateSchools(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSubordinateSchools", listener, errorListener);
    }

    /**
     * Paging here uses page and count.
     */
    public void getMessageList(int page, int count, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getMessageList", listener, errorListener, "page", page, "count", count);
    }

    /**
     * The long nid is sent as a number.
     */
    public void getNewMessages(long nid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getNewMessages", listener, errorListener, "nid", nid);
    }

    /**
     * The long nid is sent as a number.
     */
    public void markMessageRead(long nid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("markMessageRead", listener, errorListener, "nid", nid);
    }

    /**
     * The long nid is sent as a number.
     */
    public void deleteMessage(long nid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteMessage", listener, errorListener, "nid", nid);
    }

    /**
     * The map is copied into a JSONObject, so params arrives as a nested object rather than as
     * text. A null map goes through post as JSON null. A null key inside the map throws
     * NullPointerException while copying, before anything is queued.
     */
    public void submitRequest(String action, java.util.Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("submitRequest", listener, errorListener, "action", action, "params", params == null ? null : new JSONObject(params));
    }

    /**
     * The long rid is sent as a number.
     */
    public void getInspectorQuestion(long rid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getInspectorQuestion", listener, errorListener, "rid", rid);
    }

    /**
     * message is sent beside the long rid.
     */
    public void answerInspectorQuestion(long rid, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("answerInspectorQuestion", listener, errorListener, "rid", rid, "message", message);
    }

    /**
     * All four values are Strings, sent under the generic path request.
     */
    public void request(String op, String url, String fsid, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("request", listener, errorListener, "op", op, "url", url, "fsid", fsid, "extra", extra);
    }

    /**
     * fuid is a long; fsid and extra are strings.
     */
    public void requestByUid(long fuid, String fsid, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestByUid", listener, errorListener, "fuid", fuid, "fsid", fsid, "extra", extra);
    }

    /**
     * name and extra are strings, or JSON null when null.
     */
    public void requestByName(String name, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestByName", listener, errorListener, "name", name, "extra", extra);
    }

    /**
     * Same fuid, fsid and extra fields as requestByUid, to its own path.
     */
    public void requestAddFriendByUid(long fuid, String fsid, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestAddFriendByUid", listener, errorListener, "fuid", fuid, "fsid", fsid, "extra", extra);
    }

    /**
     * No fsid here, only fuid and extra.
     */
    public void addFriend(long fuid, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("addFriend", listener, errorListener, "fuid", fuid, "extra", extra);
    }

    /**
     * Same fuid and extra pair as addFriend, to its own path.
     */
    public void requestFriends(long fuid, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestFriends", listener, errorListener, "fuid", fuid, "extra", extra);
    }

    /**
     * Same fuid and extra pair as requestFriends, to its own path.
     */
    public void requestFans(long fuid, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestFans", listener, errorListener, "fuid", fuid, "extra", extra);
    }

    /**
     * userId is a String here, sent as a JSON string.
     */
    public void requestMyProfile(String url, String userId, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestMyProfile", listener, errorListener, "url", url, "userId", userId, "extra", extra);
    }

    /**
     * module and action are strings; fuid is a long number and fsid a string.
     */
    public void requestProfile(String module, String action, long fuid, String fsid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestProfile", listener, errorListener, "module", module, "action", action, "fuid", fuid, "fsid", fsid);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getHome(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getHome", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getList", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getRecommend(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getRecommend", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getHot(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getHot", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getTopics(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getTopics", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void requestMonitorList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestMonitorList", listener, errorListener);
    }

    /**
     * Reports through a TaskCallback, so the caller gets the body's text, or null on failure. The
     * to array is joined with commas, so {"a","b"} becomes "a,b", and a null array is sent as JSON
     * null.
     */
    public void sendMail(String title, String content, String[] to, int type, com.belsatra.weixiao21325.controller.utils.AsyncTaskHost.TaskCallback callback) {
        post("sendMail", callback, "title", title, "content", content, "to", to == null ? null : TextUtils.join(",", to), "type", type);
    }

    /**
     * The key keeps its underscore, mail_id.
     */
    public void getMailDetail(long mail_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getMailDetail", listener, errorListener, "mail_id", mail_id);
    }

    /**
     * content is sent beside the long mail_id.
     */
    public void replyMail(long mail_id, String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("replyMail", listener, errorListener, "mail_id", mail_id, "content", content);
    }

    /**
     * type and pageToken are both Strings here.
     */
    public void getMailList(String type, String pageToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getMailList", listener, errorListener, "type", type, "pageToken", pageToken);
    }

    /**
     * mail_id is an int here, while getMailDetail and replyMail pass a long.
     */
    public void getMailReplies(int pageIndex, int pageSize, int mail_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getMailReplies", listener, errorListener, "pageIndex", pageIndex, "pageSize", pageSize, "mail_id", mail_id);
    }

    /**
     * fuid and gid are longs, fsid a string.
     */
    public void getChatMessages(long fuid, String fsid, long gid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getChatMessages", listener, errorListener, "fuid", fuid, "fsid", fsid, "gid", gid);
    }

    /**
     * type is an int number; content and data are strings sent as given.
     */
    public void sendChatMessage(long fuid, String fsid, long gid, int type, String content, String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendChatMessage", listener, errorListener, "fuid", fuid, "fsid", fsid, "gid", gid, "type", type, "content", content, "data", data);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getModules(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getModules", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getSchoolFragment(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolFragment", listener, errorListener);
    }

    /**
     * Paging here uses start and size.
     */
    public void getModuleItems(int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getModuleItems", listener, errorListener, "start", start, "size", size);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getDepartmentModules(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getDepartmentModules", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getClassModules(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassModules", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getCircleModules(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCircleModules", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getExploreModules(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getExploreModules", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void requestAlbums(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestAlbums", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getClassList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassList", listener, errorListener);
    }

    /**
     * classId is sent as cid and exceptAlbumId as except; start and size page the list.
     */
    public void getAlbumList(long classId, int start, int size, long exceptAlbumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getAlbumList", listener, errorListener, "cid", classId, "start", start, "size", size, "except", exceptAlbumId);
    }

    /**
     * classId is sent as cid; the title is a string.
     */
    public void createAlbum(long classId, String title, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("createAlbum", listener, errorListener, "cid", classId, "title", title);
    }

    /**
     * classId is sent as cid, with start and size.
     */
    public void getPhotoIds(long classId, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhotoIds", listener, errorListener, "cid", classId, "start", start, "size", size);
    }

    /**
     * classId goes as cid and albumId as aid, followed by start and size.
     */
    public void getPhotoComments(long classId, long albumId, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhotoComments", listener, errorListener, "cid", classId, "aid", albumId, "start", start, "size", size);
    }

    /**
     * order and direction are sent as the strings given.
     */
    public void getAlbumPhotos(long classId, long albumId, String order, String direction, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getAlbumPhotos", listener, errorListener, "cid", classId, "aid", albumId, "order", order, "direction", direction);
    }

    /**
     * Reports through a TaskCallback with the body's text or null. topicId travels as tid and
     * classId as cid.
     */
    public void postComment(long classId, long topicId, String message, String pics, com.belsatra.weixiao21325.controller.utils.AsyncTaskHost.TaskCallback callback) {
        post("postComment", callback, "cid", classId, "tid", topicId, "message", message, "pics", pics);
    }

    /**
     * photoId is a String sent as pid, next to the numeric cid and aid.
     */
    public void getComments(long classId, long albumId, String photoId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getComments", listener, errorListener, "cid", classId, "aid", albumId, "pid", photoId);
    }

    /**
     * photoIds is one string sent under pids, not an array.
     */
    public void postPhotoLike(long classId, long albumId, String photoIds, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("postPhotoLike", listener, errorListener, "cid", classId, "aid", albumId, "pids", photoIds);
    }

    /**
     * classId and albumId are sent as cid and aid.
     */
    public void getLikes(long classId, long albumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getLikes", listener, errorListener, "cid", classId, "aid", albumId);
    }

    /**
     * Reports through a TaskCallback. pics is joined with commas, and a null array becomes an
     * empty string here, not JSON null as in sendMail.
     */
    public void publishCircle(long classId, String message, String[] pics, long albumId, String location, String kind, com.belsatra.weixiao21325.controller.utils.AsyncTaskHost.TaskCallback callback) {
        post("publishCircle", callback, "cid", classId, "message", message,
                "pics", pics == null ? "" : TextUtils.join(",", pics), "aid", albumId, "location", location, "kind", kind);
    }

    /**
     * replyId is sent under pid.
     */
    public void getAlbumDetail(String replyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getAlbumDetail", listener, errorListener, "pid", replyId);
    }

    /**
     * albumId is a String here, sent under aid.
     */
    public void getAlbumStatus(String albumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getAlbumStatus", listener, errorListener, "aid", albumId);
    }

    /**
     * classId is sent as cid.
     */
    public void getClassMembers(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassMembers", listener, errorListener, "cid", classId);
    }

    /**
     * classId is sent as cid, to a different path than getClassMembers.
     */
    public void getClassInfo(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassInfo", listener, errorListener, "cid", classId);
    }

    /**
     * photoId is a String sent as pid; message follows.
     */
    public void updatePhotoInfo(long classId, String photoId, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updatePhotoInfo", listener, errorListener, "cid", classId, "pid", photoId, "message", message);
    }

    /**
     * id travels as tid; type and from are ints.
     */
    public void getCircleItem(long id, int type, int from, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCircleItem", listener, errorListener, "tid", id, "type", type, "from", from);
    }

    /**
     * The file content travels inside the JSON body as the data string. This overload and the
     * two-argument one further on share the uploadPhoto path and differ only in the fields they
     * send.
     */
    public void uploadPhoto(long classId, String name, String suffix, String data, int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("uploadPhoto", listener, errorListener, "cid", classId, "name", name, "suffix", suffix, "data", data, "type", type);
    }

    /**
     * albumId is an int here, sent as aid after page, size and sort.
     */
    public void getPhotoList(long classId, int page, int size, int sort, int albumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhotoList", listener, errorListener, "cid", classId, "page", page, "size", size, "sort", sort, "aid", albumId);
    }

    /**
     * classId and albumId are sent as cid and aid.
     */
    public void deleteAlbum(long classId, long albumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteAlbum", listener, errorListener, "cid", classId, "aid", albumId);
    }

    /**
     * title and cover are strings sent beside cid and aid.
     */
    public void updateAlbum(long classId, long albumId, String title, String cover, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateAlbum", listener, errorListener, "cid", classId, "aid", albumId, "title", title, "cover", cover);
    }

    /**
     * replyId is sent under pid.
     */
    public void removeReply(long classId, long albumId, long replyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("removeReply", listener, errorListener, "cid", classId, "aid", albumId, "pid", replyId);
    }

    /**
     * tag is a field of the body here, not a Volley request tag, so clearCache does not match it.
     */
    public void requestSearch(int page, int count, String tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestSearch", listener, errorListener, "page", page, "count", count, "tag", tag);
    }

    /**
     * albumId is a String sent as aid.
     */
    public void requestAlbum(String albumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("requestAlbum", listener, errorListener, "aid", albumId);
    }

    /**
     * cid with start and size for paging.
     */
    public void getHomeworkList(long cid, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getHomeworkList", listener, errorListener, "cid", cid, "start", start, "size", size);
    }

    /**
     * tid first, then cid.
     */
    public void getHomeworkContent(long tid, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getHomeworkContent", listener, errorListener, "tid", tid, "cid", cid);
    }

    /**
     * Same tid and cid pair as getHomeworkContent, to the deleting path.
     */
    public void deleteHomework(long tid, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteHomework", listener, errorListener, "tid", tid, "cid", cid);
    }

    /**
     * The long cid is sent as a number.
     */
    public void getJoinApplications(long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getJoinApplications", listener, errorListener, "cid", cid);
    }

    /**
     * result is an int sent beside cid and id.
     */
    public void processJoinApplication(long cid, long id, int result, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("processJoinApplication", listener, errorListener, "cid", cid, "id", id, "result", result);
    }

    /**
     * The long cid is sent as a number.
     */
    public void getClassMemberList(long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassMemberList", listener, errorListener, "cid", cid);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getMyClassList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getMyClassList", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getSchoolClasses(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolClasses", listener, errorListener);
    }

    /**
     * Both class ids are longs, sent as cid and toCid.
     */
    public void transferFamilyClass(long cid, long toCid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("transferFamilyClass", listener, errorListener, "cid", cid, "toCid", toCid);
    }

    /**
     * type is an int sent beside cid.
     */
    public void getCheckInTeachers(long cid, int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCheckInTeachers", listener, errorListener, "cid", cid, "type", type);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getMyCheckIn(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getMyCheckIn", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void checkIn(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("checkIn", listener, errorListener);
    }

    /**
     * Paging here uses offset and size after fuid.
     */
    public void getUserCircle(long fuid, int offset, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getUserCircle", listener, errorListener, "fuid", fuid, "offset", offset, "size", size);
    }

    /**
     * Same offset and size as getUserCircle, keyed by cid.
     */
    public void getClassCircle(long cid, int offset, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassCircle", listener, errorListener, "cid", cid, "offset", offset, "size", size);
    }

    /**
     * The long tid is sent as a number.
     */
    public void getCircleLoves(long tid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCircleLoves", listener, errorListener, "tid", tid);
    }

    /**
     * allowReply is sent as JSON true or false; pics and voice are strings.
     */
    public void sendForumThread(String subject, String message, String pics, String voice, boolean allowReply, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendForumThread", listener, errorListener, "subject", subject, "message", message, "pics", pics, "voice", voice, "allowReply", allowReply);
    }

    /**
     * voice is a boolean here, unlike the String voice of sendForumThread, so the server gets true
     * or false.
     */
    public void sendForumReply(long tid, long cid, int type, String message, String pic, boolean voice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendForumReply", listener, errorListener, "tid", tid, "cid", cid, "type", type, "message", message, "pic", pic, "voice", voice);
    }

    /**
     * toUid and toPid are longs sent as numbers.
     */
    public void sendCircleReply(long tid, long toUid, long toPid, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendCircleReply", listener, errorListener, "tid", tid, "toUid", toUid, "toPid", toPid, "message", message);
    }

    /**
     * Seven fields are sent, the longs as numbers and message as a string.
     */
    public void sendSpaceReply(int type, long fid, long cid, long number, long toUid, long toPid, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendSpaceReply", listener, errorListener, "type", type, "fid", fid, "cid", cid, "number", number, "toUid", toUid, "toPid", toPid, "message", message);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getRedDots(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getRedDots", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getFeedbackStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getFeedbackStatus", listener, errorListener);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getCreditRules(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCreditRules", listener, errorListener);
    }

    /**
     * fuid is a long number and fsid a string.
     */
    public void getUserProfileMini(long fuid, String fsid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getUserProfileMini", listener, errorListener, "fuid", fuid, "fsid", fsid);
    }

    /**
     * The long gid is sent as a number.
     */
    public void getGroupProfile(long gid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getGroupProfile", listener, errorListener, "gid", gid);
    }

    /**
     * Sends only name and data, with no cid, suffix or type, to the same path as the longer
     * uploadPhoto.
     */
    public void uploadPhoto(String name, String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("uploadPhoto", listener, errorListener, "name", name, "data", data);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getApiKey(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getApiKey", listener, errorListener);
    }

    /**
     * cid is a String here, unlike the long cid of the class calls; begin and size page the
     * report.
     */
    public void getExamReport(String cid, long mid, long number, int begin, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getExamReport", listener, errorListener, "cid", cid, "mid", mid, "number", number, "begin", begin, "size", size);
    }

    /**
     * Same cid, number, begin and size as getExamReport, with examId in place of mid.
     */
    public void getExamScores(String cid, long examId, long number, int begin, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getExamScores", listener, errorListener, "cid", cid, "examId", examId, "number", number, "begin", begin, "size", size);
    }

    /**
     * cid is a String here.
     */
    public void getGrowthMain(String cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getGrowthMain", listener, errorListener, "cid", cid);
    }

    /**
     * start and size page the list, with number last.
     */
    public void getScoreList(String cid, int start, int size, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getScoreList", listener, errorListener, "cid", cid, "start", start, "size", size, "number", number);
    }

    /**
     * Paging here uses page and size.
     */
    public void getCourseScores(String cid, long course, long number, int page, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCourseScores", listener, errorListener, "cid", cid, "course", course, "number", number, "page", page, "size", size);
    }

    /**
     * cid is a String; mid and number are longs.
     */
    public void getScoreHistory(String cid, long mid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getScoreHistory", listener, errorListener, "cid", cid, "mid", mid, "number", number);
    }

    /**
     * course is a long sent as a number.
     */
    public void getScoreChart(String cid, long course, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getScoreChart", listener, errorListener, "cid", cid, "course", course, "number", number);
    }

    /**
     * cid is a String and number a long.
     */
    public void getSiftCourses(String cid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSiftCourses", listener, errorListener, "cid", cid, "number", number);
    }

    /**
     * cid is a long here and mid an int.
     */
    public void getPhysicalReport(long cid, int mid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhysicalReport", listener, errorListener, "cid", cid, "mid", mid, "number", number);
    }

    /**
     * Three longs, cid, pid and number.
     */
    public void getPhysicalDetail(long cid, long pid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhysicalDetail", listener, errorListener, "cid", cid, "pid", pid, "number", number);
    }

    /**
     * offset and size page the list.
     */
    public void getPhysicalList(long cid, int offset, int size, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhysicalList", listener, errorListener, "cid", cid, "offset", offset, "size", size, "number", number);
    }

    /**
     * cid and number are longs.
     */
    public void getBodyChart(long cid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBodyChart", listener, errorListener, "cid", cid, "number", number);
    }

    /**
     * Same cid and number as getBodyChart, to its own path.
     */
    public void getBodyCompareChart(long cid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBodyCompareChart", listener, errorListener, "cid", cid, "number", number);
    }

    /**
     * tag is an int field of the body, not a Volley request tag.
     */
    public void getFootprints(long cid, int offset, int size, long number, int tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getFootprints", listener, errorListener, "cid", cid, "offset", offset, "size", size, "number", number, "tag", tag);
    }

    /**
     * number comes before cid in both the arguments and the body.
     */
    public void getChildStyle(long number, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getChildStyle", listener, errorListener, "number", number, "cid", cid);
    }

    /**
     * userId is sent under its own key, beside the session's uid.
     */
    public void saveChildStyle(long userId, int imageNum, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("saveChildStyle", listener, errorListener, "userId", userId, "imageNum", imageNum, "cid", cid);
    }

    /**
     * The long cid is sent as a number.
     */
    public void getSpaceList(long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSpaceList", listener, errorListener, "cid", cid);
    }

    /**
     * The long cid is sent as a number.
     */
    public void getSpaceStatus(long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSpaceStatus", listener, errorListener, "cid", cid);
    }

    /**
     * number and cid are longs.
     */
    public void getCommentTags(long number, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCommentTags", listener, errorListener, "number", number, "cid", cid);
    }

    /**
     * type is a long here; contents is a string.
     */
    public void submitTeacherComments(long number, long cid, long type, long commentId, String contents, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("submitTeacherComments", listener, errorListener, "number", number, "cid", cid, "type", type, "commentId", commentId, "contents", contents);
    }

    /**
     * Three longs: number, cid and commentId.
     */
    public void getTeacherCommentList(long number, long cid, long commentId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getTeacherCommentList", listener, errorListener, "number", number, "cid", cid, "commentId", commentId);
    }

    /**
     * schoolId and userId are longs; userId is a key of its own beside the session uid.
     */
    public void getInviteTeachers(long schoolId, long userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getInviteTeachers", listener, errorListener, "schoolId", schoolId, "userId", userId);
    }

    /**
     * invite is sent as a string.
     */
    public void sendTeacherInvite(long schoolId, long userId, String invite, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendTeacherInvite", listener, errorListener, "schoolId", schoolId, "userId", userId, "invite", invite);
    }

    /**
     * The long number is sent as a number.
     */
    public void getGrowthData(long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getGrowthData", listener, errorListener, "number", number);
    }

    /**
     * id is a String here.
     */
    public void deleteCircleItem(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteCircleItem", listener, errorListener, "id", id);
    }

    /**
     * id is a String, as in deleteCircleItem.
     */
    public void blockCircle(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("blockCircle", listener, errorListener, "id", id);
    }

    /**
     * id is a long here, unlike the String id of deleteCircleItem.
     */
    public void likeCircle(long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("likeCircle", listener, errorListener, "id", id);
    }

    /**
     * id is a long, as in likeCircle.
     */
    public void unlikeCircle(long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("unlikeCircle", listener, errorListener, "id", id);
    }

    /**
     * path is a long field of the body, distinct from the URL path that post receives.
     */
    public void removeFootprint(long cid, long path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("removeFootprint", listener, errorListener, "cid", cid, "path", path);
    }

    /**
     * cid, path and tid are all longs.
     */
    public void saveGrowthPath(long cid, long path, long tid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("saveGrowthPath", listener, errorListener, "cid", cid, "path", path, "tid", tid);
    }

    /**
     * Same three longs as saveGrowthPath, to its own path.
     */
    public void removeFromSpace(long cid, long path, long tid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("removeFromSpace", listener, errorListener, "cid", cid, "path", path, "tid", tid);
    }

    /**
     * fuid is a long here.
     */
    public void followCircle(long fuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("followCircle", listener, errorListener, "fuid", fuid);
    }

    /**
     * fuid is a String here, unlike followCircle's long.
     */
    public void unfollowCircle(String fuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("unfollowCircle", listener, errorListener, "fuid", fuid);
    }

    /**
     * offset and size page the detail after tid.
     */
    public void getCircleDetail(long tid, int offset, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCircleDetail", listener, errorListener, "tid", tid, "offset", offset, "size", size);
    }

    /**
     * Both cid and classId are sent, as separate keys.
     */
    public void getCircleTags(long cid, long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCircleTags", listener, errorListener, "cid", cid, "classId", classId);
    }

    /**
     * Eleven fields; tagEnabled is sent as JSON true or false and privilege as a number.
     */
    public void publishCircleStatus(boolean tagEnabled, long cid, int privilege, String message, String pics, String classIds, String url, String tag, String location, String kind, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("publishCircleStatus", listener, errorListener, "tagEnabled", tagEnabled, "cid", cid, "privilege", privilege, "message", message, "pics", pics, "classIds", classIds, "url", url, "tag", tag, "location", location, "kind", kind);
    }

    /**
     * The sid argument replaces the session's sid in the body, since post puts it after
     * AppConfig.sid; a null sid sends JSON null in its place.
     */
    public void getForumList(String sid, String kind, int page, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getForumList", listener, errorListener, "sid", sid, "kind", kind, "page", page, "size", size);
    }

    /**
     * Same sid replacement as getForumList; size and last are ints.
     */
    public void getForumReplies(long tid, String sid, int type, int size, int last, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getForumReplies", listener, errorListener, "tid", tid, "sid", sid, "type", type, "size", size, "last", last);
    }

    /**
     * The long pid is sent as a number.
     */
    public void deleteForumReply(long pid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteForumReply", listener, errorListener, "pid", pid);
    }

    /**
     * sid replaces the session sid here too, as in getForumList.
     */
    public void deleteForumThread(long tid, String sid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteForumThread", listener, errorListener, "tid", tid, "sid", sid);
    }

    /**
     * paths is one string.
     */
    public void addThreadPhotos(long cid, long tid, String paths, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("addThreadPhotos", listener, errorListener, "cid", cid, "tid", tid, "paths", paths);
    }

    /**
     * offset, size and last are ints after tid and cid.
     */
    public void getClassNoticeReplies(long tid, long cid, int offset, int size, int last, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassNoticeReplies", listener, errorListener, "tid", tid, "cid", cid, "offset", offset, "size", size, "last", last);
    }

    /**
     * Same fields as getClassNoticeReplies but without last.
     */
    public void getSchoolClassNoticeReplies(long tid, long cid, int offset, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolClassNoticeReplies", listener, errorListener, "tid", tid, "cid", cid, "offset", offset, "size", size);
    }

    /**
     * cid is passed last, after offset and size.
     */
    public void getClassDynamicReplies(long tid, int offset, int size, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassDynamicReplies", listener, errorListener, "tid", tid, "offset", offset, "size", size, "cid", cid);
    }

    /**
     * section is a string; last is an int.
     */
    public void getModuleReplies(long tid, String section, int offset, int size, int last, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getModuleReplies", listener, errorListener, "tid", tid, "section", section, "offset", offset, "size", size, "last", last);
    }

    /**
     * tid and cid are longs.
     */
    public void getBrowseRecords(long tid, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBrowseRecords", listener, errorListener, "tid", tid, "cid", cid);
    }

    /**
     * The long schoolId is sent as a number.
     */
    public void getSchoolAlbums(long schoolId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolAlbums", listener, errorListener, "schoolId", schoolId);
    }

    /**
     * classId is sent as cid, as in createAlbum, but to the school path.
     */
    public void createSchoolAlbum(long classId, String title, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("createSchoolAlbum", listener, errorListener, "cid", classId, "title", title);
    }

    /**
     * Same fields as getAlbumList, including except, to the school path.
     */
    public void getSchoolAlbumList(long classId, int start, int size, long exceptAlbumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolAlbumList", listener, errorListener, "cid", classId, "start", start, "size", size, "except", exceptAlbumId);
    }

    /**
     * albumId goes as aid with start and size.
     */
    public void getSchoolAlbumPhotos(long classId, long albumId, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolAlbumPhotos", listener, errorListener, "cid", classId, "aid", albumId, "start", start, "size", size);
    }

    /**
     * classId is sent as cid.
     */
    public void getClassAlbumPhotos(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassAlbumPhotos", listener, errorListener, "cid", classId);
    }

    /**
     * note is a string sent beside title.
     */
    public void updateSchoolAlbum(long classId, long albumId, String title, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateSchoolAlbum", listener, errorListener, "cid", classId, "aid", albumId, "title", title, "note", note);
    }

    /**
     * classId and albumId are sent as cid and aid.
     */
    public void deleteSchoolAlbum(long classId, long albumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteSchoolAlbum", listener, errorListener, "cid", classId, "aid", albumId);
    }

    /**
     * photoIds is one string under pids.
     */
    public void deleteSchoolPhotos(long classId, long albumId, String photoIds, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteSchoolPhotos", listener, errorListener, "cid", classId, "aid", albumId, "pids", photoIds);
    }

    /**
     * toAlbumId is sent as aid, the same key other calls use for the album acted on.
     */
    public void moveSchoolPhotos(long classId, long toAlbumId, String photoIds, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("moveSchoolPhotos", listener, errorListener, "cid", classId, "aid", toAlbumId, "pids", photoIds);
    }

    /**
     * pics is joined with commas, and a null array becomes an empty string, as in publishCircle;
     * type is a String here.
     */
    public void addSchoolPhotos(long classId, String content, String[] pics, long albumId, String location, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("addSchoolPhotos", listener, errorListener, "cid", classId, "content", content,
                "pics", pics == null ? "" : TextUtils.join(",", pics), "aid", albumId, "location", location, "type", type);
    }

    /**
     * classId is sent as cid.
     */
    public void getClassDetail(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassDetail", listener, errorListener, "cid", classId);
    }

    /**
     * classId is a String here, sent as cid.
     */
    public void getClassNews(String classId, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassNews", listener, errorListener, "cid", classId, "start", start, "size", size);
    }

    /**
     * userId is sent under its own key, beside the session uid.
     */
    public void parentQuitClass(long userId, long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("parentQuitClass", listener, errorListener, "userId", userId, "cid", classId);
    }

    /**
     * Only cid is sent besides the session fields.
     */
    public void quitClass(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("quitClass", listener, errorListener, "cid", classId);
    }

    /**
     * memberUid is sent as member.
     */
    public void kickOutMember(long classId, long userId, long memberUid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("kickOutMember", listener, errorListener, "cid", classId, "userId", userId, "member", memberUid);
    }

    /**
     * uid is sent as operator and memberUid as member.
     */
    public void changeClassMaster(int role, long classId, long uid, long memberUid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("changeClassMaster", listener, errorListener, "role", role, "cid", classId, "operator", uid, "member", memberUid);
    }

    /**
     * replyId is a String sent under rid.
     */
    public void deleteNoticeReply(String replyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteNoticeReply", listener, errorListener, "rid", replyId);
    }

    /**
     * taskId is sent as tid, classId as cid.
     */
    public void getHomeworkCompletion(long taskId, long classId, int state, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getHomeworkCompletion", listener, errorListener, "tid", taskId, "cid", classId, "state", state);
    }

    /**
     * Same tid, cid and state as getHomeworkCompletion.
     */
    public void remindHomework(long taskId, long classId, int state, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("remindHomework", listener, errorListener, "tid", taskId, "cid", classId, "state", state);
    }

    /**
     * uid is sent as operator.
     */
    public void updateClassIntro(long classId, long uid, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateClassIntro", listener, errorListener, "cid", classId, "operator", uid, "note", note);
    }

    /**
     * name is sent as a string beside cid.
     */
    public void updateClassName(long classId, String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateClassName", listener, errorListener, "cid", classId, "name", name);
    }

    /**
     * uid is sent as operator.
     */
    public void getClassSetting(long classId, long uid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassSetting", listener, errorListener, "cid", classId, "operator", uid);
    }

    /**
     * uid is sent as operator; avatar is a string.
     */
    public void updateClassAvatar(long classId, long uid, String avatar, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateClassAvatar", listener, errorListener, "cid", classId, "operator", uid, "avatar", avatar);
    }

    /**
     * start, end, day, hour and minute are sent as the strings given; type is an int.
     */
    public void applyLeave(String start, String end, String day, String hour, String minute, int type, String note,
                           String auditor, String carbon, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("applyLeave", listener, errorListener, "start", start, "end", end, "day", day, "hour", hour, "minute", minute,
                "type", type, "note", note, "auditor", auditor, "carbon", carbon);
    }

    /**
     * Same fields as applyLeave, preceded by the long lid.
     */
    public void updateLeave(long lid, String start, String end, String day, String hour, String minute, int type, String note,
                            String auditor, String carbon, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateLeave", listener, errorListener, "lid", lid, "start", start, "end", end, "day", day, "hour", hour,
                "minute", minute, "type", type, "note", note, "auditor", auditor, "carbon", carbon);
    }

    /**
     * The long lid is sent as a number.
     */
    public void getLeaveDetail(long lid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getLeaveDetail", listener, errorListener, "lid", lid);
    }

    /**
     * type is an int and note a string.
     */
    public void auditLeave(int type, long lid, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("auditLeave", listener, errorListener, "type", type, "lid", lid, "note", note);
    }

    /**
     * auditor and note are strings.
     */
    public void transferLeave(long lid, String auditor, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("transferLeave", listener, errorListener, "lid", lid, "auditor", auditor, "note", note);
    }

    /**
     * The long lid is sent as a number.
     */
    public void revokeLeave(long lid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("revokeLeave", listener, errorListener, "lid", lid);
    }

    public void getExaminMessages(int start, int size, int todo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getExaminMessages", listener, errorListener, "start", start, "size", size, "todo", todo);
    }

    /**
     * type is an int, id a long.
     */
    public void approveItem(int type, long id, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("approveItem", listener, errorListener, "type", type, "id", id, "note", note);
    }

    /**
     * auditor and note are strings.
     */
    public void transferItem(long id, String auditor, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("transferItem", listener, errorListener, "id", id, "auditor", auditor, "note", note);
    }

    /**
     * The long id is sent as a number.
     */
    public void revokeItem(long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("revokeItem", listener, errorListener, "id", id);
    }

    /**
     * remark is a string beside type and id.
     */
    public void submitRemark(int type, long id, String remark, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("submitRemark", listener, errorListener, "type", type, "id", id, "remark", remark);
    }

    /**
     * Posted like any other call, so the body also carries whatever uid and token the session
     * holds before sign-in, next to account and password.
     */
    public void login(String account, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("login", listener, errorListener, "account", account, "password", password);
    }

    /**
     * mobile and password are sent beside the session fields.
     */
    public void register(String mobile, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("register", listener, errorListener, "mobile", mobile, "password", password);
    }

    /**
     * Same mobile and password keys as register, to its own path.
     */
    public void resetPassword(String mobile, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("resetPassword", listener, errorListener, "mobile", mobile, "password", password);
    }

    /**
     * The camelCase arguments are sent under student_number and student_name.
     */
    public void bindStudent(String name, String studentNumber, String studentName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("bindStudent", listener, errorListener, "name", name, "student_number", studentNumber, "student_name", studentName);
    }

    /**
     * className is sent as classname.
     */
    public void teacherJoin(String name, String className, String course, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("teacherJoin", listener, errorListener, "name", name, "classname", className, "course", course);
    }

    /**
     * The token argument replaces the session's token in the body, since post puts it after the
     * session value.
     */
    public void checkLogin(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("checkLogin", listener, errorListener, "token", token);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getProfile(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getProfile", listener, errorListener);
    }

    /**
     * realName is sent as name and whatsUp as spacenote; the birth and reside keys are all
     * lowercase.
     */
    public void updateAccount(int sex, String realName, String whatsUp, int birthYear, int birthMonth, int birthDay,
                              String birthProvince, String birthCity, String resideProvince, String resideCity,
                              String blood, String email, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateAccount", listener, errorListener, "sex", sex, "name", realName, "spacenote", whatsUp,
                "birthyear", birthYear, "birthmonth", birthMonth, "birthday", birthDay, "birthprovince", birthProvince,
                "birthcity", birthCity, "resideprovince", resideProvince, "residecity", resideCity, "blood", blood, "email", email);
    }

    /**
     * uid is sent as target, so it sits beside the session's uid field rather than replacing it.
     */
    public void uploadAvatar(long uid, String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("uploadAvatar", listener, errorListener, "target", uid, "data", data);
    }

    /**
     * No parameters; only the session fields are sent.
     */
    public void getProfileFields(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getProfileFields", listener, errorListener);
    }

    /**
     * privacy is an int; superType and type are strings.
     */
    public void setFieldPrivacy(String superType, String type, int privacy, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("setFieldPrivacy", listener, errorListener, "superType", superType, "type", type, "privacy", privacy);
    }

    /**
     * uid is sent as target and studentNumberId as student_number_id.
     */
    public void unbindStudent(long uid, long studentNumberId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("unbindStudent", listener, errorListener, "target", uid, "student_number_id", studentNumberId);
    }
}
