package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.model.jentity.FeedbackEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the user's feedback to the school app: whether it has replies not yet read. Each
 * screen that shows the feedback badge listens while it is alive; a new listener makes the manager
 * ask the server, keep the badge flag in UserSession and tell every listener.
 */
public class FeedbackManager extends BaseController {

    /**
     * Told when the feedback state has been fetched; listeners implement either name.
     */
    public interface FeedbackListener {
        /**
         * The default forwards to the other name, so a listener that overrides only
         * onFeedbackUpdated still hears the change. Overriding neither gives a no-op.
         */
        default void onFeedbackChanged(FeedbackEntity data) {
            onFeedbackUpdated(data);
        }

        default void onFeedbackUpdated(FeedbackEntity data) {
        }
    }

    private static FeedbackManager instance;
    private final List<FeedbackListener> listeners = new ArrayList<>();

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    /**
     * A listener is never added twice, but every call still asks the server, so each screen that
     * registers gets a fresh state.
     */
    public void addListener(FeedbackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        requestFeedback();
    }

    public void registerListener(FeedbackListener listener) {
        addListener(listener);
    }

    public void removeListener(FeedbackListener listener) {
        listeners.remove(listener);
    }

    public void unregisterListener(FeedbackListener listener) {
        removeListener(listener);
    }

    /** A failed request leaves the badge as it was and tells no one. */
    private void requestFeedback() {
        apiClient.getFeedbackStatus(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null || !isSuccess(response.toString())) {
                    return;
                }
                String message = getMessage(response.toString());
                try {
                    // The badge flag is stored before any listener hears. A message that is not a
                    // JSON object stops here, so neither the flag nor the listeners change.
                    UserSession.getInstance().setNewFeedbackReply(new JSONObject(message).optInt("unread") > 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                FeedbackEntity entity = JsonUtils.fromJson(message, FeedbackEntity.class);
                // This iterates over a copy, so a listener may remove itself, or add another,
                // during the callback.
                for (FeedbackListener listener : new ArrayList<>(listeners)) {
                    listener.onFeedbackChanged(entity);
                }
            }
        }, null);
    }
}
