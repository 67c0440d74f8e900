/*
 * Keeps the app's module list and fetches module-related data for screens. At construction the
 * list is loaded from ModuleRepository on a single-thread executor, and getModules requests it
 * from the server when it is empty or was loaded for another user. School page, circle and explore
 * data may be read from LocalCache and dispatched before the network request, so a callback can be
 * called once with cached data and again with the server's answer.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.content.Intent;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ExploreModuleEntity;
import com.belsatra.weixiao21325.model.jentity.ModuleEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentEntityV3;
import com.belsatra.weixiao21325.model.settings.ModuleRepository;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleManager extends BaseController {
    public static final String moduleChangedAction = "ACTION_MODULE_CHANGED";
    /**
     * A single thread runs loadModulesAsync and updateModules jobs one at a time in queued order,
     * so a list update never overlaps a load.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Package-private, along with moduleRepository and cachedUserId, so ModuleLoadTask can assign
     * them from the executor thread.
     */
    ArrayList<ModuleEntity> modules;
    ModuleRepository moduleRepository;
    long cachedUserId;
    private static ModuleManager instance;

    private ModuleManager() {
        // Starts empty so getModules has a list to return before the background load assigns the
        // repository's result.
        modules = new ArrayList<ModuleEntity>();
        moduleRepository = new ModuleRepository();
        loadModulesAsync();
    }

    public static ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    private void loadModulesAsync() {
        ModuleLoadTask task = new ModuleLoadTask(this);
        Thread t = new Thread(task);
        executor.execute(t);
    }

    /**
     * Returns the list as it is now instead of waiting. If the session's user id differs from
     * cachedUserId (for example 0 before ModuleLoadTask has run, against a user id of 5), the list
     * becomes empty, and an empty or null list sends requestModules(true).
     */
    public ArrayList<ModuleEntity> getModules() {
        long newUserId = UserSession.getInstance().getUserId();
        if (cachedUserId != newUserId) modules = new ArrayList<ModuleEntity>();
        if (modules == null || modules.isEmpty()) requestModules(true);
        return modules;
    }

    public void broadcastModuleChanged() {
        Intent intent = new Intent(moduleChangedAction);
        // The ArrayList travels as a Serializable extra, so every ModuleEntity in it must be
        // serializable when the broadcast is sent.
        intent.putExtra("list", modules);
        MainApplication.getContext().sendBroadcast(intent);
    }

    public void broadcastChatChanged() {
        Intent intent = new Intent("ACTION_CHAT_CHANGED");
        intent.putExtra("list", modules);
        MainApplication.getContext().sendBroadcast(intent);
    }

    public void updateModules(List<ModuleEntity> e) {
        ListRefreshRunnable runner = new ListRefreshRunnable(this, e);
        Thread t = new Thread(runner);
        executor.execute(t);
    }
    public void requestModules(boolean forceRefresh) {
        SchoolFragmentCallback callback = new SchoolFragmentCallback(this, forceRefresh);
        RefreshErrorCallback onError = new RefreshErrorCallback(this, forceRefresh);
        ApiClient.getInstance().getModules(callback, onError);
    }

    public void fetchModules(ResultCallback cb) {
        // Cached school data is dispatched synchronously first; the network result then arrives
        // through SchoolFragmentV3Callback, and a failed request goes to
        // CachedSchoolFragmentCallback.
        loadCachedSchoolFragment(cb);
        ApiClient.getInstance().getSchoolFragment(new SchoolFragmentV3Callback(this, cb), new CachedSchoolFragmentCallback(this, cb));
    }

    public void loadCachedSchoolFragment(ResultCallback cb) {
        String key = "39_" + AppConfig.schoolId;
        String CachedContent = LocalCache.getInstance().getByKey(0, key);
        if (!StringUtils.isEmpty(CachedContent)) {
            SchoolFragmentEntityV3 result = (SchoolFragmentEntityV3) JsonUtils.fromJson(getMessage(CachedContent),
                    SchoolFragmentEntityV3.class);
            dispatchCallback(cb, result);
        }
    }

    public void requestModuleItems(int moduleType, int pageIndex, ResultCallback callback) {
        apiClient.getModuleItems(moduleType, pageIndex, new SchoolPreviewNewsCallback(this, callback), new NullResultCallback(this, callback));
    }

    // Removes the first module of type 9.
    private ArrayList<ModuleEntity> removeHiddenModules(ArrayList<ModuleEntity> module) {
        // The break right after remove ends the for-each loop before its iterator advances again,
        // which avoids a ConcurrentModificationException and limits the removal to one module.
        for (ModuleEntity mod : module) {
            if (mod.type == 9) {
                module.remove(mod);
                break;
            }
        }
        return module;
    }

    /**
     * Module icons and links may come as addresses relative to the server; they are made full
     * addresses on AppConfig.API_URL so the list can be shown and opened as it is stored.
     */
    ArrayList<ModuleEntity> storeLocalUris(ArrayList<ModuleEntity> modules) {
        for (ModuleEntity module : modules) {
            module.icon = toServerUri(module.icon);
            module.url = toServerUri(module.url);
        }
        return modules;
    }

    /**
     * Only non-empty values without :// are prefixed, with no separator added; for example
     * img/a.png becomes AppConfig.API_URL followed directly by img/a.png.
     */
    private String toServerUri(String uri) {
        if (StringUtils.isEmpty(uri) || uri.contains("://")) {
            return uri;
        }
        return AppConfig.API_URL + uri;
    }

    /**
     * The user's classes (or departments) with the pending class applications: hands back a
     * MyClassListEntity, a ResultEntity with the server's refusal, or null.
     */
    public void loadClassList(ResultCallback cb) {
        apiClient.getClassList(new ClassListResponseListener(this, cb), new ModuleFetchErrorListener(this, cb));
    }

    public void fetchDepartmentModules(ResultCallback cb) {
        ApiClient.getInstance().getDepartmentModules(new TabNamesCallback(this, cb), new ModuleFetchErrorListener(this, cb));
    }

    public void fetchClassModules(ResultCallback cb) {
        ApiClient.getInstance().getClassModules(new ModuleResultResponseListener(this, cb), new ModuleCallbackErrorListener(this, cb));
    }

    public String getModuleNameByType(int moduleType) {
        // Going through getModules means a lookup can start a server request when the list is
        // empty or was loaded for another user.
        List<ModuleEntity> moduleEntities = getModules();
        if (moduleEntities != null) {
            for (ModuleEntity entity : moduleEntities) {
                if (entity.type == moduleType) {
                    return entity.name;
                }
            }
        }
        // Returned both when no module has that type and when the list is still empty, such as a
        // lookup made before the background load finishes.
        return "";
    }

    public String getListTitle() {
        return ThemeManager.getInstance().isDepartmentMode() ? "部门列表" : "班级列表";
    }


    public void loadCircleModules(boolean loadOnline, ResultCallback cb) {
        String cachedContent = LocalCache.getInstance().getByType(0, 41);
        // Only an offline call shows the type-41 cache first; loadOnline skips it and waits for
        // the server, and cached text that is not valid JSON is skipped without a callback.
        if (!loadOnline) {
            if (!StringUtils.isEmpty(cachedContent)) {
                try {
                    parseExploreModules(new JSONObject(cachedContent), cb);
                } catch (JSONException e) {
                }
            }
        }

        // The request is sent in both cases; loadOnline and the cached text are passed along so
        // CircleModuleResponseListener can skip a null dispatch when cached data was already
        // delivered.
        ApiClient.getInstance().getCircleModules(new CircleModuleResponseListener(this, cb, loadOnline, cachedContent),
                new ClassroomCallbackFailed(this, loadOnline, cachedContent, cb));

    }

    public void loadExploreModules(boolean loadOnline, ResultCallback cb) {
        String explorTabs = LocalCache.getInstance().getByType(0, 25);
        if (!loadOnline) {
            if (!StringUtils.isEmpty(explorTabs)) {
                try {
                    parseExploreModules(new JSONObject(explorTabs), cb);
                } catch (JSONException e) {
                }
            }
        }
        ApiClient.getInstance().getExploreModules(new ClassroomCallbackJson(this, cb, loadOnline, explorTabs), new ClassroomCallbackError(this, loadOnline, explorTabs, cb));
    }


    public void parseExploreModules(JSONObject tabs, ResultCallback cb) {
        // Expects tabs shaped as {"message":[[obj, obj],[obj]]}: each inner array becomes one list
        // in the same order, so that example gives two lists of sizes 2 and 1.
        ArrayList<ArrayList<ExploreModuleEntity>> datas = new ArrayList<ArrayList<ExploreModuleEntity>>();
        try {
            JSONArray messageArray = tabs.getJSONArray("message");
            for (int i = 0, size1 = messageArray.length(); i < size1; i++) {
                JSONArray moduleArray = messageArray.getJSONArray(i);
                ArrayList<ExploreModuleEntity> moduleEntities = new ArrayList<ExploreModuleEntity>();
                datas.add(moduleEntities);
                for (int j = 0, size2 = moduleArray.length(); j < size2; j++) {
                    ExploreModuleEntity entity = (ExploreModuleEntity) JsonUtils.fromJson(
                            moduleArray.getJSONObject(j).toString(),
                            ExploreModuleEntity.class);
                    moduleEntities.add(entity);
                }
            }
        } catch (JSONException e) {
            dispatchCallback(cb, null);
        }
        dispatchCallback(cb, datas);
    }
}
