package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.InvertedDistrictEntity;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolEntity;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolNewsEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * School to school (校际): the schools the user keeps as contacts (favourites), the search for
 * schools, the schools by region, another school's news and adding or removing a school as a
 * favourite. Callbacks get the parsed data on success, the server's ResultEntity on a refusal and
 * null when the request fails.
 */
public class SchoolContactController extends BaseController {
    /**
     * The TypeToken keeps the element type, so Gson builds OtherSchoolEntity items rather than
     * plain maps.
     */
    private static final Type SCHOOL_LIST = new TypeToken<ArrayList<OtherSchoolEntity>>() {
    }.getType();

    /**
     * The same holds here, so Gson builds InvertedDistrictEntity items.
     */
    private static final Type REGION_LIST = new TypeToken<ArrayList<InvertedDistrictEntity>>() {
    }.getType();

    private static SchoolContactController instance;

    public static SchoolContactController getInstance() {
        if (instance == null) {
            instance = new SchoolContactController();
        }
        return instance;
    }

    /** The favourite schools: ArrayList of OtherSchoolEntity. */
    public void loadContacts(ResultCallback callback) {
        // Each request pairs a reply listener with NullErrorListener, so the callback hears back
        // on success, on a refusal and on failure.
        apiClient.getSchoolContacts(new DataListener(SCHOOL_LIST, callback), new NullErrorListener(callback));
    }

    /** Schools whose name holds the keyword, from start: ArrayList of OtherSchoolEntity. */
    public void searchSchools(String keyword, int start, int size, ResultCallback callback) {
        // start and size are passed on as given, for paging the search results.
        apiClient.searchSchools(keyword, start, size, new DataListener(SCHOOL_LIST, callback), new NullErrorListener(callback));
    }

    /** The regions the schools are in: ArrayList of InvertedDistrictEntity. */
    public void loadRegions(ResultCallback callback) {
        apiClient.getRegions(new DataListener(REGION_LIST, callback), new NullErrorListener(callback));
    }

    /** The schools of the region: ArrayList of OtherSchoolEntity. */
    public void loadRegionSchools(long id, ResultCallback callback) {
        apiClient.getRegionSchools(id, new DataListener(SCHOOL_LIST, callback), new NullErrorListener(callback));
    }

    /** The school's news and whether it is a favourite: OtherSchoolNewsEntity. */
    public void loadSchoolNews(String sid, ResultCallback callback) {
        // A single object, so its Class is enough as the Type.
        apiClient.getOtherSchoolNews(sid, new DataListener(OtherSchoolNewsEntity.class, callback), new NullErrorListener(callback));
    }

    /** ResultEntity. */
    public void addFavorite(String sid, ResultCallback callback) {
        // Adding needs only the outcome, so the whole reply is parsed as a ResultEntity whether it
        // succeeded or not.
        apiClient.addFavoriteSchool(sid, new ResultListener(callback), new NullErrorListener(callback));
    }

    /** ResultEntity. */
    public void removeFavorite(String sid, ResultCallback callback) {
        // The outcome of removing comes back as a ResultEntity in the same way.
        apiClient.removeFavoriteSchool(sid, new ResultListener(callback), new NullErrorListener(callback));
    }

    /** The message of a successful answer parsed as the type; a refusal as the ResultEntity. */
    private class DataListener implements Response.Listener<JSONObject> {
        private final Type type;
        private final ResultCallback callback;

        DataListener(Type type, ResultCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            if (response == null) {
                dispatchCallback(callback, null);
            } else if (isSuccess(response.toString())) {
                // Only the message part is parsed, with the full generic type the listener was
                // given.
                dispatchCallback(callback, JsonUtils.fromJson(getMessage(response.toString()), type));
            } else {
                // A refusal gives the whole reply, never null.
                dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
            }
        }
    }

    /** The whole answer as a ResultEntity. */
    private class ResultListener implements Response.Listener<JSONObject> {
        private final ResultCallback callback;

        ResultListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            // No reply gives null.
            dispatchCallback(callback, response == null ? null : JsonUtils.fromJson(response.toString(), ResultEntity.class));
        }
    }

    /**
     * The error's detail is dropped, so the caller sees only null.
     */
    private class NullErrorListener implements Response.ErrorListener {
        private final ResultCallback callback;

        NullErrorListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dispatchCallback(callback, null);
        }
    }
}
