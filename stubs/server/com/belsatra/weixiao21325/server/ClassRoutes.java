package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class space: the class page (profile, modules, photos, news), quitting a class, removing members,
 * class masters, the class settings (name, intro, avatar) and homework completion.
 * A user belongs to the class in its "cid"; masters are in "class_masters" (cid, uid), settings in
 * "class_settings" (cid, pic, note, class_year, class_type, joinperm), modules in "class_modules",
 * homework states in "homework_states" (tid, cid, sid, name, state: 3 not done, 0 not marked,
 * 2 done). The class news are the class's threads in ForumRoutes' "forum_topics", and a notice's
 * replies are its "forum_replies". Also the class homework ("homework": tid, cid, uid, title,
 * message, dateline, version, answer, times), requests to join ("class_applies": id, cid, uid, msg,
 * processed, result 1 let in / 2 turned down), the members and their roles, the user's classes, and
 * the teachers' attendance ("teacher_checkins": uid, dateline, late; "checkin_cards": uid).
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
            checkin.addProperty("card", store.find("checkin_cards", "uid", user.get("uid").getAsLong()) == null ? 0 : 1);
            checkin.addProperty("authority", 0);
            profile.add("checkin", checkin);
            JsonObject vip = new JsonObject();
            vip.addProperty("status", store.vip ? 1 : 0);
            profile.add("vip", vip);
            JsonArray modules = new JsonArray();
            for (JsonObject module : store.where("class_modules", "cid", cid)) {
                // a module with a usertype is for those users only (a child's growth space, body: parents; the students' spaces: teachers)
                if (!module.has("usertype") || module.get("usertype").getAsInt() == user.get("usertype").getAsInt()) {
                    modules.add(module);
                }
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
        server.route("getSchoolClasses", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray list = new JsonArray();
            for (JsonObject cls : store.where("classes", "sid", user.get("sid").getAsLong())) {
                long cid = cls.get("cid").getAsLong();
                if (cid != user.get("cid").getAsLong()) {
                    list.add(classItem(store, cls));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        // The family's move: the user, the child bound to the user and everyone bound to the child.
        server.route("transferFamilyClass", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long cid = store.get("classes", "cid", params.num("cid"), "班级不存在").get("cid").getAsLong();
            JsonObject to = store.get("classes", "cid", params.num("toCid"), "请选择要转入的班级");
            if (user.get("cid").getAsLong() != cid) {
                throw new SchoolServer.Refusal("您已不在这个班级");
            }
            if (to.get("cid").getAsLong() == cid || to.get("sid").getAsLong() != user.get("sid").getAsLong()) {
                throw new SchoolServer.Refusal("请选择要转入的班级");
            }
            List<JsonObject> family = new ArrayList<>();
            family.add(user);
            long child = CircleRoutes.child(user);
            JsonObject student = child == 0 ? null : store.find("students", "student_number_id", child);
            if (student != null) {
                student.addProperty("cid", to.get("cid").getAsLong());
                for (JsonObject member : store.where("users", "student_number_id", child)) {
                    if (!family.contains(member)) {
                        family.add(member);
                    }
                }
            }
            for (JsonObject member : family) {
                leave(store, member);
                member.addProperty("cid", to.get("cid").getAsLong());
                member.addProperty("classname", to.get("name").getAsString());
                member.addProperty("classes", 1);
            }
            return "转班成功";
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
        server.route("getHomeworkList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long cid = store.get("classes", "cid", params.num("cid"), "班级不存在").get("cid").getAsLong();
            List<JsonObject> rows = new ArrayList<>(store.where("homework", "cid", cid));
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            int start = (int) params.num("start");
            for (int i = start; i < rows.size() && i < start + params.num("size"); i++) {
                list.add(homeworkItem(store, rows.get(i), user));
            }
            return list;
        });
        server.route("getHomeworkContent", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject homework = store.get("homework", "tid", params.num("tid"), "该作业已被删除");
            JsonObject item = homeworkItem(store, homework, user);
            item.addProperty("message", homework.get("message").getAsString());
            item.addProperty("unfinished", homeworkStates(store, homework, 3).size());
            item.addProperty("unchecked", homeworkStates(store, homework, 0).size());
            return item;
        });
        server.route("deleteHomework", (params, store) -> {
            long cid = masterOf(store, params, AccountRoutes.signedIn(params, store));
            JsonObject homework = store.get("homework", "tid", params.num("tid"), "该作业已被删除");
            if (homework.get("cid").getAsLong() != cid) {
                throw new SchoolServer.Refusal("该作业不属于本班级");
            }
            store.remove("homework", homework);
            for (JsonObject state : store.where("homework_states", "tid", homework.get("tid").getAsLong())) {
                store.remove("homework_states", state);
            }
            return "删除成功";
        });
        server.route("getJoinApplications", (params, store) -> {
            long cid = masterOf(store, params, AccountRoutes.signedIn(params, store));
            JsonArray list = new JsonArray();
            for (JsonObject apply : store.where("class_applies", "cid", cid)) {
                JsonObject applicant = CircleRoutes.brief(store, apply.get("uid").getAsLong());
                JsonObject item = new JsonObject();
                item.addProperty("id", apply.get("id").getAsLong());
                item.addProperty("realname", applicant.get("name").getAsString());
                item.addProperty("avatar", applicant.get("avatar").getAsString());
                item.addProperty("msg", apply.get("msg").getAsString());
                item.addProperty("processed", apply.get("processed").getAsInt());
                item.addProperty("result", apply.get("result").getAsInt());
                list.add(item);
            }
            return list;
        });
        server.route("processJoinApplication", (params, store) -> {
            long cid = masterOf(store, params, AccountRoutes.signedIn(params, store));
            JsonObject apply = store.get("class_applies", "id", params.num("id"), "申请不存在");
            if (apply.get("cid").getAsLong() != cid) {
                throw new SchoolServer.Refusal("申请不存在");
            }
            if (apply.get("processed").getAsInt() != 0) {
                throw new SchoolServer.Refusal("该申请已处理");
            }
            JsonObject applicant = store.get("users", "uid", apply.get("uid").getAsLong(), "用户不存在");
            // A teacher's request (teacherJoin) settles the teacher's status: 1 checked, 2 not passed.
            if (applicant.get("usertype").getAsInt() == 7) {
                applicant.addProperty("checked", params.num("result") == 1 ? 1 : 2);
            }
            apply.addProperty("processed", 1);
            if (params.num("result") != 1) {
                apply.addProperty("result", 2);
                return "已拒绝";
            }
            apply.addProperty("result", 1);
            applicant.addProperty("cid", cid);
            applicant.addProperty("classname", store.get("classes", "cid", cid, "班级不存在").get("name").getAsString());
            applicant.addProperty("classes", 1);
            return "已通过";
        });
        server.route("getClassMemberList", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            long cid = store.get("classes", "cid", params.num("cid"), "班级不存在").get("cid").getAsLong();
            JsonArray list = new JsonArray();
            for (JsonObject member : store.where("users", "cid", cid)) {
                long uid = member.get("uid").getAsLong();
                JsonObject item = new JsonObject();
                item.addProperty("uid", uid);
                item.addProperty("name", member.get("name").getAsString());
                item.addProperty("avatar", member.get("avatar").getAsString());
                item.addProperty("role", member.get("title").getAsString());
                item.addProperty("grade", isMaster(store, cid, uid) ? 9 : 0);
                item.addProperty("school_grade", member.get("usertype").getAsInt());
                list.add(item);
            }
            return list;
        });
        server.route("getMyClassList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long uid = user.get("uid").getAsLong();
            JsonArray list = new JsonArray();
            for (JsonObject cls : store.rows("classes")) {
                long cid = cls.get("cid").getAsLong();
                if (user.get("cid").getAsLong() == cid || isMaster(store, cid, uid)) {
                    list.add(classItem(store, cls));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        server.route("getCheckInTeachers", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray list = new JsonArray();
            for (JsonObject teacher : store.where("users", "sid", user.get("sid").getAsLong())) {
                if (teacher.get("usertype").getAsInt() == 7) {
                    list.add(attendance(store, teacher, params.num("type")));
                }
            }
            return list;
        });
        server.route("getMyCheckIn", (params, store) -> attendance(store, AccountRoutes.signedIn(params, store), 1));
        server.route("checkIn", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (user.get("usertype").getAsInt() != 7) {
                throw new SchoolServer.Refusal("只有老师可以签到");
            }
            boolean first = attendance(store, user, 1).getAsJsonObject("first").get("dateline").getAsLong() == 0;
            JsonObject checkin = new JsonObject();
            checkin.addProperty("uid", user.get("uid").getAsLong());
            checkin.addProperty("dateline", AlbumRoutes.now());
            checkin.addProperty("late", 0);
            store.insert("teacher_checkins", "id", checkin);
            return first ? "签到成功" : "签退成功";
        });
    }

    /** A class as the class lists give it: its id, name and number of members. */
    private static JsonObject classItem(Store store, JsonObject cls) {
        long cid = cls.get("cid").getAsLong();
        JsonObject item = new JsonObject();
        item.addProperty("tagid", cid);
        item.addProperty("tagname", cls.get("name").getAsString());
        item.addProperty("membernum", store.where("users", "cid", cid).size());
        return item;
    }

    /**
     * A teacher's attendance: card, today's first (arrival) and last (leaving, once there is a
     * second) check-in, and this month's days checked in (type 1) or late arrivals.
     */
    private static JsonObject attendance(Store store, JsonObject teacher, long type) {
        LocalDate today = LocalDate.now();
        long uid = teacher.get("uid").getAsLong();
        long first = 0;
        long last = 0;
        int times = 0;
        Set<LocalDate> days = new HashSet<>();
        int late = 0;
        for (JsonObject checkin : store.where("teacher_checkins", "uid", uid)) {
            long dateline = checkin.get("dateline").getAsLong();
            LocalDate day = Instant.ofEpochSecond(dateline).atZone(ZoneId.systemDefault()).toLocalDate();
            if (day.equals(today)) {
                first = first == 0 ? dateline : Math.min(first, dateline);
                last = Math.max(last, dateline);
                times++;
            }
            if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                days.add(day);
                late += checkin.get("late").getAsInt();
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("name", teacher.get("name").getAsString());
        item.addProperty("card", store.find("checkin_cards", "uid", uid) == null ? 0 : 1);
        item.add("first", checkIn(first));
        item.add("last", checkIn(times > 1 ? last : 0));
        item.addProperty("count", type == 1 ? days.size() : late);
        return item;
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

    /**
     * A homework as a list row: its sender, how many students are done, and the signed-in
     * parent's child's state (3 not done, 0 not marked, 2 done).
     */
    private static JsonObject homeworkItem(Store store, JsonObject homework, JsonObject user) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"tid", "title", "dateline", "version", "answer", "times"}) {
            item.add(field, homework.get(field));
        }
        JsonObject sender = store.find("users", "uid", homework.get("uid").getAsLong());
        item.addProperty("name", sender == null ? "" : sender.get("name").getAsString());
        item.addProperty("finished", homeworkStates(store, homework, 2).size());
        int state = 3;
        for (JsonObject row : store.where("homework_states", "tid", homework.get("tid").getAsLong())) {
            if (row.get("sid").getAsLong() == CircleRoutes.child(user)) {
                state = row.get("state").getAsInt();
            }
        }
        item.addProperty("state", state);
        return item;
    }

    private static List<JsonObject> homeworkStates(Store store, JsonObject homework, int state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("homework_states", "tid", homework.get("tid").getAsLong())) {
            if (row.get("cid").getAsLong() == homework.get("cid").getAsLong() && row.get("state").getAsInt() == state) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A teacher's check-in of the day; a dateline of 0 means none. */
    private static JsonObject checkIn(long dateline) {
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("dateline", dateline);
        return checkIn;
    }
}
