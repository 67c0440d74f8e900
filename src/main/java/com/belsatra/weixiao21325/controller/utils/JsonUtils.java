package com.belsatra.weixiao21325.controller.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to entities and back, on Gson. A String field that meets a JSON object or array gets that
 * value's JSON text, as org.json's getString does, so the server's "message" reads both as text
 * and as an entity. Malformed input gives null.
 */
public class JsonUtils {

    /**
     * Registered for String.class, so it applies to every String field and every String element of
     * a list.
     */
    private static final TypeAdapter<String> LENIENT_STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // Writes the string as-is, so text read from an object goes back out as a string, not
            // as the object.
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                // For example, {"a":1} read into a String field gives "{\"a\":1}".
                return JsonParser.parseReader(in).toString();
            }
            if (token == JsonToken.BOOLEAN) {
                // For example, true gives "true".
                return Boolean.toString(in.nextBoolean());
            }
            // Numbers come back as their text, for example 12 gives "12".
            return in.nextString();
        }
    };

    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(String.class, LENIENT_STRING).create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // For a null or empty string, Gson gives null.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> List<T> parseList(String json, Type type) {
        // Unchecked. The type must describe a List, or the caller gets a ClassCastException on
        // use.
        return fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The envelope's "result"; false for empty or malformed input or a missing flag.
     */
    public static boolean isSuccess(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            // org.json also accepts the strings "true" and "false". A missing or other-typed flag
            // throws, and that returns false.
            return new JSONObject(content).getBoolean("result");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The envelope's "message" as text (an object or array gives its JSON text); "" when missing.
     */
    public static String getMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // getString turns non-string values into text, for example 5 gives "5" and an object
            // gives its JSON.
            return new JSONObject(content).getString("message");
        } catch (JSONException e) {
            return "";
        }
    }
}
