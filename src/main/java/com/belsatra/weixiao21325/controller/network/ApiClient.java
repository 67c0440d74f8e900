package com.belsatra.weixiao21325.controller.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.model.settings.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's server API. Every call posts a JSON object of its parameters, together with the
 * signed-in user's uid, token and school, to one path on AppConfig.API_URL; the answer is the
 * server's {"result": …, "message": …} envelope, handed to the given listeners on the main thread.
 */
public class ApiClient {
    private static ApiClient instance;
    private final RequestQueue queue;

    private ApiClient() {
        queue = Volley.newRequestQueue(MainApplication.getContext());
    }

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
        JSONObject body = new JSONObject();
        try {
            UserSession user = UserSession.getInstance();
            body.put("uid", user.getUid());
            body.put("token", user.getToken());
            body.put("sid", AppConfig.sid);
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.put((String) params[i], params[i + 1] == null ? JSONObject.NULL : params[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queue.add(new JsonObjectRequest(Request.Method.POST, AppConfig.API_URL + path, body, listener, errorListener));
    }

    // ---- API methods, one path each ----

    public void getSchoolAlbums(long schoolId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolAlbums", listener, errorListener, "schoolId", schoolId);
    }

    public void createSchoolAlbum(long classId, String title, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("createSchoolAlbum", listener, errorListener, "cid", classId, "title", title);
    }

    public void getSchoolAlbumList(long classId, int start, int size, long exceptAlbumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolAlbumList", listener, errorListener, "cid", classId, "start", start, "size", size, "except", exceptAlbumId);
    }

    public void getSchoolAlbumPhotos(long classId, long albumId, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolAlbumPhotos", listener, errorListener, "cid", classId, "aid", albumId, "start", start, "size", size);
    }

    public void getClassAlbumPhotos(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassAlbumPhotos", listener, errorListener, "cid", classId);
    }

    public void updateSchoolAlbum(long classId, long albumId, String title, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateSchoolAlbum", listener, errorListener, "cid", classId, "aid", albumId, "title", title, "note", note);
    }

    public void deleteSchoolAlbum(long classId, long albumId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteSchoolAlbum", listener, errorListener, "cid", classId, "aid", albumId);
    }

    public void deleteSchoolPhotos(long classId, long albumId, String photoIds, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteSchoolPhotos", listener, errorListener, "cid", classId, "aid", albumId, "pids", photoIds);
    }

    public void moveSchoolPhotos(long classId, long toAlbumId, String photoIds, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("moveSchoolPhotos", listener, errorListener, "cid", classId, "aid", toAlbumId, "pids", photoIds);
    }

    public void addSchoolPhotos(long classId, String content, String[] pics, long albumId, String location, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("addSchoolPhotos", listener, errorListener, "cid", classId, "content", content,
                "pics", pics == null ? "" : TextUtils.join(",", pics), "aid", albumId, "location", location, "type", type);
    }

    public void getClassDetail(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassDetail", listener, errorListener, "cid", classId);
    }

    public void getClassNews(String classId, int start, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassNews", listener, errorListener, "cid", classId, "start", start, "size", size);
    }

    public void parentQuitClass(long userId, long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("parentQuitClass", listener, errorListener, "userId", userId, "cid", classId);
    }

    public void quitClass(long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("quitClass", listener, errorListener, "cid", classId);
    }

    public void kickOutMember(long classId, long userId, long memberUid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("kickOutMember", listener, errorListener, "cid", classId, "userId", userId, "member", memberUid);
    }

    public void changeClassMaster(int role, long classId, long uid, long memberUid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("changeClassMaster", listener, errorListener, "role", role, "cid", classId, "operator", uid, "member", memberUid);
    }

    public void deleteNoticeReply(String replyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteNoticeReply", listener, errorListener, "rid", replyId);
    }

    public void getHomeworkCompletion(long taskId, long classId, int state, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getHomeworkCompletion", listener, errorListener, "tid", taskId, "cid", classId, "state", state);
    }

    public void remindHomework(long taskId, long classId, int state, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("remindHomework", listener, errorListener, "tid", taskId, "cid", classId, "state", state);
    }

    public void updateClassIntro(long classId, long uid, String note, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateClassIntro", listener, errorListener, "cid", classId, "operator", uid, "note", note);
    }

    public void updateClassName(long classId, String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateClassName", listener, errorListener, "cid", classId, "name", name);
    }

    public void getClassSetting(long classId, long uid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassSetting", listener, errorListener, "cid", classId, "operator", uid);
    }

    public void updateClassAvatar(long classId, long uid, String avatar, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateClassAvatar", listener, errorListener, "cid", classId, "operator", uid, "avatar", avatar);
    }

    public void applyLeave(String start, String end, String day, String hour, String minute, int type, String note,
                           String auditor, String carbon, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("applyLeave", listener, errorListener, "start", start, "end", end, "day", day, "hour", hour, "minute", minute,
                "type", type, "note", note, "auditor", auditor, "carbon", carbon);
    }

    public void updateLeave(long lid, String start, String end, String day, String hour, String minute, int type, String note,
                            String auditor, String carbon, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateLeave", listener, errorListener, "lid", lid, "start", start, "end", end, "day", day, "hour", hour,
                "minute", minute, "type", type, "note", note, "auditor", auditor, "carbon", carbon);
    }

    public void getLeaveDetail(long lid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getLeaveDetail", listener, errorListener, "lid", lid);
    }

    public void auditLeave(int type, long lid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("auditLeave", listener, errorListener, "type", type, "lid", lid);
    }

    public void getExaminMessages(int start, int size, int todo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getExaminMessages", listener, errorListener, "start", start, "size", size, "todo", todo);
    }

    public void approveItem(int type, long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("approveItem", listener, errorListener, "type", type, "id", id);
    }

    public void revokeItem(long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("revokeItem", listener, errorListener, "id", id);
    }

    public void submitRemark(int type, long id, String remark, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("submitRemark", listener, errorListener, "type", type, "id", id, "remark", remark);
    }

    public void login(String account, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("login", listener, errorListener, "account", account, "password", password);
    }

    public void checkLogin(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("checkLogin", listener, errorListener, "token", token);
    }

    public void getProfile(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getProfile", listener, errorListener);
    }

    public void updateAccount(int sex, String realName, String whatsUp, int birthYear, int birthMonth, int birthDay,
                              String birthProvince, String birthCity, String resideProvince, String resideCity,
                              String blood, String email, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("updateAccount", listener, errorListener, "sex", sex, "name", realName, "spacenote", whatsUp,
                "birthyear", birthYear, "birthmonth", birthMonth, "birthday", birthDay, "birthprovince", birthProvince,
                "birthcity", birthCity, "resideprovince", resideProvince, "residecity", resideCity, "blood", blood, "email", email);
    }

    public void uploadAvatar(long uid, String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("uploadAvatar", listener, errorListener, "target", uid, "data", data);
    }

    public void getProfileFields(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getProfileFields", listener, errorListener);
    }

    public void setFieldPrivacy(int superType, int type, int privacy, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("setFieldPrivacy", listener, errorListener, "superType", superType, "type", type, "privacy", privacy);
    }

    public void unbindStudent(long uid, long studentNumberId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("unbindStudent", listener, errorListener, "target", uid, "student_number_id", studentNumberId);
    }
}
