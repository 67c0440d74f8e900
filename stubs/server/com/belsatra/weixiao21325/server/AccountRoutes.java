package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
            return signIn(store, user);
        });
        server.route("register", (params, store) -> {
            String mobile = params.required("mobile", "请输入手机号");
            String password = params.required("password", "请输入密码");
            if (store.find("users", "username", mobile) != null || store.find("users", "mobile", mobile) != null) {
                throw new SchoolServer.Refusal("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", mobile);
            user.addProperty("password", password);
            user.addProperty("name", "");
            user.addProperty("usertype", 0);
            user.addProperty("sid", store.rows("schools").get(0).get("sid").getAsLong());
            user.addProperty("cid", 0);
            user.addProperty("classname", "");
            user.addProperty("roleid", 0);
            user.addProperty("title", "");
            user.addProperty("checked", 0);
            user.addProperty("classes", 0);
            user.addProperty("sex", 0);
            user.addProperty("mobile", mobile);
            // The served default picture, as the sample users have theirs.
            user.addProperty("avatar", System.getProperty("app.server") + "files/1");
            return signIn(store, store.insert("users", "uid", user));
        });
        server.route("resetPassword", (params, store) -> {
            JsonObject user = store.find("users", "mobile", params.required("mobile", "请输入手机号"));
            if (user == null) {
                throw new SchoolServer.Refusal("该手机号未注册");
            }
            user.addProperty("password", params.required("password", "请输入新密码"));
            return "密码已重置";
        });
        server.route("bindStudent", (params, store) -> {
            JsonObject user = signedIn(params, store);
            String name = params.required("name", "请输入您的姓名");
            JsonObject student = store.find("students", "student_number", params.str("student_number").trim());
            if (student == null || !student.get("name").getAsString().equals(params.str("student_name").trim())) {
                throw new SchoolServer.Refusal("学号与姓名不符");
            }
            if (student.get("parent").getAsLong() == 0) {
                student.addProperty("parent", user.get("uid").getAsLong());
            }
            long cid = student.get("cid").getAsLong();
            user.addProperty("name", name);
            user.addProperty("usertype", 6);
            user.addProperty("roleid", 2);
            user.addProperty("title", "家长");
            user.addProperty("checked", 1);
            user.addProperty("cid", cid);
            user.addProperty("classname", store.get("classes", "cid", cid, "班级不存在").get("name").getAsString());
            user.addProperty("classes", 1);
            user.addProperty("student_number_id", student.get("student_number_id").getAsLong());
            user.addProperty("student_number", student.get("student_number").getAsString());
            user.addProperty("student_name", student.get("name").getAsString());
            user.addProperty("student_sex", student.get("sex").getAsInt());
            return "绑定成功";
        });
        server.route("teacherJoin", (params, store) -> {
            JsonObject user = signedIn(params, store);
            String name = params.required("name", "请输入您的姓名");
            String course = params.str("course").trim();
            JsonObject clazz = null;
            for (JsonObject row : store.where("classes", "sid", user.get("sid").getAsLong())) {
                if (row.get("name").getAsString().equals(params.str("classname").trim())) {
                    clazz = row;
                }
            }
            if (clazz == null) {
                throw new SchoolServer.Refusal("本校没有该班级");
            }
            user.addProperty("name", name);
            user.addProperty("usertype", 7);
            user.addProperty("roleid", 1);
            user.addProperty("title", "老师");
            user.addProperty("school_job", "教师");
            user.addProperty("school_course", course);
            user.addProperty("checked", 0);
            JsonObject apply = new JsonObject();
            apply.addProperty("cid", clazz.get("cid").getAsLong());
            apply.addProperty("uid", user.get("uid").getAsLong());
            apply.addProperty("msg", name + "老师申请加入" + (course.isEmpty() ? "" : "，任教" + course));
            apply.addProperty("processed", 0);
            apply.addProperty("result", 0);
            store.insert("class_applies", "id", apply);
            return "申请已提交，请等待审核";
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
            if (params.has("name") && params.str("name").trim().isEmpty()) {
                throw new SchoolServer.Refusal("姓名不能为空");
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
        server.route("getProfileFields", (params, store) -> profileFields(store, signedIn(params, store)));
        server.route("setFieldPrivacy", (params, store) -> {
            JsonObject user = signedIn(params, store);
            long uid = user.get("uid").getAsLong();
            String superType = params.required("superType", "请选择资料项");
            String type = params.required("type", "请选择资料项");
            long privacy = params.num("privacy");
            if (privacy < 0 || privacy > 2) {
                throw new SchoolServer.Refusal("隐私设置无效");
            }
            boolean known = false;
            for (JsonElement group : profileFields(store, user)) {
                for (JsonElement field : group.getAsJsonObject().getAsJsonArray("fields")) {
                    JsonObject f = field.getAsJsonObject();
                    known |= f.get("superType").getAsString().equals(superType) && f.get("type").getAsString().equals(type);
                }
            }
            if (!known) {
                throw new SchoolServer.Refusal("该资料项不存在");
            }
            JsonObject row = privacyRow(store, uid, superType, type);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("superType", superType);
                row.addProperty("type", type);
                store.insert("privacy", "id", row);
            }
            row.addProperty("privacy", privacy);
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

    /** Opens a session for the user and answers what the login form reads. */
    private static JsonObject signIn(Store store, JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("uid", user.get("uid").getAsLong());
        store.insert("sessions", "id", session);
        JsonObject login = fullProfile(store, user);
        login.addProperty("token", session.get("token").getAsString());
        login.addProperty("usertype", user.get("usertype").getAsInt());
        login.addProperty("sid", user.get("sid").getAsString());
        JsonObject school = store.get("schools", "sid", user.get("sid").getAsLong(), "学校不存在");
        login.addProperty("schoolname", school.get("name").getAsString());
        login.addProperty("schooltype", school.get("type").getAsInt());
        return login;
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

    /**
     * The user's profile fields in groups (type: superType 1 basic, 2 school; the same fields that
     * requestByUid shows to others), each with the value and its privacy as "friend": 0 everyone,
     * 1 friends, 2 no one else.
     */
    static JsonArray profileFields(Store store, JsonObject user) {
        long uid = user.get("uid").getAsLong();
        JsonObject school = store.find("schools", "sid", user.get("sid").getAsLong());
        String[][][] groups = {
                {{"name", "姓名", text(user, "name")}, {"sex", "性别", user.get("sex").getAsInt() == 1 ? "男" : "女"},
                        {"mobile", "手机", text(user, "mobile")}},
                {{"schoolname", "学校", school == null ? "" : school.get("name").getAsString()},
                        {"classname", "班级", text(user, "classname")}, {"title", "身份", text(user, "title")}}};
        JsonArray list = new JsonArray();
        for (int g = 0; g < groups.length; g++) {
            String superType = String.valueOf(g + 1);
            JsonArray fields = new JsonArray();
            for (int f = 0; f < groups[g].length; f++) {
                String type = String.valueOf(f + 1);
                JsonObject row = privacyRow(store, uid, superType, type);
                JsonObject field = new JsonObject();
                field.addProperty("field", groups[g][f][0]);
                field.addProperty("superType", superType);
                field.addProperty("type", type);
                field.addProperty("title", groups[g][f][1]);
                field.addProperty("value", groups[g][f][2]);
                field.addProperty("friend", row == null ? 0 : row.get("privacy").getAsInt());
                fields.add(field);
            }
            JsonObject group = new JsonObject();
            group.addProperty("type", superType);
            group.add("fields", fields);
            list.add(group);
        }
        return list;
    }

    private static JsonObject privacyRow(Store store, long uid, String superType, String type) {
        for (JsonObject row : store.where("privacy", "uid", uid)) {
            if (row.get("superType").getAsString().equals(superType) && row.get("type").getAsString().equals(type)) {
                return row;
            }
        }
        return null;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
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
