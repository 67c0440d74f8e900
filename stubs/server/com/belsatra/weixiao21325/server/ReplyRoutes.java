package com.belsatra.weixiao21325.server;

import com.google.gson.JsonObject;

/**
 * Replies written in the app's reply box (SendView): to a forum thread or a notice
 * ("forum_replies"), to a circle post ("circle_replies"), and comments in a student's growth space
 * ("space_replies": id, type, fid, cid, number, uid, toUid, toPid, message, dateline). A circle or
 * space reply may answer another one (toUid, toPid). Each answers the stored reply as the list
 * screens show it.
 */
final class ReplyRoutes {
    private ReplyRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("sendForumReply", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject topic = store.get("forum_topics", "tid", params.num("tid"), "该内容已被删除");
            String message = params.str("message").trim();
            String pic = params.str("pic").trim();
            if (message.isEmpty() && pic.isEmpty()) {
                throw new SchoolServer.Refusal("请输入回复内容");
            }
            // A voice reply's file is named as one, so the app shows it as voice.
            if (!pic.isEmpty() && Boolean.parseBoolean(params.str("voice"))) {
                pic = pic + ".amr";
            }
            long tid = topic.get("tid").getAsLong();
            JsonObject row = new JsonObject();
            row.addProperty("tid", tid);
            row.addProperty("uid", user.get("uid").getAsLong());
            row.addProperty("message", message);
            row.addProperty("pic", pic);
            row.addProperty("dateline", AlbumRoutes.now());
            store.insert("forum_replies", "pid", row);

            JsonObject reply = row.deepCopy();
            reply.addProperty("username", user.get("name").getAsString());
            reply.addProperty("avatar", user.get("avatar").getAsString());
            reply.addProperty("num", String.valueOf(store.where("forum_replies", "tid", tid).size()));
            return reply;
        });

        server.route("sendCircleReply", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject post = store.get("circle_posts", "id", params.num("tid"), "该动态已被删除");
            String message = params.required("message", "请输入回复内容");
            JsonObject row = new JsonObject();
            row.addProperty("tid", post.get("id").getAsLong());
            row.addProperty("uid", user.get("uid").getAsLong());
            row.addProperty("toUid", Math.max(0, params.num("toUid")));
            row.addProperty("toPid", Math.max(0, params.num("toPid")));
            row.addProperty("message", message);
            row.addProperty("dateline", AlbumRoutes.now());
            store.insert("circle_replies", "pid", row);
            return CircleRoutes.reply(store, row);
        });

        server.route("sendSpaceReply", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (params.num("fid") <= 0) {
                throw new SchoolServer.Refusal("该记录不存在");
            }
            String message = params.required("message", "请输入回复内容");
            JsonObject row = new JsonObject();
            row.addProperty("type", params.num("type"));
            row.addProperty("fid", params.num("fid"));
            row.addProperty("cid", params.num("cid"));
            row.addProperty("number", params.num("number"));
            row.addProperty("uid", user.get("uid").getAsLong());
            row.addProperty("toUid", Math.max(0, params.num("toUid")));
            row.addProperty("toPid", Math.max(0, params.num("toPid")));
            row.addProperty("message", message);
            row.addProperty("dateline", AlbumRoutes.now());
            store.insert("space_replies", "id", row);
            return CircleRoutes.reply(store, row);
        });
    }
}
