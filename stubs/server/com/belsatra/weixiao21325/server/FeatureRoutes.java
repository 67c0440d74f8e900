package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

/**
 * The small services behind the app's support controllers: the red dots (newest item of each
 * module), the feedback badge, credit points, short user and group profiles for chats, photo
 * uploads and the per-user API key.
 */
final class FeatureRoutes {
    /** Module ids the app gives the class news and leave dots. */
    private static final int TYPE_CLASS_NEWS = 14;
    private static final long MODULE_LEAVE = 10013;

    private FeatureRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getRedDots", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long sid = user.get("sid").getAsLong();
            JsonArray dots = new JsonArray();
            for (JsonObject row : store.where("reddots", "sid", sid)) {
                dots.add(row.deepCopy());
            }
            // Class news modules: the class's newest news topic.
            for (JsonObject module : store.rows("class_modules")) {
                JsonObject clazz = store.find("classes", "cid", module.get("cid").getAsLong());
                if (clazz == null || clazz.get("sid").getAsLong() != sid || module.get("type").getAsInt() != TYPE_CLASS_NEWS) {
                    continue;
                }
                long newest = 0;
                for (JsonObject news : store.where("forum_topics", "cid", clazz.get("cid").getAsLong())) {
                    newest = Math.max(newest, news.get("tid").getAsLong());
                }
                dots.add(dot("class", module.get("id").getAsLong(), clazz.get("cid").getAsLong(), TYPE_CLASS_NEWS, newest));
            }
            // Leave: the newest request waiting on this user's approval.
            long newestLeave = 0;
            for (JsonObject leave : store.where("leaves", "sid", sid)) {
                JsonElement audit = leave.get("audit");
                if (audit != null && audit.isJsonObject()
                        && audit.getAsJsonObject().get("audit_id").getAsLong() == user.get("uid").getAsLong()) {
                    newestLeave = Math.max(newestLeave, leave.get("lid").getAsLong());
                }
            }
            dots.add(dot("leave", MODULE_LEAVE, 0, 0, newestLeave));
            return dots;
        });

        server.route("getFeedbackStatus", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            int count = 0;
            int unread = 0;
            for (JsonObject feedback : store.where("feedback", "uid", user.get("uid").getAsLong())) {
                count++;
                if (!feedback.get("reply").getAsString().isEmpty() && feedback.get("read").getAsInt() == 0) {
                    unread++;
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("count", count);
            status.addProperty("unread", unread);
            return status;
        });

        server.route("getCreditRules", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject credit = store.find("credits", "uid", user.get("uid").getAsLong());
            JsonObject answer = new JsonObject();
            answer.addProperty("credit", credit == null ? 0 : credit.get("credit").getAsLong());
            JsonArray rules = new JsonArray();
            for (JsonObject rule : store.rows("credit_rules")) {
                rules.add(rule.deepCopy());
            }
            answer.add("rules", rules);
            return answer;
        });

        server.route("getUserProfileMini", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            if (params.num("fuid") <= 0) {
                throw new SchoolServer.Refusal("缺少用户");
            }
            return miniProfile(store.get("users", "uid", params.num("fuid"), "用户不存在"));
        });

        server.route("getGroupProfile", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            if (params.num("gid") <= 0) {
                throw new SchoolServer.Refusal("缺少群组");
            }
            JsonObject group = store.get("chat_groups", "gid", params.num("gid"), "群组不存在");
            JsonArray members = new JsonArray();
            for (JsonElement uid : group.getAsJsonArray("members")) {
                JsonObject member = store.find("users", "uid", uid.getAsLong());
                if (member != null) {
                    members.add(miniProfile(member));
                }
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("uid", 0);
            profile.addProperty("gid", group.get("gid").getAsLong());
            profile.addProperty("sid", "0");
            profile.addProperty("name", group.get("name").getAsString());
            profile.add("members", members);
            return profile;
        });

        server.route("uploadPhoto", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            String name = params.required("name", "请选择照片");
            String data = params.required("data", "请选择照片");
            try {
                Base64.getDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                throw new SchoolServer.Refusal("照片数据有误");
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("name", name);
            photo.addProperty("url", store.saveFile(data));
            return photo;
        });

        server.route("getApiKey", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (!user.has("api_key")) {
                user.addProperty("api_key", UUID.randomUUID().toString());
            }
            JsonObject key = new JsonObject();
            key.addProperty("api_key", user.get("api_key").getAsString());
            return key;
        });
    }

    private static JsonObject dot(String scope, long mid, long cid, int type, long tid) {
        JsonObject dot = new JsonObject();
        dot.addProperty("scope", scope);
        dot.addProperty("mid", mid);
        dot.addProperty("cid", cid);
        dot.addProperty("type", type);
        dot.addProperty("tid", tid);
        return dot;
    }

    private static JsonObject miniProfile(JsonObject user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", user.get("uid").getAsLong());
        profile.addProperty("gid", 0);
        profile.addProperty("sid", user.get("sid").getAsString());
        profile.addProperty("name", user.get("name").getAsString());
        profile.addProperty("avatar", user.get("avatar").getAsString());
        return profile;
    }
}
