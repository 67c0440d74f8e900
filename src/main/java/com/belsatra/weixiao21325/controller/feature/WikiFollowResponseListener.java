/*
 * Parses the whole follow reply into ResultEntity, without the isSuccess and message split that
 * the other wiki listeners use. It calls the callback exactly once per reply, null included.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.fragment.WatchfulPeopleFragment;
import com.belsatra.weixiao21325.view.fragment.WikiBookFragment;

import org.json.JSONObject;

/**
 * Reports a follow reply as ResultEntity whatever its status; the caller reads success from it.
 * A follow or unfollow that succeeded tells the subscribed books and people lists to reload.
 */
class WikiFollowResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiFollowResponseListener(WikiController keController, ResultCallback callback)
    {
        owner = keController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (object != null)
        {
            ResultEntity entity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
            // When parsing yields null or result is false, nothing is broadcast, but the callback
            // still receives that entity, which may be null.
            if (entity != null && entity.result)
            {
                // The application context is used because this listener holds no Context of its
                // own.
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MainApplication.getContext());
                // Both broadcasts go out before the callback runs, so the reload request is
                // already sent even if the callback throws.
                manager.sendBroadcast(new Intent(WikiBookFragment.ACTION_UPDATE_BOOK));
                manager.sendBroadcast(new Intent(WatchfulPeopleFragment.ACTION_UPDATE_SUBUID_PLE));
            }
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            owner.dispatchCallback(callback, null);
        }
    }
}
