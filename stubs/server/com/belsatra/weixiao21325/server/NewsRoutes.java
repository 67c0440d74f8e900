package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * School news (校讯) and their comments, the bureau's notices and headlines, the schools under a
 * bureau, and the system messages.
 * Tables: "news" (shared with HomeRoutes: newsid, sid, mid, title, message, uid, pic, viewnum,
 * dateline; optional top; sid 0 is a notice of the bureau), "news_replies" (cid, newsid, type: 0
 * news, 1 school radio, uid, message, dateline, marked: hidden from all but its author and the school admins), "bureau_schools"
 * (sid, bureau: the bureau account's uid, school: the kind the list groups by, name, intro, logo)
 * and "system_messages" (mid, uid, subject, message, avatar, dateline, action_command,
 * action_source, action_result, proc_flag, read, action_message); the inspectors' questions that
 * system messages lead to: "inspector_questions" (rid, sid, uid: the inspector, title, message,
 * dateline) and "inspector_answers" (id, rid, uid, message, dateline).
 * School admins (usertype 9) publish and delete their school's news and hide comments.
 */
final class NewsRoutes {
    /** The school module that news published in the app belongs to (校园新闻). */
    private static final int NEWS_MODULE_TYPE = 1;
    private static final int ADMIN = 9;

    private NewsRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getNewsList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long sid = params.num("newsSid") > 0 ? params.num("newsSid") : user.get("sid").getAsLong();
            long type = params.num("type");
            long mid = -1;
            if (type > 0) {
                JsonObject module = null;
                for (JsonObject row : store.where("school_modules", "sid", sid)) {
                    if (row.get("type").getAsLong() == type) {
                        module = row;
                    }
                }
                mid = module == null ? 0 : module.get("id").getAsLong();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("news", "sid", sid)) {
                if (mid < 0 || row.get("mid").getAsLong() == mid) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> row.has("top") && row.get("top").getAsBoolean()).reversed()
                    .thenComparing(row -> -row.get("dateline").getAsLong()));
            return list(store, user, rows, params.num("start"), params.num("size"));
        });
        server.route("getNewsDetail", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject row = store.get("news", "newsid", params.num("newsId"), "该校讯已被删除");
            row.addProperty("viewnum", String.valueOf(Long.parseLong(row.get("viewnum").getAsString()) + 1));
            JsonObject author = store.find("users", "uid", row.get("uid").getAsLong());
            JsonObject detail = new JsonObject();
            detail.addProperty("newsid", row.get("newsid").getAsLong());
            detail.addProperty("title", row.get("title").getAsString());
            detail.addProperty("message", row.get("message").getAsString());
            detail.addProperty("url", System.getProperty("app.server") + "WebView/News/index?newsid=" + row.get("newsid").getAsLong());
            detail.addProperty("username", author == null ? "" : author.get("name").getAsString());
            detail.addProperty("schoolName", schoolName(store, row.get("sid").getAsLong()));
            detail.addProperty("viewnum", row.get("viewnum").getAsString());
            detail.addProperty("dateline", row.get("dateline").getAsLong());
            return detail;
        });
        server.route("deleteNews", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject row = store.get("news", "newsid", params.num("newsId"), "该校讯已被删除");
            if (!isAdminOf(user, row.get("sid").getAsLong())) {
                throw new SchoolServer.Refusal("您没有权限删除该校讯");
            }
            store.remove("news", row);
            for (JsonObject reply : store.where("news_replies", "newsid", row.get("newsid").getAsLong())) {
                store.remove("news_replies", reply);
            }
            return "删除成功";
        });
        server.route("sendNews", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long sid = params.num("targetId") > 0 ? params.num("targetId") : user.get("sid").getAsLong();
            if (!isAdminOf(user, sid)) {
                throw new SchoolServer.Refusal("只有学校管理员可以发布校讯");
            }
            String subject = params.required("subject", "请输入标题");
            String content = params.required("content", "请输入内容");
            long mid = 0;
            for (JsonObject module : store.where("school_modules", "sid", sid)) {
                if (module.get("type").getAsLong() == NEWS_MODULE_TYPE) {
                    mid = module.get("id").getAsLong();
                }
            }
            String pics = params.str("pics");
            JsonObject row = new JsonObject();
            row.addProperty("sid", sid);
            row.addProperty("mid", mid);
            row.addProperty("title", subject);
            row.addProperty("message", content);
            row.addProperty("uid", user.get("uid").getAsLong());
            row.addProperty("pic", pics.isEmpty() ? "" : pics.split(",")[0]);
            row.addProperty("viewnum", "0");
            row.addProperty("dateline", AlbumRoutes.now());
            row.addProperty("classIds", params.str("classIds"));
            row.addProperty("classNames", params.str("classNames"));
            row.addProperty("anonymous", params.num("anonymous"));
            store.insert("news", "newsid", row);
            return "发布成功";
        });
        server.route("getNewsReplyCount", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            return String.valueOf(replies(store, user, params.num("newsId"), 0).size());
        });
        server.route("getNewsReplies", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long newsId = params.num("newsId");
            long type = params.num("type");
            if (type == 0) {
                store.get("news", "newsid", newsId, "该校讯已被删除");
            }
            List<JsonObject> rows = replies(store, user, newsId, type);
            long start = Math.max(0, params.num("start"));
            long size = params.num("size");
            JsonArray list = new JsonArray();
            for (long i = start; i < rows.size() && i < start + size; i++) {
                list.add(replyItem(store, rows.get((int) i)));
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", rows.size());
            page.addProperty("hasNext", start + size < rows.size());
            page.add("list", list);
            return page;
        });
        server.route("sendNewsReply", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long newsId = params.num("newsId");
            long type = params.num("type");
            if (type == 0) {
                store.get("news", "newsid", newsId, "该校讯已被删除");
            }
            String message = params.required("message", "请输入回复内容");
            JsonObject row = new JsonObject();
            row.addProperty("newsid", newsId);
            row.addProperty("type", type);
            row.addProperty("uid", user.get("uid").getAsLong());
            row.addProperty("message", message);
            row.addProperty("dateline", AlbumRoutes.now());
            row.addProperty("marked", 0);
            store.insert("news_replies", "cid", row);
            return replyItem(store, row);
        });
        server.route("deleteNewsReply", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject reply = store.get("news_replies", "cid", params.num("replyId"), "该评论已被删除");
            if (reply.get("uid").getAsLong() != user.get("uid").getAsLong() && user.get("usertype").getAsInt() != ADMIN) {
                throw new SchoolServer.Refusal("您不能删除别人的评论");
            }
            store.remove("news_replies", reply);
            return "删除成功";
        });
        server.route("markNewsReply", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject reply = store.get("news_replies", "cid", params.num("replyId"), "该评论已被删除");
            if (user.get("usertype").getAsInt() != ADMIN) {
                throw new SchoolServer.Refusal("只有学校管理员可以屏蔽评论");
            }
            boolean marked = Boolean.parseBoolean(params.str("marked"));
            reply.addProperty("marked", marked ? 1 : 0);
            return marked ? "已屏蔽" : "已取消屏蔽";
        });
        server.route("getHeadlines", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<Long> sids = bureauSchools(store, user);
            long schoolId = params.num("schoolId");
            if (schoolId > 0) {
                if (!sids.contains(schoolId)) {
                    throw new SchoolServer.Refusal("该学校不是本局的下属学校");
                }
                sids.retainAll(List.of(schoolId));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.rows("news")) {
                if (sids.contains(row.get("sid").getAsLong())) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
            return list(store, user, rows, params.num("start"), params.num("size"));
        });
        server.route("getNoticeList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>(store.where("news", "sid", 0));
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
            return list(store, user, rows, 0, rows.size());
        });
        server.route("getSubordinateSchools", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            bureauSchools(store, user);
            JsonArray list = new JsonArray();
            for (JsonObject school : store.where("bureau_schools", "bureau", user.get("uid").getAsLong())) {
                JsonObject item = school.deepCopy();
                item.remove("bureau");
                list.add(item);
            }
            JsonObject schools = new JsonObject();
            schools.add("list", list);
            return schools;
        });

        server.route("getMessageList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            List<JsonObject> rows = new ArrayList<>(store.where("system_messages", "uid", user.get("uid").getAsLong()));
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
            long start = Math.max(0, params.num("page"));
            JsonArray list = new JsonArray();
            for (long i = start; i < rows.size() && i < start + params.num("count"); i++) {
                list.add(rows.get((int) i));
            }
            JsonObject messages = new JsonObject();
            messages.add("list", list);
            return messages;
        });
        server.route("getNewMessages", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            int count = 0;
            for (JsonObject row : store.where("system_messages", "uid", user.get("uid").getAsLong())) {
                if (row.get("mid").getAsLong() > params.num("nid")) {
                    count++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            return answer;
        });
        server.route("markMessageRead", (params, store) -> {
            JsonObject message = ownMessage(store, AccountRoutes.signedIn(params, store), params.num("nid"));
            message.addProperty("read", 1);
            return "操作成功";
        });
        server.route("deleteMessage", (params, store) -> {
            store.remove("system_messages", ownMessage(store, AccountRoutes.signedIn(params, store), params.num("nid")));
            return "删除成功";
        });
        server.route("submitRequest", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String action = params.required("action", "操作失败");
            JsonObject values = params.body.has("params") && params.body.get("params").isJsonObject()
                    ? params.body.getAsJsonObject("params") : new JsonObject();
            long mid = values.has("mid") ? values.get("mid").getAsLong() : 0;
            JsonObject message = ownMessage(store, user, mid);
            if (!action.equals(message.getAsJsonObject("action_message").get("action").getAsString())) {
                throw new SchoolServer.Refusal("操作失败");
            }
            if (message.get("proc_flag").getAsInt() > 0) {
                throw new SchoolServer.Refusal("该消息已处理");
            }
            boolean agree = values.has("agree") && "1".equals(values.get("agree").getAsString());
            message.addProperty("proc_flag", 1);
            message.addProperty("action_result", agree ? "已同意" : "已拒绝");
            return message.get("action_result").getAsString();
        });
        server.route("getInspectorQuestion", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject question = store.get("inspector_questions", "rid", params.num("rid"), "该问题已被删除");
            JsonObject detail = question.deepCopy();
            detail.addProperty("name", CircleRoutes.brief(store, question.get("uid").getAsLong()).get("name").getAsString());
            JsonArray answers = new JsonArray();
            for (JsonObject row : store.where("inspector_answers", "rid", question.get("rid").getAsLong())) {
                JsonObject answer = CircleRoutes.brief(store, row.get("uid").getAsLong());
                answer.addProperty("message", row.get("message").getAsString());
                answer.addProperty("dateline", row.get("dateline").getAsLong());
                answers.add(answer);
            }
            detail.add("answers", answers);
            return detail;
        });
        server.route("answerInspectorQuestion", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject question = store.get("inspector_questions", "rid", params.num("rid"), "该问题已被删除");
            JsonObject answer = new JsonObject();
            answer.addProperty("rid", question.get("rid").getAsLong());
            answer.addProperty("uid", user.get("uid").getAsLong());
            answer.addProperty("message", params.required("message", "请输入回复内容"));
            answer.addProperty("dateline", AlbumRoutes.now());
            store.insert("inspector_answers", "id", answer);
            return "回复成功";
        });
    }

    /** A page of news items as the lists show them. */
    private static JsonObject list(Store store, JsonObject user, List<JsonObject> rows, long start, long size) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray list = new JsonArray();
        for (long i = Math.max(0, start); i < rows.size() && i < start + size; i++) {
            JsonObject row = rows.get((int) i);
            long newsId = row.get("newsid").getAsLong();
            long sid = row.get("sid").getAsLong();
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
            item.addProperty("schoolName", schoolName(store, sid));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    /** The comments of a news item the user sees (hidden ones only to their author and admins), newest first. */
    private static List<JsonObject> replies(Store store, JsonObject user, long newsId, long type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reply : store.where("news_replies", "newsid", newsId)) {
            boolean visible = reply.get("marked").getAsInt() == 0 || reply.get("uid").getAsLong() == user.get("uid").getAsLong()
                    || user.get("usertype").getAsInt() == ADMIN;
            if (reply.get("type").getAsLong() == type && visible) {
                rows.add(reply);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject reply) -> reply.get("cid").getAsLong()).reversed());
        return rows;
    }

    private static JsonObject replyItem(Store store, JsonObject reply) {
        JsonObject author = CircleRoutes.brief(store, reply.get("uid").getAsLong());
        JsonObject item = new JsonObject();
        item.addProperty("cid", reply.get("cid").getAsLong());
        item.addProperty("uid", reply.get("uid").getAsLong());
        item.addProperty("name", author.get("name").getAsString());
        item.addProperty("avatar", author.get("avatar").getAsString());
        item.addProperty("dateline", reply.get("dateline").getAsLong());
        item.addProperty("message", reply.get("message").getAsString());
        item.addProperty("marked", reply.get("marked").getAsInt());
        return item;
    }

    /** The schools under the user, a bureau account; refused for anyone else. */
    private static List<Long> bureauSchools(Store store, JsonObject user) {
        List<Long> sids = new ArrayList<>();
        for (JsonObject school : store.where("bureau_schools", "bureau", user.get("uid").getAsLong())) {
            sids.add(school.get("sid").getAsLong());
        }
        if (sids.isEmpty()) {
            throw new SchoolServer.Refusal("您不是教育局用户");
        }
        return sids;
    }

    private static String schoolName(Store store, long sid) {
        if (sid == 0) {
            return "教育局";
        }
        JsonObject school = store.find("bureau_schools", "sid", sid);
        if (school == null) {
            school = store.find("schools", "sid", sid);
        }
        return school == null ? "" : school.get("name").getAsString();
    }

    private static boolean isAdminOf(JsonObject user, long sid) {
        return user.get("usertype").getAsInt() == ADMIN && user.get("sid").getAsLong() == sid;
    }

    private static JsonObject ownMessage(Store store, JsonObject user, long mid) {
        JsonObject message = store.find("system_messages", "mid", mid);
        if (message == null || message.get("uid").getAsLong() != user.get("uid").getAsLong()) {
            throw new SchoolServer.Refusal("该消息不存在");
        }
        return message;
    }
}
