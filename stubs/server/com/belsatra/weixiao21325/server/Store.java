package com.belsatra.weixiao21325.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The server replacement's data: named tables of JSON rows, seeded from sample-school.json.
 * Rows carry a numeric key (by default "id"); new rows get the next free key.
 */
public class Store {
    private JsonObject tables;
    /** Billing state: not VIP and no balance until a test's own call sets them. */
    public boolean vip;
    public long money;

    static Store load() {
        Store store = new Store();
        store.reset();
        return store;
    }

    synchronized void reset() {
        String sample = new BufferedReader(new InputStreamReader(
                Store.class.getResourceAsStream("sample-school.json"), StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
        // The sample's pictures ("files/…", kept in the "files" table) are given on the server's own address.
        tables = JsonParser.parseString(sample.replace("\"files/", "\"" + System.getProperty("app.server") + "files/")).getAsJsonObject();
        vip = false;
        money = 0;
    }

    /** The rows of a table, live: changing a row changes the store. */
    public List<JsonObject> rows(String table) {
        if (!tables.has(table)) {
            tables.add(table, new JsonArray());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : tables.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : rows(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The row with that key, or a refusal with the message. */
    public JsonObject get(String table, String key, Object value, String message) {
        JsonObject row = find(table, key, value);
        if (row == null) {
            throw new SchoolServer.Refusal(message);
        }
        return row;
    }

    /** Adds the row, giving it the next free value of its key field. */
    public JsonObject insert(String table, String key, JsonObject row) {
        long next = 1;
        for (JsonObject other : rows(table)) {
            if (other.has(key)) {
                next = Math.max(next, other.get(key).getAsLong() + 1);
            }
        }
        row.addProperty(key, next);
        tables.getAsJsonArray(table).add(row);
        return row;
    }

    public boolean remove(String table, JsonObject row) {
        return row != null && tables.getAsJsonArray(table).remove(row);
    }

    /**
     * Keeps an uploaded file (Base64 data) and gives the address the server serves it at.
     */
    public String saveFile(String base64) {
        JsonObject file = new JsonObject();
        file.addProperty("data", base64);
        insert("files", "id", file);
        return System.getProperty("app.server") + "files/" + file.get("id").getAsLong();
    }

    byte[] file(long id) {
        JsonObject file = find("files", "id", id);
        return file == null ? null : Base64.getDecoder().decode(file.get("data").getAsString());
    }

    /** A page of rows: page counts from 1. */
    public static JsonArray page(List<JsonObject> rows, long page, long size) {
        JsonArray out = new JsonArray();
        long from = Math.max(0, (page - 1) * size);
        for (long i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get((int) i));
        }
        return out;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return new Gson().toJsonTree(value);
    }
}
