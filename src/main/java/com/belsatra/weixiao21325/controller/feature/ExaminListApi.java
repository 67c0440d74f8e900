package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ExaminMessageEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * The approval inbox: the to-do items waiting for the signed-in user, and the paged list of all
 * approval messages. It keeps how far the message list has been loaded, so a load-more continues
 * after the last page.
 */
public class ExaminListApi extends BaseController {
    private static ExaminListApi instance;
    /**
     * Messages already loaded into the list; a first load starts again from 0.
     */
    private int loaded;

    public static ExaminListApi getInstance() {
        if (instance == null) {
            instance = new ExaminListApi();
        }
        return instance;
    }

    /**
     * mode 0 loads the first page, any other mode the next one; todo 1 asks for the to-do items
     * instead of the message list, 2 for one's own leave requests, 3 for the leave requests
     * waiting for one's approval. The callback gets an ExaminMessageEntity, a ResultEntity when
     * refused, or null.
     */
    public void getMessages(int mode, int size, final int todo, final ResultCallback callback) {
        // A to-do request or a first load always starts at 0. Any other call continues after what
        // is already loaded: with loaded 20 and size 20, the next page starts at 20.
        final int start = (todo == 1 || mode == 0) ? 0 : loaded;
        apiClient.getExaminMessages(start, size, todo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    dispatchCallback(callback, null);
                } else if (isSuccess(response.toString())) {
                    ExaminMessageEntity entity = JsonUtils.fromJson(getMessage(response.toString()), ExaminMessageEntity.class);
                    // The to-do list never moves the offset, so it can be fetched between pages of
                    // the message list without breaking load-more. The offset becomes start plus
                    // the items received; an empty page leaves it at start.
                    if (todo != 1 && entity != null && entity.list != null) {
                        loaded = start + entity.list.size();
                    }
                    dispatchCallback(callback, entity);
                } else {
                    dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchCallback(callback, null);
            }
        });
    }
}
