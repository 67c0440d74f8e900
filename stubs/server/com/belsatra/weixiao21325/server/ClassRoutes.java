package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Class space: the class page (profile, modules, photos, news), quitting a class, removing members,
 * class masters, the class settings (name, intro, avatar) and homework completion.
 * A user belongs to the class in its "cid"; masters are in "class_masters" (cid, uid), settings in
 * "class_settings" (cid, pic, note, class_year, class_type, joinperm), modules in "class_modules",
 * homework states in "homework_states" (tid, cid, sid, name, state: 3 not done, 0 not marked,
 * 2 done). The class news are the class's threads in ForumRoutes' "forum_topics", and a notice's
 * replies are its "forum_replies".
 */
final class ClassRoutes {
    private ClassRoutes() {
    }

    private static final int NEWS_PAGE = 15;

    static void register(SchoolServer server) {
        server.route("getClassDetail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            long cid = cls.get("cid").getAsLong();
            JsonObject profile = new JsonObject();
            profile.addProperty("quit", user.get("cid").getAsLong() != cid);
            profile.addProperty("number", user.has("student_number_id") ? user.get("student_number_id").getAsLong() : 0);
            profile.addProperty("grade", isMaster(store, cid, user.get("uid").getAsLong()) ? 9 : 0);
            JsonObject camera = new JsonObject();
            camera.addProperty("open", false);
            camera.addProperty("url", "");
            profile.add("camera", camera);
            JsonObject checkin = new JsonObject();
            checkin.addProperty("school", 0);
            checkin.addProperty("card", 0);
            checkin.addProperty("authority", 0);
            profile.add("checkin", checkin);
            JsonObject vip = new JsonObject();
            vip.addProperty("status", store.vip ? 1 : 0);
            profile.add("vip", vip);
            JsonArray modules = new JsonArray();
            for (JsonObject module : store.where("class_modules", "cid", cid)) {
                modules.add(module);
            }
            JsonArray albums = new JsonArray();
            for (JsonObject photo : AlbumRoutes.newestFirst(store.where("photos", "cid", cid))) {
                if (albums.size() == 8) {
                    break;
                }
                JsonObject item = new JsonObject();
                item.addProperty("pic", photo.get("pic").getAsString());
                item.addProperty("thumb", photo.get("thumb").getAsString());
                albums.add(item);
            }
            JsonObject detail = new JsonObject();
            detail.add("profile", profile);
            detail.add("modules", modules);
            detail.add("albums", albums);
            detail.add("news", news(store, cid, 0, NEWS_PAGE));
            return detail;
        });
        server.route("getClassNews", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            return news(store, cls.get("cid").getAsLong(), (int) params.num("start"), (int) params.num("size"));
        });
        server.route("parentQuitClass", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long cid = store.get("classes", "cid", params.num("cid"), "班级不存在").get("cid").getAsLong();
            JsonObject message = new JsonObject();
            if (user.get("cid").getAsLong() != cid) {
                message.addProperty("error", true);
                message.addProperty("alert", "您已不在这个班级");
                return message;
            }
            leave(store, user);
            if (user.has("student_number_id") && user.get("student_number_id").getAsLong() != 0) {
                JsonObject student = store.find("students", "student_number_id", user.get("student_number_id").getAsLong());
                if (student != null) {
                    student.addProperty("parent", 0);
                }
                user.addProperty("student_number_id", 0);
                user.addProperty("student_number", "");
                user.addProperty("student_name", "");
            }
            message.addProperty("error", false);
            message.addProperty("alert", "您已退出班级");
            return message;
        });
        server.route("quitClass", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long cid = store.get("classes", "cid", params.num("cid"), "班级不存在").get("cid").getAsLong();
            if (user.get("cid").getAsLong() != cid) {
                throw new SchoolServer.Refusal("您已不在这个班级");
            }
            leave(store, user);
            return "您已退出班级";
        });
        server.route("kickOutMember", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long cid = masterOf(store, params, user);
            JsonObject member = member(store, cid, params.num("member"));
            leave(store, member);
            return "已移出班级";
        });
        server.route("changeClassMaster", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long cid = masterOf(store, params, user);
            long uid = member(store, cid, params.num("member")).get("uid").getAsLong();
            if (params.num("role") == 1) {
                if (!isMaster(store, cid, uid)) {
                    JsonObject master = new JsonObject();
                    master.addProperty("cid", cid);
                    master.addProperty("uid", uid);
                    store.insert("class_masters", "id", master);
                }
                return "已设为班级管理员";
            }
            for (JsonObject master : store.where("class_masters", "cid", cid)) {
                if (master.get("uid").getAsLong() == uid) {
                    store.remove("class_masters", master);
                }
            }
            return "已取消班级管理员";
        });
        server.route("getHomeworkCompletion", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonArray list = new JsonArray();
            for (JsonObject row : homework(store, params)) {
                JsonObject item = new JsonObject();
                item.addProperty("sid", row.get("sid").getAsLong());
                item.addProperty("name", row.get("name").getAsString());
                item.addProperty("state", row.get("state").getAsInt());
                list.add(item);
            }
            return list;
        });
        server.route("remindHomework", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = homework(store, params);
            if (params.num("state") == 2 || rows.isEmpty()) {
                throw new SchoolServer.Refusal("没有需要提醒的学生");
            }
            for (JsonObject row : rows) {
                JsonObject remind = new JsonObject();
                remind.addProperty("tid", row.get("tid").getAsLong());
                remind.addProperty("cid", row.get("cid").getAsLong());
                remind.addProperty("sid", row.get("sid").getAsLong());
                remind.addProperty("uid", user.get("uid").getAsLong());
                remind.addProperty("dateline", AlbumRoutes.now());
                store.insert("homework_reminds", "id", remind);
            }
            return "已提醒" + rows.size() + "位学生";
        });
        server.route("getClassSetting", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            JsonObject setting = setting(store, cls.get("cid").getAsLong());
            JsonObject answer = new JsonObject();
            answer.addProperty("pic", setting.get("pic").getAsString());
            answer.addProperty("tagname", cls.get("name").getAsString());
            answer.addProperty("class_year", setting.get("class_year").getAsString());
            answer.add("class_type", setting.get("class_type").deepCopy());
            answer.addProperty("joinperm", setting.get("joinperm").getAsInt());
            answer.addProperty("note", setting.get("note").getAsString());
            return answer;
        });
        server.route("updateClassIntro", (params, store) -> {
            long cid = masterOf(store, params, AccountRoutes.signedIn(params, store));
            setting(store, cid).addProperty("note", params.str("note"));
            return "保存成功";
        });
        server.route("updateClassName", (params, store) -> {
            long cid = masterOf(store, params, AccountRoutes.signedIn(params, store));
            String name = params.required("name", "名称不能为空");
            store.get("classes", "cid", cid, "班级不存在").addProperty("name", name);
            for (JsonObject member : store.where("users", "cid", cid)) {
                member.addProperty("classname", name);
            }
            return "保存成功";
        });
        server.route("updateClassAvatar", (params, store) -> {
            long cid = masterOf(store, params, AccountRoutes.signedIn(params, store));
            String url = store.saveFile(params.required("avatar", "请设置班级头像"));
            setting(store, cid).addProperty("pic", url);
            JsonObject answer = new JsonObject();
            answer.addProperty("pic", url);
            return answer;
        });
        server.route("deleteNoticeReply", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            store.remove("forum_replies", store.get("forum_replies", "pid", params.required("rid", "回复不存在"), "该回复已被删除"));
            return "删除成功";
        });
    }

    static boolean isMaster(Store store, long cid, long uid) {
        for (JsonObject master : store.where("class_masters", "cid", cid)) {
            if (master.get("uid").getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    /** The class of the request, which the signed-in user must be a master of. */
    private static long masterOf(Store store, SchoolServer.Params params, JsonObject user) {
        long cid = store.get("classes", "cid", params.num("cid"), "班级不存在").get("cid").getAsLong();
        if (!isMaster(store, cid, user.get("uid").getAsLong())) {
            throw new SchoolServer.Refusal("只有班级管理员可以操作");
        }
        return cid;
    }

    private static JsonObject member(Store store, long cid, long uid) {
        JsonObject member = store.get("users", "uid", uid, "成员不存在");
        if (member.get("cid").getAsLong() != cid) {
            throw new SchoolServer.Refusal("该成员不在本班级");
        }
        return member;
    }

    /** Takes the user out of its class, and out of the class masters. */
    private static void leave(Store store, JsonObject user) {
        long cid = user.get("cid").getAsLong();
        for (JsonObject master : store.where("class_masters", "cid", cid)) {
            if (master.get("uid").getAsLong() == user.get("uid").getAsLong()) {
                store.remove("class_masters", master);
            }
        }
        user.addProperty("cid", 0);
        user.addProperty("classname", "");
        user.addProperty("classes", 0);
    }

    private static JsonObject news(Store store, long cid, int start, int size) {
        List<JsonObject> rows = new ArrayList<>(store.where("forum_topics", "cid", cid));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (int i = start; i < rows.size() && i < start + size; i++) {
            JsonObject row = rows.get(i);
            JsonObject author = store.find("users", "uid", row.get("uid").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("tid", row.get("tid").getAsLong());
            item.addProperty("subject", row.get("subject").getAsString());
            item.addProperty("content", row.get("message").getAsString());
            item.addProperty("name", author == null ? "" : author.get("name").getAsString());
            item.addProperty("job", author == null ? "" : author.get("title").getAsString());
            item.addProperty("avatar", author == null ? "" : author.get("avatar").getAsString());
            item.addProperty("dateline", row.get("dateline").getAsLong());
            JsonArray pics = new JsonArray();
            if (row.has("pics") && row.get("pics").isJsonArray()) {
                for (JsonElement pic : row.getAsJsonArray("pics")) {
                    pics.add(pic);
                }
            }
            item.add("pics", pics);
            list.add(item);
        }
        JsonObject news = new JsonObject();
        news.add("list", list);
        news.addProperty("hasNext", start + size < rows.size());
        return news;
    }

    private static List<JsonObject> homework(Store store, SchoolServer.Params params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("homework_states", "tid", params.num("tid"))) {
            if (row.get("cid").getAsLong() == params.num("cid") && row.get("state").getAsLong() == params.num("state")) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The class's settings row, made with empty values the first time. */
    private static JsonObject setting(Store store, long cid) {
        JsonObject setting = store.find("class_settings", "cid", cid);
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("cid", cid);
            setting.addProperty("pic", "");
            setting.addProperty("note", "");
            setting.addProperty("class_year", "");
            JsonObject type = new JsonObject();
            type.addProperty("id", 1);
            type.addProperty("value", "普通班");
            setting.add("class_type", type);
            setting.addProperty("joinperm", 0);
            store.insert("class_settings", "id", setting);
        }
        return setting;
    }
}
