package com.belsatra.weixiao21325.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sign-in, session checks and the signed-in user's profile.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("login", (params, store) -> {
            String account = params.str("account").trim();
            String password = params.str("password");
            if (account.isEmpty() || password.isEmpty()) {
                throw new SchoolServer.Refusal("请输入账号和密码");
            }
            JsonObject user = store.find("users", "username", account);
            if (user == null || !password.equals(user.get("password").getAsString())) {
                throw new SchoolServer.Refusal("账号或密码错误");
            }
            JsonObject session = new JsonObject();
            session.addProperty("token", UUID.randomUUID().toString());
            session.addProperty("uid", user.get("uid").getAsLong());
            store.insert("sessions", "id", session);
            JsonObject login = fullProfile(store, user);
            login.addProperty("token", session.get("token").getAsString());
            login.addProperty("usertype", user.get("usertype").getAsInt());
            login.addProperty("sid", user.get("sid").getAsString());
            login.addProperty("schoolname", store.get("schools", "sid", user.get("sid").getAsLong(), "学校不存在").get("name").getAsString());
            return login;
        });
        server.route("checkLogin", (params, store) -> {
            JsonObject user = signedIn(params, store);
            JsonObject type = new JsonObject();
            type.addProperty("type", store.get("schools", "sid", user.get("sid").getAsLong(), "学校不存在").get("type").getAsInt());
            return type;
        });
        server.route("getProfile", (params, store) -> fullProfile(store, signedIn(params, store)));
        server.route("updateAccount", (params, store) -> {
            JsonObject user = signedIn(params, store);
            for (String field : new String[]{"sex", "birthyear", "birthmonth", "birthday"}) {
                if (params.has(field) && params.num(field) >= 0) {
                    user.addProperty(field, params.num(field));
                }
            }
            for (String field : new String[]{"name", "spacenote", "birthprovince", "birthcity", "resideprovince", "residecity", "blood", "email"}) {
                if (params.has(field)) {
                    user.addProperty(field, params.str(field));
                }
            }
            return "保存成功";
        });
        server.route("uploadAvatar", (params, store) -> {
            JsonObject user = signedIn(params, store);
            String url = store.saveFile(params.required("data", "请选择头像"));
            user.addProperty("avatar", url);
            return url;
        });
        server.route("getProfileFields", (params, store) -> store.where("privacy", "uid", signedIn(params, store).get("uid").getAsLong()));
        server.route("setFieldPrivacy", (params, store) -> {
            long uid = signedIn(params, store).get("uid").getAsLong();
            JsonObject field = null;
            for (JsonObject row : store.where("privacy", "uid", uid)) {
                if (row.get("superType").getAsLong() == params.num("superType") && row.get("type").getAsLong() == params.num("type")) {
                    field = row;
                }
            }
            if (field == null) {
                field = new JsonObject();
                field.addProperty("uid", uid);
                field.addProperty("superType", params.num("superType"));
                field.addProperty("type", params.num("type"));
                store.insert("privacy", "id", field);
            }
            field.addProperty("privacy", params.num("privacy"));
            return "设置成功";
        });
        server.route("unbindStudent", (params, store) -> {
            JsonObject user = signedIn(params, store);
            JsonObject student = store.get("students", "student_number_id", params.num("student_number_id"), "学生不存在");
            student.addProperty("parent", 0);
            user.addProperty("student_number_id", 0);
            user.addProperty("student_number", "");
            user.addProperty("student_name", "");
            return "解除绑定成功";
        });
    }

    /**
     * The user the request's uid and token belong to; a stale or missing token is refused.
     */
    static JsonObject signedIn(SchoolServer.Params params, Store store) {
        JsonObject session = store.find("sessions", "token", params.str("token"));
        if (session == null || session.get("uid").getAsLong() != params.num("uid")) {
            throw new SchoolServer.Refusal("登录已失效，请重新登录");
        }
        return store.get("users", "uid", params.num("uid"), "用户不存在");
    }

    static JsonObject fullProfile(Store store, JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        JsonObject role = new JsonObject();
        role.addProperty("id", user.get("roleid").getAsLong());
        role.addProperty("cid", user.get("cid").getAsLong());
        role.addProperty("name", user.get("title").getAsString());
        role.addProperty("checked", user.get("checked").getAsInt());
        role.addProperty("classes", user.get("classes").getAsInt());
        role.addProperty("classname", user.get("classname").getAsString());
        JsonObject full = new JsonObject();
        full.add("profile", profile);
        full.add("role", role);
        return full;
    }
}
