/*
 * Singleton front end that turns each public fetch into an ApiClient call with a listener pair
 * tied to this manager and the caller's callback. List-style fetches can first read cached text
 * from LocalCache and queue it for parsing before the network call. handleResponse and
 * readCacheOrFail choose between parsing a fresh body, returning an error ResultEntity, falling
 * back to the cache, or reporting null. All background tasks share one worker thread.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class WikiRequestManager extends BaseRequestHelper {
    /**
     * One worker thread, so tasks run one at a time in submission order; a cache task queued in
     * refreshHome or fetchRecommend finishes before any task queued after it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private static WikiRequestManager instance = null;

    public static WikiRequestManager getInstance() {
        if (instance == null) {
            instance = new WikiRequestManager();
        }
        return instance;
    }

    public void fetchByKey(String sid, String op, final ResultCallback callback) {
        // The configured API_URL goes in as the second argument and the caller's sid as the third,
        // after op.
        String sid_value = AppConfig.API_URL;

        ApiClient.getInstance().request(op, sid_value, sid, null, new KeyResponseListener(this, callback), new KeyErrorListener(this, callback));
    }

    public void fetchByUid(long uid, String sid, final ResultCallback callback) {
        ApiClient.getInstance().requestByUid(uid, sid, null, new UidResponseListener(this, callback), new UidErrorListener(this, callback));
    }

    public void fetchByName(String name, final ResultCallback callback) {
        ApiClient.getInstance().requestByName(name, null, new NameResponseListener(this, callback), new NameErrorListener(this, callback));
    }

    public void addFriend(long uid, String sid, final ResultCallback callback) {
        ApiClient.getInstance().requestAddFriendByUid(uid, sid, null, new AddFriendUidResponseListener(this, callback), new AddFriendUidErrorListener(this, callback));
    }

    public void addFriend(long uid, final ResultCallback callback) {
        ApiClient.getInstance().addFriend(uid, null, new AddFriendResponseListener(this, callback), new AddFriendErrorListener(this, callback));
    }

    public void fetchFriends(long uid, final ResultCallback callback) {
        ApiClient.getInstance().requestFriends(uid, null, new FriendsResponseListener(this, callback), new FriendsErrorListener(this, callback));
    }

    public void fetchFans(long uid, final ResultCallback callback) {
        ApiClient.getInstance().requestFans(uid, null, new FansResponseListener(this, callback), new FansErrorListener(this, callback));
    }

    public void fetchMyProfile(final ResultCallback callback) {
        String sid_value = AppConfig.API_URL;
        long uid = UserSession.getInstance().getUid();
        // The session uid is turned into text by concatenation, so 42 becomes "42".
        ApiClient.getInstance().requestMyProfile(sid_value, "" + uid, null, new MyProfileResponseListener(this, callback), new MyProfileErrorListener(this, callback));
    }

    public void fetchProfileView(long uid, String sid, final ResultCallback callback) {
        ApiClient.getInstance().requestProfile("Profile", "view", uid, sid, new ProfileViewResponseListener(this, callback), new ProfileViewErrorListener(this, callback));
    }

    public int getLayoutType() {
        return ThemeManager.getInstance().isGridLayout() ? 2 : 3;
    }

    private void runInBackground(String responseString, ResultCallback callback, boolean isRefresh) {
        // The Thread is never started itself; the executor calls its run method on its own worker,
        // so the Thread only wraps the BackgroundTask.
        final Thread thread = new Thread(new BackgroundTask(this, responseString, isRefresh, callback));
        executor.execute(thread);
    }

    public void refreshHome(final ResultCallback callback) {
        boolean shouldRefresh = true;
        // Reads cache key 40 and queues it on the executor before getHome is called.
        readCacheThen(callback, shouldRefresh, true);
        apiClient.getHome(new HomeResponseListener(this, callback), new HomeErrorListener(this, callback));
    }

    public void loadMore(final ResultCallback callback) {
        // Passes false as loadMore, so readCacheThen skips the cache and only the list request is
        // sent.
        boolean loadMore = false;
        loadList(loadMore, callback);
    }

    /**
     * Reads the local cache first when loadMore is set, then requests the list from the server.
     */
    public void loadList(boolean loadMore, final ResultCallback callback) {
        // A false shouldRefresh selects cache key 29 in readCacheThen. The same loadMore flag also
        // goes to ListErrorListener.
        boolean shouldRefresh = false;
        readCacheThen(callback, shouldRefresh, loadMore);
        apiClient.getList(new ListResponseListener(this, callback), new ListErrorListener(this, callback, loadMore));
    }

    private void readCacheThen(ResultCallback callback, boolean shouldRefresh, boolean reloadFromCache) {
        // Nothing happens unless reloadFromCache is set, and a null cache entry is skipped without
        // calling back.
        if (reloadFromCache) {
            String cache = LocalCache.getInstance().get(0, shouldRefresh
                    ? 40
                            : 29);
            if (cache != null) {
                runInBackground(cache, new CacheThenCallback(this, callback), shouldRefresh);
            }
        }
    }

    /**
     * Reads the cache before checking the flag. With reloadFromCache set, it reports null only
     * when the cache is empty and otherwise does nothing. Without it, cached text is parsed in the
     * background, or null is reported when there is none. Example: shouldRefresh false,
     * reloadFromCache false and an entry under 29 queue a CacheOrFailCallback task.
     */
    void readCacheOrFail(ResultCallback callback, boolean shouldRefresh, boolean reloadFromCache) {
        String cache = LocalCache.getInstance().get(0, shouldRefresh
                ? 40
                        : 29);
        if (reloadFromCache) {
            if (cache == null) {
                dispatchCallback(callback, null);
            }
            return;
        }
        if (cache != null) {
            runInBackground(cache, new CacheOrFailCallback(this, callback), shouldRefresh);
        } else {
            dispatchCallback(callback, null);
        }
    }

    void handleResponse(JSONObject response, ResultCallback callback, boolean shouldRefresh) {
        if (response != null) {
            String responseString = response.toString();
            // A true result flag sends the body to a background task. Otherwise the whole body
            // becomes a ResultEntity, delivered at once on the calling thread.
            if (isSuccess(responseString)) {
                runInBackground(responseString, new HandleResponseCallback(this, callback), shouldRefresh);
            } else {
                dispatchCallback(callback, (ResultEntity) JsonUtils.fromJson(response.toString(),
                        ResultEntity.class));
            }
        } else {
            // With no response, falls back to the cache for the same shouldRefresh key and reports
            // null when nothing is stored.
            readCacheOrFail(callback, shouldRefresh, false);
        }
    }

    void startSyncRequest(String responseString, ResultCallback callback) {
        // Passes true as the cacheOrFail flag of ThreadTask, whereas fetchRecommend passes false
        // for its cached copy.
        boolean cacheOrFail = true;
        runInThread(cacheOrFail, responseString, callback);
    }

    private void runInThread(boolean cacheOrFail, String responseString, ResultCallback callback) {
        final Thread thread = new Thread(new ThreadTask(this, cacheOrFail, responseString, callback));
        executor.execute(thread);
    }

    public void fetchRecommend(final ResultCallback callback) {
        // Cache key 30; the cached copy is queued on the executor before the recommend request is
        // sent.
        String cache = LocalCache.getInstance().get(0, 30);
        if (cache != null) {
            runInThread(false, cache, new RecommendCacheCallback(this, callback));
        }
        apiClient.getRecommend(new RecommendResponseListener(this, callback), new RecommendErrorListener(this, callback));
    }

    public void fetchHot(final ResultCallback callback) {
        apiClient.getHot(new HotResponseListener(this, callback), new HotErrorListener(this, callback));
    }

    final void startNetworkThread(String responseString, ResultCallback callback) {
        // As in the other helpers, the Thread only wraps a NetworkTask and is run by the single
        // executor.
        Thread thread = new Thread(new NetworkTask(this, responseString, callback));
        executor.execute(thread);
    }

    public void fetchTopics(final ResultCallback callback) {
        apiClient.getTopics(new TopicsResponseListener(this, callback), new TopicsErrorListener(this, callback));
    }
}
