/*
 * Thin wrappers over apiClient for the growth space: each public method passes its arguments on
 * and builds its two Volley listeners from the private factories at the end of the class.
 * entityListener parses the server's message as the requested type on success and the whole answer
 * as a ResultEntity on refusal. resultListener parses every answer as a ResultEntity, and
 * errorListener turns a failed request into null. The two teacher-invite methods report to a
 * CommonCallback instead. The growth home page is also written to LocalCache, and
 * getLocalGrowthData reads it back under the same key.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.callback.CommonCallback;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.BodyChartEntity;
import com.belsatra.weixiao21325.model.jentity.BodyDetailEntity;
import com.belsatra.weixiao21325.model.jentity.BodyListEntity;
import com.belsatra.weixiao21325.model.jentity.BodyMainEntity;
import com.belsatra.weixiao21325.model.jentity.ChartEntity;
import com.belsatra.weixiao21325.model.jentity.ExamScoreListEntity;
import com.belsatra.weixiao21325.model.jentity.FootprintsEntity;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2Entity;
import com.belsatra.weixiao21325.model.jentity.GrowthStyleEntity;
import com.belsatra.weixiao21325.model.jentity.PhysicalEntity;
import com.belsatra.weixiao21325.model.jentity.PhysicalListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherEntity;
import com.belsatra.weixiao21325.model.jentity.SiftCourseEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceListEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceStatusNewEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentListSeeEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherSendSomeInviteEntity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Requests of the growth space: scores, physical tests, body records, footprints, teacher
 * comments and invitations, the child's style and the growth home page. Each callback gets the
 * parsed entity, a ResultEntity when the server refuses, or null when the request fails.
 */
public class GrowthController extends BaseController {
    /**
     * Prefix of the LocalCache key for the growth home page; the student number is appended, so
     * number 1024 gives "growth_1024". requestGrowthData writes under this key and
     * getLocalGrowthData reads it, both with cache type 0, so the two must stay in step.
     */
    private static final String GROWTH_CACHE_KEY = "growth_";

    public void requestScores(String cid, long mid, long number, int begin, int size, ResultCallback callback) {
        // The exam report is parsed as GrowthMainEntity, the same type getExamScores and
        // getGrowthMain hand back, so one screen model can take any of the three.
        apiClient.getExamReport(cid, mid, number, begin, size, entityListener(GrowthMainEntity.class, callback), errorListener(callback));
    }

    public void getExamScores(String cid, long examId, long number, int begin, int size, ResultCallback callback) {
        apiClient.getExamScores(cid, examId, number, begin, size, entityListener(GrowthMainEntity.class, callback), errorListener(callback));
    }

    public void getGrowthMain(String cid, ResultCallback callback) {
        apiClient.getGrowthMain(cid, entityListener(GrowthMainEntity.class, callback), errorListener(callback));
    }

    public void loadScoreList(String cid, int start, int size, long number, ResultCallback callback) {
        apiClient.getScoreList(cid, start, size, number, entityListener(ExamScoreListEntity.class, callback), errorListener(callback));
    }

    public void loadExamScores(String cid, long courseId, long number, int page, int size, ResultCallback callback) {
        apiClient.getCourseScores(cid, courseId, number, page, size, entityListener(ExamScoreListEntity.class, callback), errorListener(callback));
    }

