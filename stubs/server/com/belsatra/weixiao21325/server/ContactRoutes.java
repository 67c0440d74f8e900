package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts, chats and mail. The contacts book is built from the school's "users" (teachers
 * usertype 7, parents usertype 6 in their child's class "cid", the bureau usertype 2), "classes"
 * and the user's "chat_groups" (gid, sid, name, members [uid]); who follows whom is CircleRoutes'
 * "circle_friends" (uid, fuid). Chat messages are in "messages" (id, uid sender, fuid receiver or
 * 0, gid group or 0, sid of the sender, type 0 text / 1 picture / 2 voice, content, dateline);
 * mails in "mails" (id, uid sender, to [uid], type, title, content, dateline, mail_id: 0 for a mail,
 * the mail's id for a reply); a school's video monitors in "monitors" (id, sid, name, url).
 */
final class ContactRoutes {
    private static final int TYPE_BUREAU = 2;
    private static final int TYPE_PARENT = 6;
    private static final int TYPE_TEACHER = 7;
    private static final int HOT_SIZE = 10;
    private static final int MAIL_PAGE = 20;

    private ContactRoutes() {
    }

    static void register(SchoolServer server) {
        // Every route here can also be asked for by name through "request" (op).
        Map<String, SchoolServer.Route> routes = new LinkedHashMap<>();

        routes.put("getList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray book = new JsonArray();
            book.add(category("我的群聊", groups(store, user)));
            // The leave chooser lists the entries of [1] and [2] that carry a data list.
            book.add(category("教育局", leaves(people(store, user, TYPE_BUREAU, -1))));
            long sid = user.get("sid").getAsLong();
            book.add(category(store.get("schools", "sid", sid, "学校不存在").get("name").getAsString(),
                    leaves(people(store, user, TYPE_TEACHER, -1))));
            for (JsonObject cls : store.where("classes", "sid", sid)) {
                book.add(category(cls.get("name").getAsString(), people(store, user, TYPE_PARENT, cls.get("cid").getAsLong())));
            }
            return book;
        });
        routes.put("getHome", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray book = new JsonArray();
            for (JsonObject school : store.rows("schools")) {
                if (school.get("sid").getAsLong() != user.get("sid").getAsLong()) {
                    JsonArray staff = new JsonArray();
                    staff.add(category("教职工", people(store, user, TYPE_TEACHER, -1, school.get("sid").getAsLong())));
                    book.add(category(school.get("name").getAsString(), staff));
                }
            }
            return book;
        });
        routes.put("getRecommend", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long uid = user.get("uid").getAsLong();
            JsonArray found = new JsonArray();
            for (JsonObject other : store.where("users", "sid", user.get("sid").getAsLong())) {
                if (other.get("uid").getAsLong() != uid && !follows(store, uid, other.get("uid").getAsLong())) {
                    found.add(person(store, other));
                }
            }
            return found;
        });
        routes.put("getHot", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            List<JsonObject> users = new ArrayList<>(store.rows("users"));
            users.sort(Comparator.comparingInt((JsonObject u) -> -store.where("circle_friends", "fuid", u.get("uid").getAsLong()).size()));
            JsonArray hot = new JsonArray();
            for (int i = 0; i < users.size() && i < HOT_SIZE; i++) {
                hot.add(person(store, users.get(i)));
            }
            return hot;
        });
        routes.put("getTopics", (params, store) -> groups(store, AccountRoutes.signedIn(params, store)));
        routes.put("requestFriends", (params, store) -> {
            long uid = target(params, store);
            JsonArray friends = new JsonArray();
            for (JsonObject row : store.where("circle_friends", "uid", uid)) {
                JsonObject friend = store.find("users", "uid", row.get("fuid").getAsLong());
                if (friend != null) {
                    friends.add(person(store, friend));
                }
            }
            return friends;
        });
        routes.put("requestFans", (params, store) -> {
            long uid = target(params, store);
            JsonArray fans = new JsonArray();
            for (JsonObject row : store.where("circle_friends", "fuid", uid)) {
                JsonObject fan = store.find("users", "uid", row.get("uid").getAsLong());
                if (fan != null) {
                    fans.add(person(store, fan));
                }
            }
            return fans;
        });
        SchoolServer.Route addFriend = (params, store) -> {
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            if (params.num("fuid") <= 0) {
                throw new SchoolServer.Refusal("请选择要添加的人");
            }
            JsonObject other = store.get("users", "uid", params.num("fuid"), "用户不存在");
            long fuid = other.get("uid").getAsLong();
            if (fuid == uid) {
                throw new SchoolServer.Refusal("不能添加自己为好友");
            }
            if (other.has("authority") && other.get("authority").getAsInt() == 3) {
                throw new SchoolServer.Refusal("对方拒绝添加好友");
            }
            if (follows(store, uid, fuid)) {
                throw new SchoolServer.Refusal("已经是好友了");
            }
            JsonObject friend = new JsonObject();
            friend.addProperty("uid", uid);
            friend.addProperty("fuid", fuid);
            store.insert("circle_friends", "id", friend);
            return "添加成功";
        };
        routes.put("addFriend", addFriend);
        routes.put("requestAddFriendByUid", addFriend);
        routes.put("requestByName", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String name = params.required("name", "请输入要查找的姓名");
            long uid = user.get("uid").getAsLong();
            JsonArray found = new JsonArray();
            for (JsonObject other : store.rows("users")) {
                if (other.get("uid").getAsLong() != uid && other.get("name").getAsString().contains(name)) {
                    JsonObject person = new JsonObject();
                    person.addProperty("uid", other.get("uid").getAsLong());
                    person.addProperty("name", other.get("name").getAsString());
                    person.addProperty("avatar", other.get("avatar").getAsString());
                    person.addProperty("friend", follows(store, uid, other.get("uid").getAsLong()) ? 1 : 0);
                    person.addProperty("authority", other.has("authority") ? other.get("authority").getAsInt() : 0);
                    found.add(person);
                }
            }
            return found;
        });
        routes.put("requestByUid", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (params.num("fuid") <= 0) {
                throw new SchoolServer.Refusal("缺少用户");
            }
            return profile(store, user, store.get("users", "uid", params.num("fuid"), "用户不存在"));
        });
        routes.put("requestMyProfile", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            return profile(store, user, user);
        });
        routes.put("requestProfile", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (params.num("fuid") <= 0) {
                throw new SchoolServer.Refusal("缺少用户");
            }
            return profile(store, user, store.get("users", "uid", params.num("fuid"), "用户不存在"));
        });
        routes.put("requestMonitorList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray monitors = new JsonArray();
            for (JsonObject monitor : store.where("monitors", "sid", user.get("sid").getAsLong())) {
                monitors.add(monitor.deepCopy());
            }
            JsonObject list = new JsonObject();
            list.add("list", monitors);
            return list;
        });

        routes.put("getChatMessages", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long uid = user.get("uid").getAsLong();
            long gid = chatGroup(params, store, uid);
            long fuid = gid > 0 ? 0 : chatFriend(params, store);
            JsonArray messages = new JsonArray();
            for (JsonObject message : store.rows("messages")) {
                long from = message.get("uid").getAsLong();
                long to = message.get("fuid").getAsLong();
                boolean inChat = gid > 0
                        ? message.get("gid").getAsLong() == gid
                        : message.get("gid").getAsLong() == 0 && ((from == uid && to == fuid) || (from == fuid && to == uid));
                if (inChat) {
                    messages.add(message.deepCopy());
                }
            }
            return messages;
        });
        routes.put("sendChatMessage", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long uid = user.get("uid").getAsLong();
            long gid = chatGroup(params, store, uid);
            long fuid = gid > 0 ? 0 : chatFriend(params, store);
            int type = (int) params.num("type");
            String content;
            if (type == 0) {
                content = params.required("content", "请输入内容");
            } else {
                String data = params.required("data", "请选择要发送的文件");
                try {
                    Base64.getDecoder().decode(data);
                } catch (IllegalArgumentException e) {
                    throw new SchoolServer.Refusal("文件数据有误");
                }
                content = store.saveFile(data);
            }
            JsonObject message = new JsonObject();
            message.addProperty("uid", uid);
            message.addProperty("fuid", fuid);
            message.addProperty("gid", gid);
            message.addProperty("sid", user.get("sid").getAsString());
            message.addProperty("type", type);
            message.addProperty("content", content);
            message.addProperty("dateline", AlbumRoutes.now());
            return store.insert("messages", "id", message).deepCopy();
        });

        routes.put("sendMail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String title = params.required("title", "请输入标题");
            String content = params.required("content", "请输入内容");
            JsonArray to = new JsonArray();
            for (String uid : params.required("to", "请选择收件人").split(",")) {
                to.add(store.get("users", "uid", uid.trim(), "收件人不存在").get("uid").getAsLong());
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("uid", user.get("uid").getAsLong());
            mail.add("to", to);
            mail.addProperty("type", params.num("type"));
            mail.addProperty("title", title);
            mail.addProperty("content", content);
            mail.addProperty("dateline", AlbumRoutes.now());
            mail.addProperty("mail_id", 0);
            store.insert("mails", "id", mail);
            return "发送成功";
        });
        routes.put("getMailDetail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject mail = readableMail(store, user, params.num("mail_id"));
            JsonObject detail = mailView(store, mail);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : store.where("mails", "mail_id", mail.get("id").getAsLong())) {
                replies.add(mailView(store, reply));
            }
            detail.add("replies", replies);
            return detail;
        });
        routes.put("replyMail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject mail = readableMail(store, user, params.num("mail_id"));
            String content = params.required("content", "请输入回复内容");
            JsonObject reply = new JsonObject();
            reply.addProperty("uid", user.get("uid").getAsLong());
            reply.add("to", new JsonArray());
            reply.addProperty("type", mail.get("type").getAsLong());
            reply.addProperty("title", "");
            reply.addProperty("content", content);
            reply.addProperty("dateline", AlbumRoutes.now());
            reply.addProperty("mail_id", mail.get("id").getAsLong());
            store.insert("mails", "id", reply);
            return "回复成功";
        });
        routes.put("getMailList", (params, store) -> {
            // type "1" lists the mails the user sent, any other the mails sent to the user; the
            // page token is the next page's number.
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            boolean sent = "1".equals(params.str("type"));
            List<JsonObject> mails = new ArrayList<>();
            for (JsonObject mail : store.where("mails", "mail_id", 0)) {
                if (sent ? mail.get("uid").getAsLong() == uid : contains(mail.getAsJsonArray("to"), uid)) {
                    mails.add(mailView(store, mail));
                }
            }
            mails.sort(Comparator.comparingLong((JsonObject m) -> -m.get("dateline").getAsLong()));
            long page = params.str("pageToken").isEmpty() ? 1 : params.num("pageToken");
            JsonObject list = new JsonObject();
            list.add("list", Store.page(mails, page, MAIL_PAGE));
            list.addProperty("pageToken", page * MAIL_PAGE < mails.size() ? String.valueOf(page + 1) : "");
            return list;
        });
        routes.put("getMailReplies", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject mail = readableMail(store, user, params.num("mail_id"));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : store.where("mails", "mail_id", mail.get("id").getAsLong())) {
                replies.add(mailView(store, reply));
            }
            long size = params.num("pageSize") > 0 ? params.num("pageSize") : MAIL_PAGE;
            JsonObject list = new JsonObject();
            list.add("list", Store.page(replies, Math.max(1, params.num("pageIndex")), size));
            list.addProperty("total", replies.size());
            return list;
        });

        routes.put("request", (params, store) -> {
            SchoolServer.Route route = routes.get(params.required("op", "缺少操作"));
            if (route == null) {
                throw new SchoolServer.Refusal("不支持的操作");
            }
            return route.handle(params, store);
        });
        for (Map.Entry<String, SchoolServer.Route> route : routes.entrySet()) {
            server.route(route.getKey(), route.getValue());
        }
    }

    /** A heading of the contacts book with its entries. */
    private static JsonObject category(String name, JsonArray data) {
        JsonObject category = new JsonObject();
        category.addProperty("id", 0);
        category.addProperty("name", name);
        category.addProperty("node", "category");
        category.addProperty("enable", true);
        category.add("data", data);
        return category;
    }

    private static JsonObject person(Store store, JsonObject user) {
        JsonObject person = new JsonObject();
        person.addProperty("id", user.get("uid").getAsLong());
        person.addProperty("sid", user.get("sid").getAsString());
        JsonObject school = store.find("schools", "sid", user.get("sid").getAsLong());
        person.addProperty("sname", school == null ? "" : school.get("name").getAsString());
        person.addProperty("name", user.get("name").getAsString());
        person.addProperty("avatar", user.get("avatar").getAsString());
        person.addProperty("node", "person");
        person.addProperty("enable", true);
        return person;
    }

    /** The user's chat groups. */
    private static JsonArray groups(Store store, JsonObject user) {
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.rows("chat_groups")) {
            if (contains(group.getAsJsonArray("members"), user.get("uid").getAsLong())) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", group.get("gid").getAsLong());
                entry.addProperty("sid", group.get("sid").getAsString());
                entry.addProperty("name", group.get("name").getAsString());
                entry.addProperty("avatar", "");
                entry.addProperty("node", "group");
                entry.addProperty("enable", true);
                groups.add(entry);
            }
        }
        return groups;
    }

    /** The people of the user's school of one usertype (in class cid, or any with -1), but the user. */
    private static JsonArray people(Store store, JsonObject user, int usertype, long cid) {
        return people(store, user, usertype, cid, user.get("sid").getAsLong());
    }

    private static JsonArray people(Store store, JsonObject user, int usertype, long cid, long sid) {
        JsonArray people = new JsonArray();
        for (JsonObject other : store.where("users", "sid", sid)) {
            if (other.get("uid").getAsLong() != user.get("uid").getAsLong() && other.get("usertype").getAsInt() == usertype
                    && (cid < 0 || other.get("cid").getAsLong() == cid)) {
                people.add(person(store, other));
            }
        }
        return people;
    }

    /** People as entries with an empty data list. */
    private static JsonArray leaves(JsonArray people) {
        for (JsonElement person : people) {
            person.getAsJsonObject().add("data", new JsonArray());
        }
        return people;
    }

    private static boolean follows(Store store, long uid, long fuid) {
        for (JsonObject row : store.where("circle_friends", "uid", uid)) {
            if (row.get("fuid").getAsLong() == fuid) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement element : ids) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    /** The user asked about ("fuid"), the signed-in user when none is given. */
    private static long target(SchoolServer.Params params, Store store) {
        JsonObject user = AccountRoutes.signedIn(params, store);
        if (params.num("fuid") <= 0) {
            return user.get("uid").getAsLong();
        }
        return store.get("users", "uid", params.num("fuid"), "用户不存在").get("uid").getAsLong();
    }

    /** The chat's group (0 for a chat with one person); the user must be in it. */
    private static long chatGroup(SchoolServer.Params params, Store store, long uid) {
        if (params.num("gid") <= 0) {
            return 0;
        }
        JsonObject group = store.get("chat_groups", "gid", params.num("gid"), "群组不存在");
        if (!contains(group.getAsJsonArray("members"), uid)) {
            throw new SchoolServer.Refusal("您不在该群中");
        }
        return group.get("gid").getAsLong();
    }

    private static long chatFriend(SchoolServer.Params params, Store store) {
        if (params.num("fuid") <= 0) {
            throw new SchoolServer.Refusal("请选择聊天对象");
        }
        return store.get("users", "uid", params.num("fuid"), "用户不存在").get("uid").getAsLong();
    }

    /** A mail (not a reply) that the user sent or received. */
    private static JsonObject readableMail(Store store, JsonObject user, long id) {
        JsonObject mail = store.find("mails", "id", id);
        if (mail == null || mail.get("mail_id").getAsLong() != 0) {
            throw new SchoolServer.Refusal("邮件不存在");
        }
        long uid = user.get("uid").getAsLong();
        if (mail.get("uid").getAsLong() != uid && !contains(mail.getAsJsonArray("to"), uid)) {
            throw new SchoolServer.Refusal("无权查看该邮件");
        }
        return mail;
    }

    /** A mail or reply with its sender's name. */
    private static JsonObject mailView(Store store, JsonObject mail) {
        JsonObject view = mail.deepCopy();
        JsonObject sender = store.find("users", "uid", mail.get("uid").getAsLong());
        view.addProperty("username", sender == null ? "" : sender.get("name").getAsString());
        return view;
    }

    /**
     * A user's profile as the profile screens show it: who they are, their school and class, their
     * children, whether the viewer follows them (and so their circle), and their profile fields
     * with the privacy the user set in "privacy" (uid, superType, type, privacy: 0 public, 1
     * friends only).
     */
    private static JsonObject profile(Store store, JsonObject viewer, JsonObject user) {
        long uid = user.get("uid").getAsLong();
        JsonObject school = store.find("schools", "sid", user.get("sid").getAsLong());
        JsonObject cls = store.find("classes", "cid", user.get("cid").getAsLong());
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", uid);
        profile.addProperty("name", user.get("name").getAsString());
        profile.addProperty("avatar", user.get("avatar").getAsString());
        profile.addProperty("sex", user.get("sex").getAsInt());
        profile.addProperty("mobile", user.get("mobile").getAsString());
        profile.addProperty("schoolname", school == null ? "" : school.get("name").getAsString());
        profile.addProperty("classname", user.get("classname").getAsString());
        profile.addProperty("grade", cls == null ? 0 : cls.get("grade").getAsInt());
        profile.addProperty("title", user.get("title").getAsString());
        profile.addProperty("school_job", user.has("school_job") ? user.get("school_job").getAsString() : "");
        profile.addProperty("school_course", user.has("school_course") ? user.get("school_course").getAsString() : "");
        profile.addProperty("friend", follows(store, viewer.get("uid").getAsLong(), uid));

        JsonArray privacy = new JsonArray();
        privacy.add(fieldGroup(store, uid, "1", "基本资料", new String[][]{
                {"name", "姓名", user.get("name").getAsString()},
                {"sex", "性别", user.get("sex").getAsInt() == 1 ? "男" : "女"},
                {"mobile", "手机", user.get("mobile").getAsString()}}));
        privacy.add(fieldGroup(store, uid, "2", "学校信息", new String[][]{
                {"schoolname", "学校", school == null ? "" : school.get("name").getAsString()},
                {"classname", "班级", user.get("classname").getAsString()},
                {"title", "身份", user.get("title").getAsString()}}));
        profile.add("privacy", privacy);

        JsonArray children = new JsonArray();
        for (JsonObject student : store.where("students", "parent", uid)) {
            children.add(student.deepCopy());
        }
        profile.add("children", children);
        JsonObject circle = new JsonObject();
        circle.addProperty("friend", follows(store, viewer.get("uid").getAsLong(), uid) ? 1 : 0);
        profile.add("circle", circle);
        return profile;
    }

    private static JsonObject fieldGroup(Store store, long uid, String superType, String title, String[][] fields) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < fields.length; i++) {
            String type = String.valueOf(i + 1);
            int friend = 0;
            for (JsonObject row : store.where("privacy", "uid", uid)) {
                if (row.get("superType").getAsString().equals(superType) && row.get("type").getAsString().equals(type)) {
                    friend = row.get("privacy").getAsInt();
                }
            }
            JsonObject field = new JsonObject();
            field.addProperty("field", fields[i][0]);
            field.addProperty("type", type);
            field.addProperty("superType", superType);
            field.addProperty("title", fields[i][1]);
            field.addProperty("value", fields[i][2]);
            field.addProperty("friend", friend);
            list.add(field);
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", title);
        group.add("fields", list);
        return group;
    }
}
