package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The class circle: a post with its likers and paged replies, writing a post, likes, deleting and
 * blocking, a post's place in the child's growth footprints, and whose posts a user follows.
 * Tables "circle_posts" (id, cid, uid, message, dateline, pics [{pic, thumb, type}], tags [tag ids],
 * privilege, cids, block, shareUrl, shareContent, shareSnapshot), "circle_replies" (pid, tid, uid,
 * toUid, message, dateline; the app deletes posts and replies through one call, so reply pids are
 * numbered apart from post ids), "circle_loves" (tid, uid), "circle_tags" (id, sid, name, pic),
 * "footprints" (id, student_number_id, tid, dateline) and "circle_friends" (uid, fuid). A user's
 * own posts, and a class's circle (the posts written in the class or shown to it), list only the
 * ones the viewer may see.
 */
final class CircleRoutes {
    static final String BLOCKED = "该动态已被管理员屏蔽";

    private CircleRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getCircleDetail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject post = store.get("circle_posts", "id", params.num("tid"), "该动态已被删除");
            return item(store, post, user, params.num("offset"), params.num("size"));
        });
        server.route("likeCircle", (params, store) -> {
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            JsonObject post = store.get("circle_posts", "id", params.num("id"), "该动态已被删除");
            if (love(store, post, uid) != null) {
                throw new SchoolServer.Refusal("已经赞过了");
            }
            JsonObject love = new JsonObject();
            love.addProperty("tid", post.get("id").getAsLong());
            love.addProperty("uid", uid);
            store.insert("circle_loves", "id", love);
            return "点赞成功";
        });
        server.route("unlikeCircle", (params, store) -> {
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            JsonObject post = store.get("circle_posts", "id", params.num("id"), "该动态已被删除");
            if (!store.remove("circle_loves", love(store, post, uid))) {
                throw new SchoolServer.Refusal("还没有赞过");
            }
            return "已取消赞";
        });
        server.route("deleteCircleItem", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            long id = Long.parseLong(params.required("id", "请选择要删除的内容"));
            JsonObject post = store.find("circle_posts", "id", id);
            if (post == null) {
                store.remove("circle_replies", store.get("circle_replies", "pid", id, "该评论已被删除"));
                return "删除成功";
            }
            store.remove("circle_posts", post);
            for (String table : new String[]{"circle_replies", "circle_loves", "footprints"}) {
                for (JsonObject row : store.where(table, "tid", id)) {
                    store.remove(table, row);
                }
            }
            return "删除成功";
        });
        server.route("blockCircle", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject post = store.get("circle_posts", "id", params.str("id"), "该动态已被删除");
            post.addProperty("block", 1);
            return BLOCKED;
        });
        server.route("removeFootprint", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            store.remove("footprints", store.get("footprints", "id", params.num("path"), "该足迹已被移除"));
            return "已移除";
        });
        server.route("saveGrowthPath", (params, store) -> {
            long child = child(AccountRoutes.signedIn(params, store));
            JsonObject post = store.get("circle_posts", "id", params.num("tid"), "该动态已被删除");
            JsonObject footprint = footprint(store, child, post.get("id").getAsLong());
            if (footprint != null) {
                store.remove("footprints", footprint);
                return "已从成长足迹移除";
            }
            footprint = new JsonObject();
            footprint.addProperty("student_number_id", child);
            footprint.addProperty("tid", post.get("id").getAsLong());
            footprint.addProperty("dateline", AlbumRoutes.now());
            store.insert("footprints", "id", footprint);
            return "已添加至成长足迹";
        });
        server.route("removeFromSpace", (params, store) -> {
            long child = child(AccountRoutes.signedIn(params, store));
            JsonObject footprint = footprint(store, child, params.num("tid"));
            if (footprint == null) {
                throw new SchoolServer.Refusal("该动态不在成长足迹中");
            }
            store.remove("footprints", footprint);
            return "已移除";
        });
        server.route("followCircle", (params, store) -> {
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            store.get("users", "uid", params.num("fuid"), "用户不存在");
            if (friend(store, uid, params.num("fuid")) == null) {
                JsonObject friend = new JsonObject();
                friend.addProperty("uid", uid);
                friend.addProperty("fuid", params.num("fuid"));
                store.insert("circle_friends", "id", friend);
            }
            return "设置成功";
        });
        server.route("unfollowCircle", (params, store) -> {
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            store.remove("circle_friends", friend(store, uid, params.num("fuid")));
            return "设置成功";
        });
        server.route("getCircleTags", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonArray tags = new JsonArray();
            for (JsonObject tag : store.where("circle_tags", "sid", user.get("sid").getAsLong())) {
                tags.add(tag);
            }
            JsonObject answer = new JsonObject();
            answer.add("tigs", tags);
            return answer;
        });
        server.route("publishCircleStatus", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            String message = params.str("message").trim();
            String url = params.str("url").trim();
            JsonArray pics = new JsonArray();
            for (String pic : params.str("pics").split(",")) {
                if (!pic.trim().isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pic", pic.trim());
                    item.addProperty("thumb", pic.trim());
                    item.addProperty("type", 0);
                    pics.add(item);
                }
            }
            if (message.isEmpty() && url.isEmpty() && pics.size() == 0) {
                throw new SchoolServer.Refusal("请输入内容");
            }
            JsonArray tags = new JsonArray();
            if ("true".equals(params.str("tagEnabled")) && params.num("tag") > 0) {
                tags.add(store.get("circle_tags", "id", params.num("tag"), "标签不存在").get("id").getAsLong());
            }
            JsonObject post = new JsonObject();
            post.addProperty("cid", cls.get("cid").getAsLong());
            post.addProperty("uid", user.get("uid").getAsLong());
            post.addProperty("message", message);
            post.addProperty("dateline", AlbumRoutes.now());
            post.add("pics", pics);
            post.add("tags", tags);
            post.addProperty("privilege", params.num("privilege"));
            post.addProperty("cids", params.str("classIds").isEmpty() ? cls.get("cid").getAsString() : params.str("classIds"));
            post.addProperty("block", 0);
            post.addProperty("shareUrl", url);
            post.addProperty("shareContent", "");
            post.addProperty("shareSnapshot", "");
            store.insert("circle_posts", "id", post);
            return "发表成功";
        });
        server.route("getUserCircle", (params, store) -> {
            JsonObject viewer = AccountRoutes.signedIn(params, store);
            store.get("users", "uid", params.num("fuid"), "用户不存在");
            return feed(store, store.where("circle_posts", "uid", params.num("fuid")), viewer, params);
        });
        server.route("getClassCircle", (params, store) -> {
            JsonObject viewer = AccountRoutes.signedIn(params, store);
            String cid = store.get("classes", "cid", params.num("cid"), "班级不存在").get("cid").getAsString();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : store.rows("circle_posts")) {
                if (post.get("cid").getAsString().equals(cid) || ("," + post.get("cids").getAsString() + ",").contains("," + cid + ",")) {
                    posts.add(post);
                }
            }
            return feed(store, posts, viewer, params);
        });
        server.route("getCircleLoves", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject post = store.get("circle_posts", "id", params.num("tid"), "该动态已被删除");
            JsonArray loves = new JsonArray();
            for (JsonObject love : store.where("circle_loves", "tid", post.get("id").getAsLong())) {
                loves.add(brief(store, love.get("uid").getAsLong()));
            }
            return loves;
        });
    }

    /** The page from offset of the posts the viewer may see, newest first. */
    private static JsonObject feed(Store store, List<JsonObject> rows, JsonObject viewer, SchoolServer.Params params) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : rows) {
            if (visible(post, viewer)) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingLong((JsonObject post) -> post.get("dateline").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        long offset = params.num("offset");
        for (long i = offset; i < posts.size() && i < offset + params.num("size"); i++) {
            list.add(item(store, posts.get((int) i), viewer, 0, Integer.MAX_VALUE));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /**
     * The post as the viewer sees it: author, class, likers, whether the viewer likes it and has
     * it in the child's footprints, and the replies from offset on.
     */
    static JsonObject item(Store store, JsonObject post, JsonObject viewer, long offset, long size) {
        long id = post.get("id").getAsLong();
        JsonObject item = post.deepCopy();
        item.remove("cids");
        JsonObject author = store.find("users", "uid", post.get("uid").getAsLong());
        item.addProperty("name", author == null ? "" : author.get("name").getAsString());
        item.addProperty("avatar", author == null ? "" : author.get("avatar").getAsString());
        JsonObject cls = store.find("classes", "cid", post.get("cid").getAsLong());
        item.addProperty("classname", cls == null ? "" : cls.get("name").getAsString());
        JsonArray classes = new JsonArray();
        for (String cid : post.get("cids").getAsString().split(",")) {
            JsonObject visible = cid.trim().isEmpty() ? null : store.find("classes", "cid", cid.trim());
            if (visible != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("cid", visible.get("cid").getAsLong());
                entry.addProperty("name", visible.get("name").getAsString());
                classes.add(entry);
            }
        }
        item.add("classes", classes);
        if (post.get("block").getAsInt() == 1) {
            item.addProperty("message", BLOCKED);
            item.add("pics", new JsonArray());
        }
        JsonArray tags = new JsonArray();
        for (JsonElement tagId : post.getAsJsonArray("tags")) {
            JsonObject tag = store.find("circle_tags", "id", tagId.getAsLong());
            if (tag != null) {
                tags.add(tag);
            }
        }
        item.add("tags", tags);
        JsonArray loves = new JsonArray();
        for (JsonObject love : store.where("circle_loves", "tid", id)) {
            loves.add(brief(store, love.get("uid").getAsLong()));
        }
        item.add("loves", loves);
        item.addProperty("like", loves.size());
        item.addProperty("loved", love(store, post, viewer.get("uid").getAsLong()) != null);
        JsonObject footprint = footprint(store, child(viewer), id);
        JsonObject growpath = new JsonObject();
        growpath.addProperty("id", footprint == null ? 0 : footprint.get("id").getAsLong());
        growpath.addProperty("save", footprint != null);
        item.add("growpath", growpath);
        List<JsonObject> replies = new ArrayList<>(store.where("circle_replies", "tid", id));
        JsonArray list = new JsonArray();
        for (long i = offset; i < replies.size() && i < offset + size; i++) {
            list.add(reply(store, replies.get((int) i)));
        }
        JsonObject comments = new JsonObject();
        comments.add("list", list);
        comments.addProperty("count", replies.size());
        comments.addProperty("hasNext", offset + size < replies.size());
        item.add("comments", comments);
        return item;
    }

    static JsonObject reply(Store store, JsonObject row) {
        JsonObject reply = row.deepCopy();
        JsonObject author = brief(store, row.get("uid").getAsLong());
        reply.addProperty("name", author.get("name").getAsString());
        reply.addProperty("avatar", author.get("avatar").getAsString());
        long toUid = row.has("toUid") ? row.get("toUid").getAsLong() : 0;
        reply.addProperty("toName", toUid > 0 ? brief(store, toUid).get("name").getAsString() : "");
        return reply;
    }

    /** uid, name and avatar of a user. */
    static JsonObject brief(Store store, long uid) {
        JsonObject user = store.get("users", "uid", uid, "用户不存在");
        JsonObject brief = new JsonObject();
        brief.addProperty("uid", uid);
        brief.addProperty("name", user.get("name").getAsString());
        brief.addProperty("avatar", user.get("avatar").getAsString());
        return brief;
    }

    /** The student bound to the user, or 0. */
    static long child(JsonObject user) {
        return user.has("student_number_id") ? user.get("student_number_id").getAsLong() : 0;
    }

    static JsonObject footprint(Store store, long child, long tid) {
        for (JsonObject footprint : store.where("footprints", "student_number_id", child)) {
            if (footprint.get("tid").getAsLong() == tid) {
                return footprint;
            }
        }
        return null;
    }

    private static JsonObject love(Store store, JsonObject post, long uid) {
        for (JsonObject love : store.where("circle_loves", "tid", post.get("id").getAsLong())) {
            if (love.get("uid").getAsLong() == uid) {
                return love;
            }
        }
        return null;
    }

    private static JsonObject friend(Store store, long uid, long fuid) {
        for (JsonObject friend : store.where("circle_friends", "uid", uid)) {
            if (friend.get("fuid").getAsLong() == fuid) {
                return friend;
            }
        }
        return null;
    }

    /**
     * Whether the viewer may see the post: the author always, others when it is public (32) or
     * shown to some classes (16) that include the viewer's class; "only me" (1) is the author's.
     */
    static boolean visible(JsonObject post, JsonObject viewer) {
        if (post.get("uid").getAsLong() == viewer.get("uid").getAsLong()) {
            return true;
        }
        int privilege = post.get("privilege").getAsInt();
        if (privilege == 16) {
            for (String cid : post.get("cids").getAsString().split(",")) {
                if (cid.trim().equals(viewer.get("cid").getAsString())) {
                    return true;
                }
            }
            return false;
        }
        return privilege != 1;
    }
}
