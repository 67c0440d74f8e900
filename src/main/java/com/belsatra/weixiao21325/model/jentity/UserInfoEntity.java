package com.belsatra.weixiao21325.model.jentity;

import com.belsatra.weixiao21325.model.settings.UserSession;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's info, handed to web pages as JSON.
 */
public class UserInfoEntity {
    /**
     * Reads the UserSession singleton again on every call, so the JSON reflects the session at
     * that moment and holds no state of its own.
     */
    public String getJson() {
        UserSession session = UserSession.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("uid", session.getUid());
            json.put("username", session.getUsername());
            json.put("name", session.getName());
            json.put("avatar", session.getAvatar());
            json.put("usertype", session.getUserType());
            json.put("sid", session.getSchoolId());
            json.put("cid", session.getCid());
            json.put("classname", session.getClassName());
            json.put("student_number_id", session.getStudentNumberId());
            json.put("student_name", session.getStudentName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
