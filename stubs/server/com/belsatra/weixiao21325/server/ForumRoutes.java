package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Forum threads: the school's thread list, a thread with its paged replies, deleting threads and
 * replies, adding photos to a thread, and the replies under a notice (a class's notices and
 * discussions are threads too, with their class in cid).
 * Tables "forum_topics" (tid, sid, cid, uid, subject, message, dateline, viewnum, stick, digest,
 * pic, pics [urls], url, expectedtime) and "forum_replies" (pid, tid, uid, message, dateline, pic).
 * The thread list's kind 1 is the user's own threads, kind 2 the threads the user replied to; a new
 * thread keeps its voice clip in "pic" (named as one, ".amr", so the app shows it as voice) and
 * whether replies are allowed in "allowreply". Opening a notice's detail records a read in
 * "forum_reads" (id, tid, uid, dateline), once per user.
 */
final class ForumRoutes {
    private ForumRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getForumList", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            long uid = user.get("uid").getAsLong();
            long sid = params.num("sid") > 0 ? params.num("sid") : user.get("sid").getAsLong();
            List<JsonObject> topics = new ArrayList<>();
            int mine = 0;
            for (JsonObject topic : store.where("forum_topics", "sid", sid)) {
                if (topic.get("cid").getAsLong() == 0) {
                    if (topic.get("uid").getAsLong() == uid) {
                        mine++;
                    }
                    if (listed(store, topic, uid, params.str("kind"))) {
                        topics.add(topic);
                    }
                }
            }
            topics.sort(Comparator.comparing((JsonObject topic) -> topic.get("stick").getAsString()).reversed()
                    .thenComparing(topic -> -topic.get("dateline").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonElement topic : Store.page(topics, params.num("page"), params.num("size"))) {
                list.add(listItem(store, topic.getAsJsonObject()));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("mythreads", mine);
            answer.addProperty("myposts", store.where("forum_replies", "uid", uid).size());
            return answer;
        });
        server.route("getForumReplies", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject topic = store.get("forum_topics", "tid", params.num("tid"), "该帖子已被删除");
            boolean first = params.num("type") == 0;
            if (first) {
                topic.addProperty("viewnum", topic.get("viewnum").getAsLong() + 1);
            }
            return replies(store, topic, 0, first ? 0 : params.num("last"), params.num("size"));
        });
        server.route("deleteForumReply", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            store.remove("forum_replies", store.get("forum_replies", "pid", params.num("pid"), "该回复已被删除"));
            return "删除成功";
        });
        server.route("deleteForumThread", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject topic = store.get("forum_topics", "tid", params.num("tid"), "该帖子已被删除");
            store.remove("forum_topics", topic);
            for (JsonObject reply : store.where("forum_replies", "tid", topic.get("tid").getAsLong())) {
                store.remove("forum_replies", reply);
            }
            return "删除成功";
        });
        server.route("addThreadPhotos", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject topic = store.get("forum_topics", "tid", params.num("tid"), "该话题已被删除");
            String paths = params.required("paths", "请选择照片");
            for (String path : paths.split(",")) {
                if (!path.trim().isEmpty()) {
                    topic.getAsJsonArray("pics").add(path.trim());
                }
            }
            return topic.get("tid").getAsString();
        });
        SchoolServer.Route noticeReplies = (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject topic = store.find("forum_topics", "tid", params.num("tid"));
            if (topic == null) {
                JsonObject deleted = new JsonObject();
                deleted.addProperty("delete", 1);
                deleted.addProperty("error", "该内容已被删除");
                return deleted;
            }
            if (params.num("offset") == 0) {
                topic.addProperty("viewnum", topic.get("viewnum").getAsLong() + 1);
                if (!readers(store, topic).contains(user.get("uid").getAsLong())) {
                    JsonObject read = new JsonObject();
                    read.addProperty("tid", topic.get("tid").getAsLong());
                    read.addProperty("uid", user.get("uid").getAsLong());
                    read.addProperty("dateline", AlbumRoutes.now());
                    store.insert("forum_reads", "id", read);
                }
            }
            JsonObject answer = replies(store, topic, params.num("offset"), params.num("last"), params.num("size"));
            // The notice's body is a web page of the server, as a news item's is.
            JsonObject thread = answer.getAsJsonObject("thread");
            if (thread.get("url").getAsString().isEmpty()) {
                thread.addProperty("url", System.getProperty("app.server") + "WebView/Notice/index?tid=" + topic.get("tid").getAsLong());
            }
            return answer;
        };
        server.route("getClassNoticeReplies", noticeReplies);
        server.route("getSchoolClassNoticeReplies", noticeReplies);
        server.route("getClassDynamicReplies", noticeReplies);
        server.route("getModuleReplies", noticeReplies);
        // Who has read the notice and, with a class cid, the class's members who have not.
        server.route("getBrowseRecords", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject topic = store.get("forum_topics", "tid", params.num("tid"), "该内容已被删除");
            List<Long> readers = readers(store, topic);
            JsonArray read = new JsonArray();
            for (long uid : readers) {
                read.add(CircleRoutes.brief(store, uid));
            }
            JsonArray unread = new JsonArray();
            if (params.num("cid") > 0) {
                for (JsonObject member : store.where("users", "cid", params.num("cid"))) {
                    if (!readers.contains(member.get("uid").getAsLong())) {
                        unread.add(CircleRoutes.brief(store, member.get("uid").getAsLong()));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("read", read);
            answer.add("unread", unread);
            return answer;
        });
        server.route("sendForumThread", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String message = params.required("message", "请输入内容");
            JsonArray pics = new JsonArray();
            for (String pic : params.str("pics").split(",")) {
                if (!pic.trim().isEmpty()) {
                    pics.add(pic.trim());
                }
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("sid", user.get("sid").getAsLong());
            topic.addProperty("cid", 0);
            topic.addProperty("uid", user.get("uid").getAsLong());
            topic.addProperty("subject", params.str("subject").trim());
            topic.addProperty("message", message);
            topic.addProperty("dateline", AlbumRoutes.now());
            topic.addProperty("viewnum", 0);
            topic.addProperty("stick", "0");
            topic.addProperty("digest", "0");
            topic.addProperty("pic", params.str("voice").isEmpty() ? "" : params.str("voice") + ".amr");
            topic.add("pics", pics);
            topic.addProperty("url", "");
            topic.addProperty("expectedtime", "");
            topic.addProperty("allowreply", "true".equals(params.str("allowReply")) ? 1 : 0);
            store.insert("forum_topics", "tid", topic);
            return "发表成功";
        });
    }

    /** The users who have read the thread, in the order they first opened it. */
    private static List<Long> readers(Store store, JsonObject topic) {
        List<Long> readers = new ArrayList<>();
        for (JsonObject read : store.where("forum_reads", "tid", topic.get("tid").getAsLong())) {
            readers.add(read.get("uid").getAsLong());
        }
        return readers;
    }

    /** Whether the thread belongs in the list of that kind: 1 own threads, 2 replied to, else all. */
    private static boolean listed(Store store, JsonObject topic, long uid, String kind) {
        if ("1".equals(kind)) {
            return topic.get("uid").getAsLong() == uid;
        }
        if ("2".equals(kind)) {
            for (JsonObject reply : store.where("forum_replies", "tid", topic.get("tid").getAsLong())) {
                if (reply.get("uid").getAsLong() == uid) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The thread and a page of its replies, oldest first: the replies after reply last when last
     * is given, otherwise from offset on.
     */
    static JsonObject replies(Store store, JsonObject topic, long offset, long last, long size) {
        List<JsonObject> all = new ArrayList<>(store.where("forum_replies", "tid", topic.get("tid").getAsLong()));
        all.sort(Comparator.comparingLong(reply -> reply.get("pid").getAsLong()));
        int from = (int) Math.min(offset, all.size());
        if (last > 0) {
            from = 0;
            while (from < all.size() && all.get(from).get("pid").getAsLong() <= last) {
                from++;
            }
        }
        JsonArray list = new JsonArray();
        long lastPid = last;
        int i = from;
        for (; i < all.size() && i < from + size; i++) {
            JsonObject reply = all.get(i).deepCopy();
            JsonObject author = CircleRoutes.brief(store, reply.get("uid").getAsLong());
            reply.addProperty("username", author.get("name").getAsString());
            reply.addProperty("avatar", author.get("avatar").getAsString());
            reply.addProperty("num", String.valueOf(i + 1));
            list.add(reply);
            lastPid = reply.get("pid").getAsLong();
        }
        JsonObject posts = new JsonObject();
        posts.add("list", list);
        posts.addProperty("count", String.valueOf(all.size()));
        posts.addProperty("last", lastPid);
        posts.addProperty("hasNext", i < all.size());

        JsonObject thread = topic.deepCopy();
        JsonObject author = CircleRoutes.brief(store, topic.get("uid").getAsLong());
        thread.addProperty("name", author.get("name").getAsString());
        thread.addProperty("username", author.get("name").getAsString());
        thread.addProperty("avatar", author.get("avatar").getAsString());
        thread.addProperty("viewnum", topic.get("viewnum").getAsString());
        thread.addProperty("replynum", String.valueOf(all.size()));

        JsonObject answer = new JsonObject();
        answer.add("thread", thread);
        answer.add("posts", posts);
        answer.addProperty("order", "asc");
        answer.addProperty("delete", 0);
        answer.addProperty("error", "");
        return answer;
    }

    private static JsonObject listItem(Store store, JsonObject topic) {
        JsonObject author = CircleRoutes.brief(store, topic.get("uid").getAsLong());
        JsonObject item = new JsonObject();
        item.addProperty("tid", topic.get("tid").getAsLong());
        item.addProperty("uid", topic.get("uid").getAsLong());
        item.addProperty("subject", topic.get("subject").getAsString());
        item.addProperty("name", author.get("name").getAsString());
        item.addProperty("username", author.get("name").getAsString());
        item.addProperty("avatar", author.get("avatar").getAsString());
        item.addProperty("dateline", topic.get("dateline").getAsLong());
        item.addProperty("viewnum", topic.get("viewnum").getAsString());
        item.addProperty("replynum", String.valueOf(store.where("forum_replies", "tid", topic.get("tid").getAsLong()).size()));
        item.addProperty("stick", topic.get("stick").getAsString());
        item.addProperty("digest", topic.get("digest").getAsString());
        return item;
    }
}