    public void requestScoreHistory(String cid, long mid, long number, ResultCallback callback) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ChartEntity> at run
        // time, which a class literal cannot carry, so the callback receives a list of ChartEntity
        // rather than a single object.
        apiClient.getScoreHistory(cid, mid, number, entityListener(new TypeToken<ArrayList<ChartEntity>>() {}.getType(), callback), errorListener(callback));
    }

    public void getScoreChart(String cid, long courseId, long number, ResultCallback callback) {
        apiClient.getScoreChart(cid, courseId, number, entityListener(new TypeToken<ArrayList<ChartEntity>>() {}.getType(), callback), errorListener(callback));
    }

    public void getSiftCourses(String cid, long number, ResultCallback callback) {
        apiClient.getSiftCourses(cid, number, entityListener(new TypeToken<ArrayList<SiftCourseEntity>>() {}.getType(), callback), errorListener(callback));
    }

    public void requestPhysical(long cid, int mid, long number, ResultCallback callback) {
        // Unlike the long mid of requestScores, mid here is an int and is passed to apiClient as
        // one.
        apiClient.getPhysicalReport(cid, mid, number, entityListener(PhysicalEntity.class, callback), errorListener(callback));
    }

    public void getPhysicalDetail(long cid, long pid, long number, ResultCallback callback) {
        apiClient.getPhysicalDetail(cid, pid, number, entityListener(PhysicalEntity.class, callback), errorListener(callback));
    }

    public void getPhysicalList(long cid, int offset, int size, long number, ResultCallback callback) {
        apiClient.getPhysicalList(cid, offset, size, number, entityListener(PhysicalListEntity.class, callback), errorListener(callback));
    }

    public void loadBodyChart(long cid, long number, ResultCallback callback) {
        apiClient.getBodyChart(cid, number, entityListener(new TypeToken<ArrayList<BodyChartEntity>>() {}.getType(), callback), errorListener(callback));
    }

    public void loadBodyCompareChart(long cid, long number, ResultCallback callback) {
        apiClient.getBodyCompareChart(cid, number, entityListener(new TypeToken<ArrayList<BodyChartEntity>>() {}.getType(), callback), errorListener(callback));
    }

    public void loadBodyMain(long cid, long number, ResultCallback callback) {
        apiClient.getBodyMain(cid, number, entityListener(BodyMainEntity.class, callback), errorListener(callback));
    }

    public void getBodyList(long cid, int offset, int size, long number, ResultCallback callback) {
        apiClient.getBodyList(cid, offset, size, number, entityListener(BodyListEntity.class, callback), errorListener(callback));
    }

    public void getBodyDetail(long cid, long pid, long number, ResultCallback callback) {
        apiClient.getBodyDetail(cid, pid, number, entityListener(BodyDetailEntity.class, callback), errorListener(callback));
    }

    public void addBodyRecord(long cid, long number, String height, String weight, String left, String right, ResultCallback callback) {
        // resultListener does not look at the success flag: the caller always gets a ResultEntity
        // and must read it to tell whether the record was saved.
        apiClient.addBodyRecord(cid, number, height, weight, left, right, resultListener(callback), errorListener(callback));
    }

    public void editBodyRecord(long pid, String height, String weight, String left, String right, ResultCallback callback) {
        apiClient.editBodyRecord(pid, height, weight, left, right, resultListener(callback), errorListener(callback));
    }

    /**
     * Tells the server that the physical result was opened; nothing waits for the answer.
     */
    public void markPhysicalRead(long mid, long pid) {
        // Both listeners are built with a null callback, so the answer is parsed and dispatched
        // with no receiver; callers of this method get nothing back.
        apiClient.markPhysicalRead(mid, pid, resultListener(null), errorListener(null));
    }

    public void getFootprints(long cid, int offset, int size, long number, int tag, ResultCallback callback) {
        apiClient.getFootprints(cid, offset, size, number, tag, entityListener(FootprintsEntity.class, callback), errorListener(callback));
    }

    public void getChildStyle(long number, long cid, ResultCallback callback) {
        apiClient.getChildStyle(number, cid, entityListener(GrowthStyleEntity.class, callback), errorListener(callback));
    }

    public void saveChildStyle(long userId, int imageNum, long cid, ResultCallback callback) {
        apiClient.saveChildStyle(userId, imageNum, cid, resultListener(callback), errorListener(callback));
    }

    public void loadSpaceList(long cid, ResultCallback callback) {
        apiClient.getSpaceList(cid, entityListener(new TypeToken<ArrayList<SpaceListEntity>>() {}.getType(), callback), errorListener(callback));
    }

    public void loadSpaceStatus(long cid, ResultCallback callback) {
        apiClient.getSpaceStatus(cid, entityListener(SpaceStatusNewEntity.class, callback), errorListener(callback));
    }

    public void fetchTeacherComments(long number, long cid, ResultCallback callback) {
        apiClient.getCommentTags(number, cid, entityListener(TeacherCommentEntity.class, callback), errorListener(callback));
    }

    /**
     * type 1 sends a free-text comment, type 2 answers the invitation commentId with one text per
     * invited tag; contents is the JSON of a SendCommentEntity.
     */
    public void submitTeacherComments(long number, long cid, long type, long commentId, String contents, ResultCallback callback) {
        // A successful answer is parsed as TeacherSendSomeInviteEntity, not as the ResultEntity
        // most other writes here return; a refusal still comes back as a ResultEntity through
        // entityListener.
        apiClient.submitTeacherComments(number, cid, type, commentId, contents, entityListener(TeacherSendSomeInviteEntity.class, callback), errorListener(callback));
    }

    public void fetchCommentList(long number, long cid, long commentId, ResultCallback callback) {
        apiClient.getTeacherCommentList(number, cid, commentId, entityListener(TeacherCommentListSeeEntity.class, callback), errorListener(callback));
    }

    public void loadSelectingTeachers(long schoolId, long userId, final CommonCallback callback) {
        apiClient.getInviteTeachers(schoolId, userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    // On success the callback gets code 0, the parsed SelectingTeacherEntity as
                    // data, an empty third argument and the raw message string as the fourth, so
                    // the caller may use either the entity or the unparsed JSON.
                    callback.onJSuccess(0, JsonUtils.fromJson(getMessage(content), SelectingTeacherEntity.class), "", getMessage(content), null);
                } else {
                    // A refusal reaches onJError with code 0 and the server's message text, the
                    // same code the network error listener uses.
                    callback.onJError(0, getMessage(content));
                }
            }
        }, commonErrorListener(callback));
    }

    /**
     * invite is the JSON of a SendInviteEntity: the chosen teachers, each with the tags asked for.
     */
    public void sendInvite(long schoolId, long userId, String invite, final CommonCallback callback) {
        apiClient.sendTeacherInvite(schoolId, userId, invite, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole answer is parsed as a ResultEntity whether or not the server accepted
                // the invite, and is always passed to onJSuccess; the caller tells acceptance from
                // refusal by reading the entity.
                ResultEntity result = JsonUtils.fromJson(response.toString(), ResultEntity.class);
                callback.onJSuccess(0, result, result.getMessage(), "", null);
            }
        }, commonErrorListener(callback));
    }

    /**
     * The growth home page of the student as last received, or null when none was saved.
     */
    public GrowthMainV2Entity getLocalGrowthData(long number) {
        // Cache type 0 matches the type requestGrowthData saves with; an empty or missing entry
        // gives null rather than an empty entity.
        String content = LocalCache.getInstance().loadByKey(0, GROWTH_CACHE_KEY + number);
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        // The cache holds the whole server answer, not just its message, so getMessage is applied
        // here exactly as in the live path before parsing.
        return JsonUtils.fromJson(getMessage(content), GrowthMainV2Entity.class);
    }

    public void requestGrowthData(final long number, final ResultCallback callback) {
        apiClient.getGrowthData(number, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    // Only accepted answers are saved, and in full, before the callback runs; a
                    // refused or failed request leaves the last good page in the cache for
                    // getLocalGrowthData.
                    LocalCache.getInstance().saveByKey(content, GROWTH_CACHE_KEY + number, 0);
                    dispatchCallback(callback, JsonUtils.fromJson(getMessage(content), GrowthMainV2Entity.class));
                } else {
                    // A refusal is not cached and reaches the caller as a ResultEntity, so the
                    // callback must check the type of the object it receives.
                    dispatchCallback(callback, JsonUtils.fromJson(content, ResultEntity.class));
                }
            }
        }, errorListener(callback));
    }

    /**
     * Parses the message as type (a class, or a list type from a TypeToken) on success, and the
     * whole answer as a ResultEntity otherwise.
     */
    private Response.Listener<JSONObject> entityListener(final Type type, final ResultCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                if (isSuccess(content)) {
                    // type may be a Class or a TypeToken list type, since fromJson takes a
                    // java.lang.reflect.Type; only the message part of the answer is parsed, not
                    // its status fields.
                    dispatchCallback(callback, JsonUtils.fromJson(getMessage(content), type));
                } else {
                    // On refusal the whole answer, status and message together, becomes the
                    // ResultEntity, so the caller can show the server's reason.
                    dispatchCallback(callback, JsonUtils.fromJson(content, ResultEntity.class));
                }
            }
        };
    }

    private Response.Listener<JSONObject> resultListener(final ResultCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Used for writes that return no data of their own: success and refusal alike
                // become a ResultEntity, so the caller has to read it to see the outcome.
                dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
            }
        };
    }

    private Response.ErrorListener errorListener(final ResultCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, a timeout or an HTTP failure, reaches the caller as null,
                // which is how callers tell a failed request from a refused one (ResultEntity) or
                // a success (parsed entity).
                dispatchCallback(callback, null);
            }
        };
    }

    private Response.ErrorListener commonErrorListener(final CommonCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The text is the app's own network_or_server_error string, not a server message,
                // and the code is 0 as it is for refusals in loadSelectingTeachers.
                callback.onJError(0, MainApplication.getContext().getString(R.string.network_or_server_error));
            }
        };
    }
}
