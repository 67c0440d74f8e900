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
    public void sendForumReply(long tid, long cid, int type, String message, String pic, boolean voice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendForumReply", listener, errorListener, "tid", tid, "cid", cid, "type", type, "message", message, "pic", pic, "voice", voice);
    }

    public void sendCircleReply(long tid, long toUid, long toPid, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendCircleReply", listener, errorListener, "tid", tid, "toUid", toUid, "toPid", toPid, "message", message);
    }

    public void sendSpaceReply(int type, long fid, long cid, long number, long toUid, long toPid, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendSpaceReply", listener, errorListener, "type", type, "fid", fid, "cid", cid, "number", number, "toUid", toUid, "toPid", toPid, "message", message);
    }

    public void getRedDots(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getRedDots", listener, errorListener);
    }

    public void getFeedbackStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getFeedbackStatus", listener, errorListener);
    }

    public void getCreditRules(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCreditRules", listener, errorListener);
    }

    public void getUserProfileMini(long fuid, String fsid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getUserProfileMini", listener, errorListener, "fuid", fuid, "fsid", fsid);
    }

    public void getGroupProfile(long gid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getGroupProfile", listener, errorListener, "gid", gid);
    }

    public void uploadPhoto(String name, String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("uploadPhoto", listener, errorListener, "name", name, "data", data);
    }

    public void getApiKey(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getApiKey", listener, errorListener);
    }

    public void getExamReport(String cid, long mid, long number, int begin, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getExamReport", listener, errorListener, "cid", cid, "mid", mid, "number", number, "begin", begin, "size", size);
    }

    public void getExamScores(String cid, long examId, long number, int begin, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getExamScores", listener, errorListener, "cid", cid, "examId", examId, "number", number, "begin", begin, "size", size);
    }

    public void getGrowthMain(String cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getGrowthMain", listener, errorListener, "cid", cid);
    }

    public void getScoreList(String cid, int start, int size, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getScoreList", listener, errorListener, "cid", cid, "start", start, "size", size, "number", number);
    }

    public void getCourseScores(String cid, long course, long number, int page, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCourseScores", listener, errorListener, "cid", cid, "course", course, "number", number, "page", page, "size", size);
    }

    public void getScoreHistory(String cid, long mid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getScoreHistory", listener, errorListener, "cid", cid, "mid", mid, "number", number);
    }

    public void getScoreChart(String cid, long course, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getScoreChart", listener, errorListener, "cid", cid, "course", course, "number", number);
    }

    public void getSiftCourses(String cid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSiftCourses", listener, errorListener, "cid", cid, "number", number);
    }

    public void getPhysicalReport(long cid, int mid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhysicalReport", listener, errorListener, "cid", cid, "mid", mid, "number", number);
    }

    public void getPhysicalDetail(long cid, long pid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhysicalDetail", listener, errorListener, "cid", cid, "pid", pid, "number", number);
    }

    public void getPhysicalList(long cid, int offset, int size, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getPhysicalList", listener, errorListener, "cid", cid, "offset", offset, "size", size, "number", number);
    }

    public void getBodyChart(long cid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBodyChart", listener, errorListener, "cid", cid, "number", number);
    }

    public void getBodyCompareChart(long cid, long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getBodyCompareChart", listener, errorListener, "cid", cid, "number", number);
    }

    public void getFootprints(long cid, int offset, int size, long number, int tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getFootprints", listener, errorListener, "cid", cid, "offset", offset, "size", size, "number", number, "tag", tag);
    }

    public void getChildStyle(long number, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getChildStyle", listener, errorListener, "number", number, "cid", cid);
    }

    public void saveChildStyle(long userId, int imageNum, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("saveChildStyle", listener, errorListener, "userId", userId, "imageNum", imageNum, "cid", cid);
    }

    public void getSpaceList(long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSpaceList", listener, errorListener, "cid", cid);
    }

    public void getSpaceStatus(long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSpaceStatus", listener, errorListener, "cid", cid);
    }

    public void getCommentTags(long number, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCommentTags", listener, errorListener, "number", number, "cid", cid);
    }

    public void submitTeacherComments(long number, long cid, long type, long commentId, String contents, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("submitTeacherComments", listener, errorListener, "number", number, "cid", cid, "type", type, "commentId", commentId, "contents", contents);
    }

    public void getTeacherCommentList(long number, long cid, long commentId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getTeacherCommentList", listener, errorListener, "number", number, "cid", cid, "commentId", commentId);
    }

    public void getInviteTeachers(long schoolId, long userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getInviteTeachers", listener, errorListener, "schoolId", schoolId, "userId", userId);
    }

    public void sendTeacherInvite(long schoolId, long userId, String invite, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("sendTeacherInvite", listener, errorListener, "schoolId", schoolId, "userId", userId, "invite", invite);
    }

    public void getGrowthData(long number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getGrowthData", listener, errorListener, "number", number);
    }

    public void deleteCircleItem(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteCircleItem", listener, errorListener, "id", id);
    }

    public void blockCircle(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("blockCircle", listener, errorListener, "id", id);
    }

    public void likeCircle(long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("likeCircle", listener, errorListener, "id", id);
    }

    public void unlikeCircle(long id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("unlikeCircle", listener, errorListener, "id", id);
    }

    public void removeFootprint(long cid, long path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("removeFootprint", listener, errorListener, "cid", cid, "path", path);
    }

    public void saveGrowthPath(long cid, long path, long tid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("saveGrowthPath", listener, errorListener, "cid", cid, "path", path, "tid", tid);
    }

    public void removeFromSpace(long cid, long path, long tid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("removeFromSpace", listener, errorListener, "cid", cid, "path", path, "tid", tid);
    }

    public void followCircle(long fuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("followCircle", listener, errorListener, "fuid", fuid);
    }

    public void unfollowCircle(String fuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("unfollowCircle", listener, errorListener, "fuid", fuid);
    }

    public void getCircleDetail(long tid, int offset, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCircleDetail", listener, errorListener, "tid", tid, "offset", offset, "size", size);
    }

    public void getCircleTags(long cid, long classId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getCircleTags", listener, errorListener, "cid", cid, "classId", classId);
    }

    public void publishCircleStatus(boolean tagEnabled, long cid, int privilege, String message, String pics, String classIds, String url, String tag, String location, String kind, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("publishCircleStatus", listener, errorListener, "tagEnabled", tagEnabled, "cid", cid, "privilege", privilege, "message", message, "pics", pics, "classIds", classIds, "url", url, "tag", tag, "location", location, "kind", kind);
    }

    public void getForumList(String sid, String kind, int page, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getForumList", listener, errorListener, "sid", sid, "kind", kind, "page", page, "size", size);
    }

    public void getForumReplies(long tid, String sid, int type, int size, int last, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getForumReplies", listener, errorListener, "tid", tid, "sid", sid, "type", type, "size", size, "last", last);
    }

    public void deleteForumReply(long pid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteForumReply", listener, errorListener, "pid", pid);
    }

    public void deleteForumThread(long tid, String sid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("deleteForumThread", listener, errorListener, "tid", tid, "sid", sid);
    }

    public void addThreadPhotos(long cid, long tid, String paths, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("addThreadPhotos", listener, errorListener, "cid", cid, "tid", tid, "paths", paths);
    }

    public void getClassNoticeReplies(long tid, long cid, int offset, int size, int last, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassNoticeReplies", listener, errorListener, "tid", tid, "cid", cid, "offset", offset, "size", size, "last", last);
    }

    public void getSchoolClassNoticeReplies(long tid, long cid, int offset, int size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getSchoolClassNoticeReplies", listener, errorListener, "tid", tid, "cid", cid, "offset", offset, "size", size);
    }

    public void getClassDynamicReplies(long tid, int offset, int size, long cid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getClassDynamicReplies", listener, errorListener, "tid", tid, "offset", offset, "size", size, "cid", cid);
    }

    public void getModuleReplies(long tid, String section, int offset, int size, int last, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("getModuleReplies", listener, errorListener, "tid", tid, "section", section, "offset", offset, "size", size, "last", last);
    }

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
