package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Leave requests: apply, edit and send again, load one request with its approval process, audit,
 * transfer or revoke a request. Times are unix seconds; the auditor is "sid:id" and the people
 * informed are a comma-separated list of "sid:id".
 */
public class LeaveController extends BaseController {
    private static LeaveController instance;

    /**
     * Created on first use without locking, unlike LocalCache.getInstance; the instance then lives
     * for the process.
     */
    public static LeaveController getInstance() {
        if (instance == null) {
            instance = new LeaveController();
        }
        return instance;
    }

    public void applyLeave(String start, String end, String day, String hour, String minute, int type,
                           String note, String auditor, String carbon, ResultCallback callback) {
        // Any reply, accepted or refused, reaches the callback as a ResultEntity; failed requests
        // go to LeaveErrorListener.
        apiClient.applyLeave(start, end, day, hour, minute, type, note, auditor, carbon,
                new ResultListener(callback), new LeaveErrorListener(this, callback));
    }

    public void updateLeave(long lid, String start, String end, String day, String hour, String minute, int type,
                            String note, String auditor, String carbon, ResultCallback callback) {
        // Same fields as applyLeave, plus lid, the request that is edited and sent again.
        apiClient.updateLeave(lid, start, end, day, hour, minute, type, note, auditor, carbon,
                new ResultListener(callback), new LeaveErrorListener(this, callback));
    }

    /**
     * Hands the callback a LeaveDetailEntity, a ResultEntity when refused, or null.
     */
    public void loadDetail(long lid, ResultCallback callback) {
        // Separate listeners, because success here parses a LeaveDetailEntity rather than a plain
        // ResultEntity.
        apiClient.getLeaveDetail(lid,
                new LeaveDetailResponseListener(this, callback), new LeaveDetailErrorListener(this, callback));
    }

    /**
     * type 0 agrees to the request, 1 refuses it.
     */
    public void auditLeave(int type, long lid, ResultCallback callback) {
        // An empty remark, not null, is sent when none is given.
        auditLeave(type, lid, "", callback);
    }

    /**
     * Like auditLeave, with the auditor's remark kept in the approval process.
     */
    public void auditLeave(int type, long lid, String note, ResultCallback callback) {
        // type is passed on as is; nothing here limits it to 0 or 1.
        apiClient.auditLeave(type, lid, note,
                new ResultListener(callback), new LeaveErrorListener(this, callback));
    }

    /**
     * Hands a pending request on to another auditor ("sid:id").
     */
    public void transferLeave(long lid, String auditor, String note, ResultCallback callback) {
        apiClient.transferLeave(lid, auditor, note,
                new ResultListener(callback), new LeaveErrorListener(this, callback));
    }

    /**
     * The applicant takes back a request that is still pending.
     */
    public void revokeLeave(long lid, ResultCallback callback) {
        apiClient.revokeLeave(lid,
                new ResultListener(callback), new LeaveErrorListener(this, callback));
    }

    /**
     * Reads the whole reply as a ResultEntity; a null reply gives null.
     */
    private class ResultListener implements Response.Listener<JSONObject> {
        /**
         * Shared by every call except loadDetail.
         */
        private final ResultCallback callback;

        ResultListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            // No success check: a refused request also arrives as a ResultEntity, so the caller
            // must tell acceptance from refusal inside the entity.
            dispatchCallback(callback, response == null ? null : JsonUtils.fromJson(response.toString(), ResultEntity.class));
        }
    }
}
