package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Class photos: a class's albums, their photos grouped by day, the class photo feed (the class's
 * posts that carry pictures, opened as circle posts), posting photos into an album, creating,
 * renaming and deleting albums; also the album file, search and reply calls of
 * AlbumUploadManager and AlbumSearchController. The paths keep the names the app calls them by.
 * Tables "albums" and "photos" as in AlbumRoutes (an album may carry a "cover"; a photo posted
 * through publishCircle carries the post's "tid"; a video, kind "video", is the post's only
 * picture, of type 1, and no album photo), posts and replies as in CircleRoutes.
 */
final class PhotoRoutes {
    private PhotoRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getAlbumList", (params, store) -> {
            long sid = AccountRoutes.signedIn(params, store).get("sid").getAsLong();
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            List<JsonObject> albums = AlbumRoutes.albumsOf(store, sid, cls.get("cid").getAsLong());
            albums.removeIf(album -> album.get("id").getAsLong() == params.num("except"));
            int start = (int) params.num("start");
            int size = (int) params.num("size");
            JsonArray list = new JsonArray();
            for (int i = start; i < albums.size() && i < start + size; i++) {
                list.add(albumItem(store, albums.get(i)));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("hasNext", start + size < albums.size());
            return answer;
        });
        server.route("createAlbum", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            JsonObject album = new JsonObject();
            album.addProperty("sid", user.get("sid").getAsLong());
            album.addProperty("cid", cls.get("cid").getAsLong());
            album.addProperty("title", params.required("title", "请输入相册名称"));
            album.addProperty("note", "");
            album.addProperty("uid", user.get("uid").getAsLong());
            album.addProperty("dateline", AlbumRoutes.now());
            return store.insert("albums", "id", album).get("id").getAsLong();
        });
        server.route("getPhotoIds", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : store.where("circle_posts", "cid", cls.get("cid").getAsLong())) {
                if (post.getAsJsonArray("pics").size() > 0 && post.get("block").getAsInt() == 0) {
                    posts.add(post);
                }
            }
            posts.sort(Comparator.comparingLong((JsonObject post) -> post.get("dateline").getAsLong())
                    .thenComparingLong(post -> post.get("id").getAsLong()).reversed());
            int start = (int) params.num("start");
            int size = (int) params.num("size");
            JsonArray list = new JsonArray();
            for (int i = start; i < posts.size() && i < start + size; i++) {
                JsonObject post = posts.get(i);
                JsonObject first = post.getAsJsonArray("pics").get(0).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", post.get("id").getAsLong());
                item.addProperty("title", post.get("message").getAsString());
                item.addProperty("dateline", post.get("dateline").getAsLong());
                item.addProperty("thumb", first.get("thumb").getAsString());
                item.addProperty("type", first.get("type").getAsInt());
                item.addProperty("count", post.getAsJsonArray("pics").size());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("hasNext", start + size < posts.size());
            return answer;
        });
        server.route("getPhotoComments", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            List<JsonObject> photos = AlbumRoutes.newestFirst(store.where("photos", "aid", album.get("id").getAsLong()));
            int start = (int) params.num("start");
            int size = (int) params.num("size");
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (int i = start; i < photos.size() && i < start + size; i++) {
                JsonObject photo = photoItem(photos.get(i));
                if (day == null || !day.get("dateline").getAsString().equals(photo.get("dateline").getAsString())) {
                    day = new JsonObject();
                    day.addProperty("dateline", photo.get("dateline").getAsString());
                    day.add("list", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("list").add(photo);
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", album.get("title").getAsString());
            info.addProperty("thumb", cover(store, album));
            JsonObject data = new JsonObject();
            data.add("list", days);
            data.addProperty("hasNext", start + size < photos.size());
            JsonObject answer = new JsonObject();
            answer.add("album", info);
            answer.add("data", data);
            return answer;
        });
        server.route("getAlbumPhotos", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            String order = "id".equals(params.str("order")) ? "id" : "dateline";
            Comparator<JsonObject> byOrder = Comparator.comparingLong(photo -> photo.get(order).getAsLong());
            List<JsonObject> photos = new ArrayList<>(store.where("photos", "aid", album.get("id").getAsLong()));
            photos.sort("asc".equalsIgnoreCase(params.str("direction")) ? byOrder : byOrder.reversed());
            JsonArray list = new JsonArray();
            for (JsonObject photo : photos) {
                list.add(photoItem(photo));
            }
            return list;
        });
        server.route("publishCircle", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            Set<String> urls = ids(params.str("pics"));
            if (urls.isEmpty()) {
                throw new SchoolServer.Refusal("请添加图片");
            }
            if (params.num("aid") > 0) {
                store.get("albums", "id", params.num("aid"), "该相册已被删除");
            }
            boolean video = "video".equals(params.str("kind"));
            JsonArray pics = new JsonArray();
            for (String url : urls) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic", url);
                pic.addProperty("thumb", url);
                pic.addProperty("type", video ? 1 : 0);
                pics.add(pic);
            }
            JsonObject post = new JsonObject();
            post.addProperty("cid", cls.get("cid").getAsLong());
            post.addProperty("uid", user.get("uid").getAsLong());
            post.addProperty("message", params.str("message").trim());
            post.addProperty("dateline", AlbumRoutes.now());
            post.add("pics", pics);
            post.add("tags", new JsonArray());
            post.addProperty("privilege", 32);
            post.addProperty("cids", cls.get("cid").getAsString());
            post.addProperty("block", 0);
            post.addProperty("shareUrl", "");
            post.addProperty("shareContent", "");
            post.addProperty("shareSnapshot", "");
            post.addProperty("aid", params.num("aid"));
            store.insert("circle_posts", "id", post);
            for (String url : video ? Set.<String>of() : urls) {
                JsonObject photo = new JsonObject();
                photo.addProperty("aid", params.num("aid"));
                photo.addProperty("cid", cls.get("cid").getAsLong());
                photo.addProperty("sid", user.get("sid").getAsLong());
                photo.addProperty("uid", user.get("uid").getAsLong());
                photo.addProperty("pic", url);
                photo.addProperty("thumb", url);
                photo.addProperty("content", post.get("message").getAsString());
                photo.addProperty("dateline", post.get("dateline").getAsLong());
                photo.addProperty("tid", post.get("id").getAsLong());
                store.insert("photos", "id", photo);
            }
            return "发布成功";
        });
        server.route("postComment", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject post = store.get("circle_posts", "id", params.num("tid"), "该动态已被删除");
            JsonObject reply = new JsonObject();
            reply.addProperty("tid", post.get("id").getAsLong());
            reply.addProperty("uid", user.get("uid").getAsLong());
            reply.addProperty("toUid", 0);
            reply.addProperty("message", params.required("message", "请输入评论内容"));
            reply.addProperty("pic", params.str("pics"));
            reply.addProperty("dateline", AlbumRoutes.now());
            store.insert("circle_replies", "pid", reply);
            return "评论成功";
        });
        server.route("getComments", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject photo = store.get("photos", "id", params.str("pid"), "该照片已被删除");
            JsonArray list = new JsonArray();
            if (photo.has("tid")) {
                for (JsonObject reply : store.where("circle_replies", "tid", photo.get("tid").getAsLong())) {
                    list.add(CircleRoutes.reply(store, reply));
                }
            }
            return list;
        });
        server.route("getLikes", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            Set<Long> uids = new LinkedHashSet<>();
            for (JsonObject photo : store.where("photos", "aid", album.get("id").getAsLong())) {
                if (photo.has("tid")) {
                    for (JsonObject love : store.where("circle_loves", "tid", photo.get("tid").getAsLong())) {
                        uids.add(love.get("uid").getAsLong());
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (long uid : uids) {
                list.add(CircleRoutes.brief(store, uid));
            }
            return list;
        });
        server.route("getAlbumStatus", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            return albumItem(store, store.get("albums", "id", params.str("aid"), "该相册已被删除"));
        });
        server.route("getClassMembers", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            JsonArray list = new JsonArray();
            for (JsonObject member : store.where("users", "cid", cls.get("cid").getAsLong())) {
                list.add(CircleRoutes.brief(store, member.get("uid").getAsLong()));
            }
            return list;
        });
        server.route("getClassInfo", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            return store.get("classes", "cid", params.num("cid"), "班级不存在");
        });
        server.route("updatePhotoInfo", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject photo = store.get("photos", "id", params.str("pid"), "该照片已被删除");
            photo.addProperty("content", params.str("message").trim());
            JsonObject item = photoItem(photo);
            item.addProperty("content", photo.get("content").getAsString());
            return item;
        });
        server.route("getCircleItem", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject post = store.get("circle_posts", "id", params.num("tid"), "该动态已被删除");
            return CircleRoutes.item(store, post, user, params.num("from"), 20);
        });
        server.route("getPhotoList", (params, store) -> {
            long sid = AccountRoutes.signedIn(params, store).get("sid").getAsLong();
            List<JsonObject> photos = new ArrayList<>();
            for (JsonObject photo : store.where("photos", "cid", params.num("cid"))) {
                if (photo.get("sid").getAsLong() == sid && (params.num("aid") == 0 || photo.get("aid").getAsLong() == params.num("aid"))) {
                    photos.add(photo);
                }
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject photo : AlbumRoutes.newestFirst(photos)) {
                items.add(photoItem(photo));
            }
            if (params.num("sort") != 0) {
                Collections.reverse(items);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", Store.page(items, params.num("page"), params.num("size")));
            answer.addProperty("hasNext", params.num("page") * params.num("size") < items.size());
            return answer;
        });
        server.route("deleteAlbum", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            for (JsonObject photo : store.where("photos", "aid", album.get("id").getAsLong())) {
                store.remove("photos", photo);
            }
            store.remove("albums", album);
            return "删除成功";
        });
        server.route("updateAlbum", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            album.addProperty("title", params.required("title", "相册名称不能为空"));
            if (!params.str("cover").isEmpty()) {
                album.addProperty("cover", params.str("cover"));
            }
            return "保存成功";
        });
        server.route("removeReply", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            store.remove("circle_replies", store.get("circle_replies", "pid", params.num("pid"), "该评论已被删除"));
            return new JsonObject();
        });
        server.route("requestSearch", (params, store) -> {
            long sid = AccountRoutes.signedIn(params, store).get("sid").getAsLong();
            String tag = params.required("tag", "请输入搜索内容");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject album : store.where("albums", "sid", sid)) {
                if (album.get("title").getAsString().contains(tag)) {
                    found.add(albumItem(store, album));
                }
            }
            return Store.page(found, params.num("page"), params.num("count"));
        });
        server.route("requestAlbum", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            return albumItem(store, store.get("albums", "id", params.required("aid", "请选择相册"), "该相册已被删除"));
        });
    }

    /** An album as the lists read it: its cover is the chosen one or its newest photo. */
    static JsonObject albumItem(Store store, JsonObject album) {
        JsonObject item = new JsonObject();
        item.addProperty("id", album.get("id").getAsLong());
        item.addProperty("cid", album.get("cid").getAsLong());
        item.addProperty("title", album.get("title").getAsString());
        item.addProperty("count", store.where("photos", "aid", album.get("id").getAsLong()).size());
        item.addProperty("thumb", cover(store, album));
        return item;
    }

    static String cover(Store store, JsonObject album) {
        if (album.has("cover") && !album.get("cover").getAsString().isEmpty()) {
            return album.get("cover").getAsString();
        }
        return AlbumRoutes.latestThumb(store.where("photos", "aid", album.get("id").getAsLong()));
    }

    /** A photo with the day it was taken as text, and its type (0 picture, 1 video). */
    static JsonObject photoItem(JsonObject photo) {
        JsonObject item = new JsonObject();
        item.addProperty("id", photo.get("id").getAsLong());
        item.addProperty("aid", photo.get("aid").getAsLong());
        item.addProperty("pic", photo.get("pic").getAsString());
        item.addProperty("thumb", photo.get("thumb").getAsString());
        item.addProperty("type", photo.has("type") ? photo.get("type").getAsInt() : 0);
        item.addProperty("dateline", new SimpleDateFormat("yyyy-MM-dd").format(new Date(photo.get("dateline").getAsLong() * 1000L)));
        return item;
    }

    private static Set<String> ids(String commaSeparated) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
