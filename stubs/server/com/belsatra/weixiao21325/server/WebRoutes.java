/*
 * Registers each endpoint as a named route on SchoolServer, written as a lambda over the request's
 * parameters and the shared Store. Every wiki, radio and school route first calls
 * AccountRoutes.signedIn, and the sid or uid of the signed-in user scopes its queries; the four
 * page routes skip sign-in and report only store.vip or store.money. Rows from Store are live, so
 * the detail and radio routes raise views or viewnum in place, while the item, school, teacher,
 * radio and summary helpers build copies or new objects for the reply. Most lists go through the
 * local page helper, which adds hasNext to Store.page; searchSchools slices by start and size
 * instead.
 */
package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The web side of the app: the knowledge wiki (微课: wikis, their comments, follows, orders,
 * teachers, history, notices and statistics), the school radio, school to school (the favourite
 * schools, the school search, another school's news), the WeiKe money balance and the pages the
 * web screens load.
 * Tables: "wikis" (rid, sid, type, code, name, summary, uid: its teacher, role: the usertype it is
 * for, views, dateline), "wiki_comments" (id, rid, uid, message, dateline), "wiki_follows" (id,
 * uid, rid, type), "wiki_infos" (id, uid, rid, type, remark, urgeText, reaction, other, dateline),
 * "wiki_history" (id, uid, rid, dateline), "wiki_notices" (id, title, message, dateline), "radios"
 * (rid, sid, title, dateline, viewnum), "radio_plays" (id, rid, uid, dateline) and
 * "school_favorites" (id, uid, sid); the schools are those of "bureau_schools", grouped by their
 * "region" (an id of "regions": id, name), their news that of "news". Billing: a wiki order is unpaid, the VIP and payment pages answer store.vip and the
 * WeiKe pages store.money.
 */
final class WebRoutes {
    private static final int TEACHER = 7;
    private static final int RADIO_PAGE = 20;

    private WebRoutes() {
    }

    static void register(SchoolServer server) {
        registerWiki(server);
        registerRadio(server);
        registerSchools(server);
        registerPages(server);
    }

    private static void registerWiki(SchoolServer server) {
        server.route("requestWikiList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            return items(store, store.where("wikis", "sid", user.get("sid").getAsLong()));
        });
        server.route("requestWikiDetail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject wiki = wiki(store, params.num("rid"));
            wiki.addProperty("views", wiki.get("views").getAsLong() + 1);
            JsonObject seen = new JsonObject();
            seen.addProperty("uid", user.get("uid").getAsLong());
            seen.addProperty("rid", wiki.get("rid").getAsLong());
            seen.addProperty("dateline", AlbumRoutes.now());
            store.insert("wiki_history", "id", seen);
            JsonObject detail = item(store, wiki);
            detail.addProperty("paid", false);
            return detail;
        });
        server.route("requestCheckWikiOrder", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject wiki = wiki(store, params.num("rid"));
            JsonObject order = new JsonObject();
            order.addProperty("rid", wiki.get("rid").getAsLong());
            order.addProperty("paid", false);
            return order;
        });
        server.route("requestWikiByIds", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject wiki : store.where("wikis", "rid", params.num("rids"))) {
                if (wiki.get("sid").getAsLong() == params.num("sids")) {
                    rows.add(wiki);
                }
            }
            return items(store, rows);
        });
        server.route("requestWikiComments", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject wiki = wiki(store, params.num("rid"));
            JsonArray comments = new JsonArray();
            for (JsonObject row : store.where("wiki_comments", "rid", wiki.get("rid").getAsLong())) {
                JsonObject author = store.find("users", "uid", row.get("uid").getAsLong());
                JsonObject comment = row.deepCopy();
                comment.addProperty("name", author == null ? "" : author.get("name").getAsString());
                comments.add(comment);
            }
            return comments;
        });
        server.route("requestWikiByType", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject wiki : store.where("wikis", "sid", user.get("sid").getAsLong())) {
                if (wiki.get("type").getAsLong() == params.num("type")) {
                    rows.add(wiki);
                }
            }
            return items(store, rows);
        });
        server.route("requestWikiTeacherList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String category = params.str("category");
            String key = params.str("key");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject teacher : store.where("users", "usertype", TEACHER)) {
                if (teacher.get("sid").getAsLong() == user.get("sid").getAsLong()
                        && (category.isEmpty() || category.equals(text(teacher, "school_course")))
                        && teacher.get("name").getAsString().contains(key)) {
                    rows.add(teacher(teacher));
                }
            }
            return page(rows, params.num("page"), params.num("count"));
        });
        server.route("requestWikiTeacherSpace", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject teacher = store.find("users", "uid", params.num("fuid"));
            if (teacher == null || teacher.get("usertype").getAsInt() != TEACHER) {
                throw new SchoolServer.Refusal("该老师不存在");
            }
            JsonObject space = page(itemList(store, store.where("wikis", "uid", params.num("fuid"))),
                    params.num("page"), params.num("count"));
            space.add("teacher", teacher(teacher));
            return space;
        });
        server.route("requestFollowWiki", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject wiki = wiki(store, Long.parseLong(params.required("rid", "参数错误")));
            JsonObject follow = null;
            for (JsonObject row : store.where("wiki_follows", "uid", user.get("uid").getAsLong())) {
                if (row.get("rid").getAsLong() == wiki.get("rid").getAsLong()) {
                    follow = row;
                }
            }
            if ("1".equals(params.str("value"))) {
                if (follow != null) {
                    throw new SchoolServer.Refusal("已经关注过了");
                }
                follow = new JsonObject();
                follow.addProperty("uid", user.get("uid").getAsLong());
                follow.addProperty("rid", wiki.get("rid").getAsLong());
                follow.addProperty("type", params.num("type"));
                store.insert("wiki_follows", "id", follow);
                return "关注成功";
            }
            if (follow == null) {
                throw new SchoolServer.Refusal("还没有关注");
            }
            store.remove("wiki_follows", follow);
            return "已取消关注";
        });
        server.route("requestWikiTeacherListById", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject wiki = wiki(store, params.num("rid"));
            JsonArray list = new JsonArray();
            JsonObject teacher = store.find("users", "uid", wiki.get("uid").getAsLong());
            if (teacher != null) {
                list.add(teacher(teacher));
            }
            JsonObject teachers = new JsonObject();
            teachers.add("list", list);
            return teachers;
        });
        server.route("requestSubmitWikiInfo", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject wiki = wiki(store, params.num("rid"));
            JsonObject info = new JsonObject();
            info.addProperty("uid", user.get("uid").getAsLong());
            info.addProperty("rid", wiki.get("rid").getAsLong());
            info.addProperty("type", params.num("type"));
            for (String field : new String[]{"remark", "urgeText", "reaction", "other"}) {
                info.addProperty(field, params.str(field));
            }
            info.addProperty("dateline", AlbumRoutes.now());
            store.insert("wiki_infos", "id", info);
            return "提交成功";
        });
        server.route("requestWikiRanking", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>(store.where("wikis", "sid", user.get("sid").getAsLong()));
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("views").getAsLong()).reversed());
            return page(itemList(store, rows), params.num("pageNum"), params.num("pageSize"));
        });
        server.route("requestWikiHistory", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject seen : store.where("wiki_history", "uid", user.get("uid").getAsLong())) {
                JsonObject wiki = store.find("wikis", "rid", seen.get("rid").getAsLong());
                if (wiki != null) {
                    JsonObject item = item(store, wiki);
                    item.addProperty("viewtime", seen.get("dateline").getAsLong());
                    rows.add(item);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("viewtime").getAsLong()).reversed());
            return page(rows, params.num("pageNum"), params.num("pageSize"));
        });
        server.route("requestWikiNotice", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>(store.rows("wiki_notices"));
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
            return page(rows, params.num("pageNum"), params.num("pageSize"));
        });
        server.route("requestWikiStatistics", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject wiki : store.where("wikis", "sid", user.get("sid").getAsLong())) {
                rows.add(summary(store, wiki));
            }
            return page(rows, params.num("pageNum"), params.num("pageSize"));
        });
        server.route("requestWikiByCode", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            String code = params.required("code", "请输入编号");
            return item(store, store.get("wikis", "code", code, "没有该编号的微课"));
        });
        server.route("requestWikiByKey", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject wiki = wiki(store, Long.parseLong(params.required("rid", "参数错误")));
            if (wiki.get("type").getAsLong() != params.num("type")) {
                throw new SchoolServer.Refusal("该微课不存在");
            }
            return item(store, wiki);
        });
        server.route("requestWikiByName", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String name = params.required("name", "请输入名称");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject wiki : store.where("wikis", "sid", user.get("sid").getAsLong())) {
                if (wiki.get("name").getAsString().contains(name)) {
                    rows.add(wiki);
                }
            }
            return items(store, rows);
        });
        server.route("requestWikiByToken", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject owner = tokenUser(params, store);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject follow : store.where("wiki_follows", "uid", owner.get("uid").getAsLong())) {
                JsonObject wiki = store.find("wikis", "rid", follow.get("rid").getAsLong());
                if (wiki != null) {
                    rows.add(wiki);
                }
            }
            return items(store, rows);
        });
        server.route("requestWikiByRole", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject owner = tokenUser(params, store);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject wiki : store.where("wikis", "sid", owner.get("sid").getAsLong())) {
                if (wiki.get("role").getAsLong() == params.num("role")) {
                    rows.add(wiki);
                }
            }
            return items(store, rows);
        });
        server.route("requestWikiSummary", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            return summary(store, wiki(store, params.num("wid")));
        });
    }

    private static void registerRadio(SchoolServer server) {
        server.route("requestRadio", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject radio = store.get("radios", "rid", params.num("rid"), "该广播不存在");
            radio.addProperty("viewnum", radio.get("viewnum").getAsLong() + 1);
            JsonObject play = new JsonObject();
            play.addProperty("rid", radio.get("rid").getAsLong());
            play.addProperty("uid", params.num("fuid") > 0 ? params.num("fuid") : user.get("uid").getAsLong());
            play.addProperty("dateline", AlbumRoutes.now());
            store.insert("radio_plays", "id", play);
            return radio(radio);
        });
        server.route("requestRadioHistory", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject radio = store.get("radios", "rid", params.num("rid"), "该广播不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("radios", "sid", radio.get("sid").getAsLong())) {
                rows.add(radio(row));
            }
            Comparator<JsonObject> byDate = Comparator.comparingLong(row -> row.get("dateline").getAsLong());
            rows.sort(params.num("isLatest") == 1 ? byDate.reversed() : byDate);
            return page(rows, params.num("page"), RADIO_PAGE);
        });
        server.route("requestWeiKeMoney", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject money = new JsonObject();
            money.addProperty("v", store.money);
            money.addProperty("url", System.getProperty("app.server") + "WebView/WeiKe/money");
            money.addProperty("urlAndFour", System.getProperty("app.server") + "WebView/WeiKe/money");
            money.addProperty("helpurl", System.getProperty("app.server") + "WebView/WeiKe/help");
            return money;
        });
    }

    private static void registerSchools(SchoolServer server) {
        server.route("getSchoolContacts", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray schools = new JsonArray();
            for (JsonObject favorite : store.where("school_favorites", "uid", user.get("uid").getAsLong())) {
                JsonObject school = store.find("bureau_schools", "sid", favorite.get("sid").getAsLong());
                if (school != null) {
                    schools.add(school(school, true));
                }
            }
            return schools;
        });
        server.route("searchSchools", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String keyword = params.required("keyword", "请输入学校名称");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject school : store.rows("bureau_schools")) {
                long sid = school.get("sid").getAsLong();
                if (sid != user.get("sid").getAsLong() && school.get("name").getAsString().contains(keyword)) {
                    found.add(school(school, favorite(store, user, sid) != null));
                }
            }
            JsonArray schools = new JsonArray();
            for (long i = Math.max(0, params.num("start")); i < found.size() && i < params.num("start") + params.num("size"); i++) {
                schools.add(found.get((int) i));
            }
            return schools;
        });
        server.route("getRegions", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            return store.rows("regions");
        });
        server.route("getRegionSchools", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long region = store.get("regions", "id", params.num("id"), "该地区不存在").get("id").getAsLong();
            JsonArray schools = new JsonArray();
            for (JsonObject school : store.where("bureau_schools", "region", region)) {
                long sid = school.get("sid").getAsLong();
                if (sid != user.get("sid").getAsLong()) {
                    schools.add(school(school, favorite(store, user, sid) != null));
                }
            }
            return schools;
        });
        server.route("getOtherSchoolNews", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject school = store.get("bureau_schools", "sid", params.required("schoolSid", "参数错误"), "该学校不存在");
            long sid = school.get("sid").getAsLong();
            List<JsonObject> rows = new ArrayList<>(store.where("news", "sid", sid));
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                long newsId = row.get("newsid").getAsLong();
                JsonObject item = new JsonObject();
                item.addProperty("newsid", newsId);
                item.addProperty("title", row.get("title").getAsString());
                item.addProperty("time", format.format(new Date(row.get("dateline").getAsLong() * 1000L)));
                item.addProperty("updatetime", row.get("dateline").getAsLong());
                item.addProperty("viewnum", row.get("viewnum").getAsString());
                item.addProperty("pic", row.get("pic").getAsString());
                item.addProperty("top", row.has("top") && row.get("top").getAsBoolean());
                item.addProperty("reply", !store.where("news_replies", "newsid", newsId).isEmpty());
                item.addProperty("isMySchool", sid == user.get("sid").getAsLong() ? 1 : 0);
                item.addProperty("schoolName", school.get("name").getAsString());
                list.add(item);
            }
            JsonObject news = new JsonObject();
            news.addProperty("favorite", favorite(store, user, sid) != null);
            news.add("list", list);
            return news;
        });
        server.route("addFavoriteSchool", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject school = store.get("bureau_schools", "sid", params.required("schoolSid", "参数错误"), "该学校不存在");
            if (favorite(store, user, school.get("sid").getAsLong()) != null) {
                throw new SchoolServer.Refusal("已经收藏过该学校");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("uid", user.get("uid").getAsLong());
            favorite.addProperty("sid", school.get("sid").getAsLong());
            store.insert("school_favorites", "id", favorite);
            return "收藏成功";
        });
        server.route("removeFavoriteSchool", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject favorite = favorite(store, user, Long.parseLong(params.required("schoolSid", "参数错误")));
            if (favorite == null) {
                throw new SchoolServer.Refusal("还没有收藏该学校");
            }
            store.remove("school_favorites", favorite);
            return "已取消收藏";
        });
    }

    /** The pages the web screens load (opened without the app's parameters): billing state only. */
    private static void registerPages(SchoolServer server) {
        SchoolServer.Route vip = (params, store) -> {
            JsonObject page = new JsonObject();
            page.addProperty("vip", store.vip ? 1 : 0);
            return page;
        };
        server.route("WebView/Vip/index", vip);
        server.route("WebView/Pay/k12Pay", vip);
        SchoolServer.Route money = (params, store) -> {
            JsonObject page = new JsonObject();
            page.addProperty("v", store.money);
            return page;
        };
        server.route("WebView/WeiKe/money", money);
        server.route("WebView/WeiKe/help", money);
    }

    private static JsonObject wiki(Store store, long rid) {
        return store.get("wikis", "rid", rid, "该微课不存在");
    }

    /** A wiki with its teacher's name. */
    private static JsonObject item(Store store, JsonObject wiki) {
        JsonObject item = wiki.deepCopy();
        JsonObject teacher = store.find("users", "uid", wiki.get("uid").getAsLong());
        item.addProperty("teacher", teacher == null ? "" : teacher.get("name").getAsString());
        return item;
    }

    private static List<JsonObject> itemList(Store store, List<JsonObject> wikis) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject wiki : wikis) {
            items.add(item(store, wiki));
        }
        return items;
    }

    private static JsonArray items(Store store, List<JsonObject> wikis) {
        JsonArray items = new JsonArray();
        for (JsonObject item : itemList(store, wikis)) {
            items.add(item);
        }
        return items;
    }

    private static JsonObject summary(Store store, JsonObject wiki) {
        long rid = wiki.get("rid").getAsLong();
        JsonObject summary = new JsonObject();
        summary.addProperty("rid", rid);
        summary.addProperty("name", wiki.get("name").getAsString());
        summary.addProperty("summary", wiki.get("summary").getAsString());
        summary.addProperty("views", wiki.get("views").getAsLong());
        summary.addProperty("follows", store.where("wiki_follows", "rid", rid).size());
        summary.addProperty("comments", store.where("wiki_comments", "rid", rid).size());
        return summary;
    }

    private static JsonObject teacher(JsonObject user) {
        JsonObject teacher = new JsonObject();
        teacher.addProperty("uid", user.get("uid").getAsLong());
        teacher.addProperty("name", user.get("name").getAsString());
        teacher.addProperty("course", text(user, "school_course"));
        teacher.addProperty("avatar", text(user, "avatar"));
        return teacher;
    }

    /** The user signed in with the token the request names (userToken). */
    private static JsonObject tokenUser(SchoolServer.Params params, Store store) {
        JsonObject session = store.find("sessions", "token", params.required("userToken", "参数错误"));
        if (session == null) {
            throw new SchoolServer.Refusal("登录已失效，请重新登录");
        }
        return store.get("users", "uid", session.get("uid").getAsLong(), "用户不存在");
    }

    private static JsonObject radio(JsonObject row) {
        JsonObject radio = new JsonObject();
        radio.addProperty("rid", row.get("rid").getAsLong());
        radio.addProperty("title", row.get("title").getAsString());
        radio.addProperty("dateline", row.get("dateline").getAsLong());
        radio.addProperty("viewnum", row.get("viewnum").getAsLong());
        return radio;
    }

    private static JsonObject school(JsonObject row, boolean favorite) {
        JsonObject school = row.deepCopy();
        school.remove("bureau");
        school.addProperty("favorite", favorite);
        return school;
    }

    private static JsonObject favorite(Store store, JsonObject user, long sid) {
        for (JsonObject row : store.where("school_favorites", "uid", user.get("uid").getAsLong())) {
            if (row.get("sid").getAsLong() == sid) {
                return row;
            }
        }
        return null;
    }

    /** A page of rows (page counts from 1) and whether more follow. */
    private static JsonObject page(List<JsonObject> rows, long page, long size) {
        JsonObject out = new JsonObject();
        out.add("list", Store.page(rows, page, size));
        out.addProperty("hasNext", Math.max(1, page) * size < rows.size());
        return out;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }
}
