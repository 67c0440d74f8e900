package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The main tabs: the school home (modules, newest school and class photos, school news), the
 * bottom bar's tab names, the class list, the explore and circle modules, the special activity
 * shown at start, leaving the school, and the weather the title bars show.
 * Tables: "school_modules" (id, sid, type, name, icon, url, html, badge), "news" (newsid, sid, mid, type,
 * title, message, uid, pic, viewnum, dateline), "tab_names" (usertype, names), "explore_groups"
 * (id, name), "explore_modules" (group, usertype, type, name, icon, url, extra, state),
 * "special_activities" (id, sid, note, url, dateline, interval) and "weather" (city, forecast).
 * Addresses stored relative (no "://") are given on the server's own base address.
 */
final class HomeRoutes {
    /** The page size of the school news (the app's R.string.size). */
    private static final int NEWS_PAGE = 20;

    private HomeRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getModules", (params, store) -> schoolModules(store, AccountRoutes.signedIn(params, store)));
        server.route("getSchoolFragment", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject albums = new JsonObject();
            albums.add("school", newestPhotos(store, user.get("sid").getAsLong(), 0, 3));
            albums.add("classes", newestPhotos(store, user.get("sid").getAsLong(), user.get("cid").getAsLong(), 4));
            JsonObject home = new JsonObject();
            home.add("modules", schoolModules(store, user));
            home.add("albums", albums);
            home.add("news", news(store, user.get("sid").getAsLong(), 0, NEWS_PAGE));
            return home;
        });
        server.route("getModuleItems", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long size = params.num("size");
            if (size <= 0) {
                throw new SchoolServer.Refusal("参数错误");
            }
            return news(store, user.get("sid").getAsLong(), (int) params.num("start"), (int) size);
        });
        server.route("getDepartmentModules", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray tabs = new JsonArray();
            // The people of an education bureau (school type 2) have the bureau's tabs.
            boolean bureau = store.get("schools", "sid", user.get("sid").getAsLong(), "学校不存在").get("type").getAsInt() == 2;
            JsonObject row = store.find("tab_names", "usertype", bureau ? 2 : user.get("usertype").getAsInt());
            if (row != null) {
                for (JsonElement name : row.getAsJsonArray("names")) {
                    JsonObject tab = new JsonObject();
                    tab.add("name", name);
                    tabs.add(tab);
                }
            }
            return tabs;
        });
        server.route("getClassList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long uid = user.get("uid").getAsLong();
            List<Long> mastered = new ArrayList<>();
            for (JsonObject master : store.where("class_masters", "uid", uid)) {
                mastered.add(master.get("cid").getAsLong());
            }
            List<Long> cids = new ArrayList<>(mastered);
            if (user.get("cid").getAsLong() > 0 && !cids.contains(user.get("cid").getAsLong())) {
                cids.add(user.get("cid").getAsLong());
            }
            JsonArray list = new JsonArray();
            JsonArray apply = new JsonArray();
            for (long cid : cids) {
                JsonObject clazz = store.find("classes", "cid", cid);
                if (clazz == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("tagid", cid);
                item.addProperty("tagname", clazz.get("name").getAsString());
                item.addProperty("membernum", store.where("users", "cid", cid).size());
                list.add(item);
                if (mastered.contains(cid)) {
                    for (JsonObject request : store.where("class_applies", "cid", cid)) {
                        if (request.get("processed").getAsInt() == 0) {
                            JsonObject pending = new JsonObject();
                            pending.addProperty("cid", cid);
                            pending.addProperty("id", request.get("id").getAsLong());
                            apply.add(pending);
                        }
                    }
                }
            }
            JsonObject classes = new JsonObject();
            classes.add("list", list);
            classes.add("apply", apply);
            return classes;
        });
        server.route("getCircleModules", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject clazz = store.find("classes", "cid", user.get("cid").getAsLong());
            JsonObject circle = new JsonObject();
            circle.addProperty("enabled", clazz != null);
            circle.addProperty("classname", clazz == null ? "" : clazz.get("name").getAsString());
            return circle;
        });
        server.route("getExploreModules", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray groups = new JsonArray();
            for (JsonObject group : store.rows("explore_groups")) {
                JsonArray modules = new JsonArray();
                for (JsonObject module : store.where("explore_modules", "group", group.get("id").getAsLong())) {
                    if (module.get("usertype").getAsInt() == user.get("usertype").getAsInt()) {
                        JsonObject copy = module.deepCopy();
                        copy.addProperty("url", address(module.get("url").getAsString()));
                        modules.add(copy);
                    }
                }
                groups.add(modules);
            }
            return groups;
        });
        server.route("requestAlbums", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray events = new JsonArray();
            for (JsonObject event : store.where("special_activities", "sid", user.get("sid").getAsLong())) {
                JsonObject copy = event.deepCopy();
                copy.addProperty("url", address(event.get("url").getAsString()));
                events.add(copy);
            }
            return events;
        });
        server.route("getClassModules", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (user.get("sid").getAsLong() == 0) {
                throw new SchoolServer.Refusal("您不在任何学校");
            }
            user.addProperty("sid", 0);
            user.addProperty("cid", 0);
            user.addProperty("classname", "");
            user.addProperty("classes", 0);
            for (JsonObject session : store.where("sessions", "uid", user.get("uid").getAsLong())) {
                store.remove("sessions", session);
            }
            return "您已退出学校";
        });
        server.route("getWeather", (params, store) -> {
            String city = params.str("city");
            List<JsonObject> rows = store.rows("weather");
            JsonObject row = city.isEmpty() ? (rows.isEmpty() ? null : rows.get(0)) : store.find("weather", "city", city);
            if (row == null) {
                throw new SchoolServer.Refusal("没有该城市的天气");
            }
            JsonObject data = new JsonObject();
            data.add("forecast", row.getAsJsonArray("forecast").deepCopy());
            JsonObject weather = new JsonObject();
            weather.add("data", data);
            return weather;
        });
    }

    private static JsonArray schoolModules(Store store, JsonObject user) {
        JsonArray modules = new JsonArray();
        for (JsonObject module : store.where("school_modules", "sid", user.get("sid").getAsLong())) {
            JsonObject copy = module.deepCopy();
            copy.addProperty("icon", address(module.get("icon").getAsString()));
            copy.addProperty("url", address(module.get("url").getAsString()));
            modules.add(copy);
        }
        return modules;
    }

    /** The newest photos of the school (cid 0) or of a class, at most count. */
    private static JsonArray newestPhotos(Store store, long sid, long cid, int count) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject photo : store.where("photos", "cid", cid)) {
            if (photo.get("sid").getAsLong() == sid) {
                rows.add(photo);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        JsonArray photos = new JsonArray();
        for (int i = 0; i < rows.size() && i < count; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("pic", address(rows.get(i).get("pic").getAsString()));
            photo.addProperty("thumb", address(rows.get(i).get("thumb").getAsString()));
            photo.addProperty("dateline", rows.get(i).get("dateline").getAsLong());
            photos.add(photo);
        }
        return photos;
    }

    /** A page of the school's news, newest first, with the module name and the author. */
    private static JsonObject news(Store store, long sid, int start, int size) {
        List<JsonObject> rows = new ArrayList<>(store.where("news", "sid", sid));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, start); i < rows.size() && i < start + size; i++) {
            JsonObject row = rows.get(i);
            JsonObject module = store.find("school_modules", "id", row.get("mid").getAsLong());
            JsonObject author = store.find("users", "uid", row.get("uid").getAsLong());
            String message = row.get("message").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("newsid", row.get("newsid").getAsLong());
            item.addProperty("module", module == null ? "" : module.get("name").getAsString());
            item.addProperty("title", row.get("title").getAsString());
            item.addProperty("smessage", message.length() > 50 ? message.substring(0, 50) : message);
            item.addProperty("name", author == null ? "" : author.get("name").getAsString());
            item.addProperty("job", author == null ? "" : author.get("title").getAsString());
            item.addProperty("avatar", author == null ? "" : address(author.get("avatar").getAsString()));
            item.addProperty("pic", address(row.get("pic").getAsString()));
            item.addProperty("viewnum", row.get("viewnum").getAsString());
            item.addProperty("updatetime", row.get("dateline").getAsLong());
            list.add(item);
        }
        JsonObject news = new JsonObject();
        news.add("list", list);
        news.addProperty("hasNext", start + size < rows.size());
        return news;
    }

    private static String address(String path) {
        return path.isEmpty() || path.contains("://") ? path : System.getProperty("app.server") + path;
    }
}
