package com.belsatra.weixiao21325;

import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.checkin.CheckInActivity;
import com.belsatra.weixiao21325.view.activity.classes.ClassNewsActivity;
import com.belsatra.weixiao21325.view.activity.classes.HomeworkListActivity;
import com.belsatra.weixiao21325.view.activity.forums.ForumsListActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.BodyMainActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.SpaceListActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.SpaceStatusActivity;
import com.belsatra.weixiao21325.view.activity.leave.LeaveActivity;
import com.belsatra.weixiao21325.view.activity.news.HeadlineListActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsListActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.activity.school2school.SchoolContactListActivity;
import com.belsatra.weixiao21325.view.activity.wiki.KnowledgePagerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide settings: the server address, the school, share resources and the module screens.
 * The server defaults to the production host; the system property "app.server" points it elsewhere.
 */
public class AppConfig {
    public static final String APP_ID = "weixiao21325";
    public static final String TEMP_PREFIX = APP_ID;
    public static final String DEFAULT_SID = "0";
    public static final String LOCAL_SCHOOL_ID = DEFAULT_SID;
    public static final String DEFAULT_CLICK_TARGET = "profile";
    /**
     * Read once when the class loads, so the "app.server" property must be set before anything
     * touches AppConfig. SHARE_ICON and SHARE_IMAGE are built from it and follow the same host.
     */
    public static final String API_URL = System.getProperty("app.server", "http://www.campus.example/open/index.php/");
    public static final String SHARE_ICON = API_URL + "static/share_icon.png";
    public static final String SHARE_IMAGE = API_URL + "static/share_image.png";

    public static boolean isTestServer = false;
    /**
     * Both copy isTestServer's value once, at class load. Setting isTestServer later leaves them
     * at their first value.
     */
    public static boolean isTestEnv = isTestServer;
    public static boolean isTestEnvironment = isTestServer;

    /**
     * schoolId and sid start out equal at "0" but are separate fields. getCommonParams sends only
     * sid.
     */
    public static String schoolId = DEFAULT_SID;
    public static String sid = DEFAULT_SID;
    public static String schoolName = "";
    public static String sessionId = "";
    public static String dialogTitle = "提示";
    public static String shareImageUrl = SHARE_IMAGE;

    /**
     * Module type to the screen that opens it.
     */
    public static final Map<Integer, Class<?>> moduleActivities = new HashMap<>();
    /**
     * Both aliases are the same map object as moduleActivities, so a put through any one of the
     * three shows in all.
     */
    public static final Map<Integer, Class<?>> moduleActivityMap = moduleActivities;
    public static final Map<Integer, Class<?>> moduleClasses = moduleActivities;

    static {
        // school news (the module with the unread badge) and class news
        moduleActivities.put(1, NewsListActivity.class);
        moduleActivities.put(14, ClassNewsActivity.class);
        // modules opened as web pages (url or html extra)
        for (int type : new int[]{23, 24, 30, 38, 10004, 10007, 10008, 10011, 12345}) {
            moduleActivities.put(type, WebViewActivity.class);
        }
        moduleActivities.put(40, CheckInActivity.class);
        moduleActivities.put(10013, LeaveActivity.class);
        // types of this project (the code opens no screen for them): work-tab modules for the
        // bureau's headlines, the schools kept as contacts, the school forums and the knowledge
        // library's pages (the followed wikis and people among them), and class modules
        // (they carry cid and mid) for homework, the growth space (its status page leads on to it),
        // the child's body records and the students' spaces
        moduleActivities.put(10101, HeadlineListActivity.class);
        moduleActivities.put(10102, SchoolContactListActivity.class);
        moduleActivities.put(10103, ForumsListActivity.class);
        moduleActivities.put(10104, KnowledgePagerActivity.class);
        moduleActivities.put(101, HomeworkListActivity.class);
        moduleActivities.put(102, SpaceStatusActivity.class);
        moduleActivities.put(103, BodyMainActivity.class);
        moduleActivities.put(104, SpaceListActivity.class);
    }

    /**
     * Query parameters that identify the signed-in user to web pages and the server.
     */
    public static String getCommonParams() {
        // uid and token are read on every call, so the string follows sign-in changes. Values are
        // joined as they are, without URL encoding. Example: uid 5 and token abc give
        // "uid=5&token=abc&sid=0&appid=weixiao21325".
        UserSession user = UserSession.getInstance();
        return "uid=" + user.getUid() + "&token=" + user.getToken() + "&sid=" + sid + "&appid=" + APP_ID;
    }

    /**
     * getUrlParams, getAuthParams and getParams all return exactly getCommonParams().
     */
    public static String getUrlParams() {
        return getCommonParams();
    }

    public static String getAuthParams() {
        return getCommonParams();
    }

    public static String getParams() {
        return getCommonParams();
    }

    /**
     * Only sessionId is cleared. sid, schoolId and the UserSession keep their values.
     */
    public static void exitApp() {
        sessionId = "";
    }

    public static void onAppExit() {
        exitApp();
    }
}
