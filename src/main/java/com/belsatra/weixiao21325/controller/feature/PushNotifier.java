/*
 * Turns push payload JSON into notice records handed to ActionLogger. Both methods read title, an
 * optional description, tid and mid. The course variant also reads cid, and it only runs when
 * SessionUtils.isPermissionGranted() returns true. A missing required key or a value of the wrong
 * type throws inside the try, so nothing is recorded for that payload.
 */
package com.belsatra.weixiao21325.controller.feature;

import org.json.JSONObject;

public class PushNotifier {
    private static PushNotifier instance;

    private PushNotifier() {

    }

    public static PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }

    public void showNotice(JSONObject json) {
        try {
            String title = json.getString("title");
            String defaultDesc = "您有新的" + title;
            // Without a description the text is built from the title: title "作业" gives "您有新的作业".
            String description = json.has("description") ? json.getString("description") : defaultDesc;
            // tid is passed on as the notice id and mid as the second id, in that order.
            long nid = json.getLong("tid");
            long cnid = json.getLong("mid");
            ActionLogger.getInstance().recordNotice(description, title, nid, cnid);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void showCourseNotice(JSONObject json) {
        // When permission is not granted the payload is ignored without being parsed.
        if (SessionUtils.isPermissionGranted()) {
            try {
                String title = json.getString("title");
                String cid = json.getString("cid");
                String defaultDesc = "您有新的" + title;
                String description = json.has("description") ? json.getString("description") : defaultDesc;
                long nid = json.getLong("tid");
                long cnid = json.getLong("mid");
                ActionLogger.getInstance().recordCourseNotice(description, title, cid, nid, cnid);
            } catch (Exception e) {

            }
        }
    }

}
