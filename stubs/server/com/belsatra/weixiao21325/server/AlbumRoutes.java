package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * School albums: albums of the school (cid 0) and of its classes, their photos, and creating,
 * renaming and deleting albums and adding, deleting and moving photos.
 * Tables "albums" (id, sid, cid, title, note, uid, dateline) and "photos" (id, aid, cid, sid, uid,
 * pic, thumb, content, dateline); datelines are unix seconds.
 */
final class AlbumRoutes {
    private AlbumRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getSchoolAlbums", (params, store) -> {
            long sid = AccountRoutes.signedIn(params, store).get("sid").getAsLong();
            JsonArray school = new JsonArray();
            for (JsonObject album : albumsOf(store, sid, 0)) {
                List<JsonObject> photos = store.where("photos", "aid", album.get("id").getAsLong());
                school.add(albumItem(album.get("id").getAsLong(), 0, album.get("title").getAsString(), photos, 0));
            }
            JsonArray classes = new JsonArray();
            for (JsonObject cls : store.where("classes", "sid", sid)) {
                long cid = cls.get("cid").getAsLong();
                classes.add(albumItem(0, cid, cls.get("name").getAsString(), store.where("photos", "cid", cid), 1));
            }
            JsonObject answer = new JsonObject();
            answer.add("school", group(school));
            answer.add("classes", group(classes));
            return answer;
        });
        server.route("createSchoolAlbum", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            String title = params.required("title", "请输入相册名称");
            long cid = params.num("cid");
            if (cid != 0) {
                store.get("classes", "cid", cid, "班级不存在");
            }
            JsonObject album = new JsonObject();
            album.addProperty("sid", user.get("sid").getAsLong());
            album.addProperty("cid", cid);
            album.addProperty("title", title);
            album.addProperty("note", "");
            album.addProperty("uid", user.get("uid").getAsLong());
            album.addProperty("dateline", now());
            store.insert("albums", "id", album);
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "创建成功");
            answer.addProperty("aid", album.get("id").getAsLong());
            return answer;
        });
        server.route("getSchoolAlbumList", (params, store) -> {
            long sid = AccountRoutes.signedIn(params, store).get("sid").getAsLong();
            List<JsonObject> albums = albumsOf(store, sid, params.num("cid"));
            albums.removeIf(album -> album.get("id").getAsLong() == params.num("except"));
            int start = (int) params.num("start");
            int size = (int) params.num("size");
            JsonArray list = new JsonArray();
            for (int i = start; i < albums.size() && i < start + size; i++) {
                JsonObject album = albums.get(i);
                List<JsonObject> photos = store.where("photos", "aid", album.get("id").getAsLong());
                JsonObject item = new JsonObject();
                item.addProperty("id", album.get("id").getAsLong());
                item.addProperty("title", album.get("title").getAsString());
                item.addProperty("count", photos.size());
                item.addProperty("thumb", latestThumb(photos));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("hasNext", start + size < albums.size());
            return answer;
        });
        server.route("getSchoolAlbumPhotos", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            List<JsonObject> photos = newestFirst(store.where("photos", "aid", album.get("id").getAsLong()));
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
            info.addProperty("id", album.get("id").getAsLong());
            info.addProperty("cid", album.get("cid").getAsLong());
            info.addProperty("title", album.get("title").getAsString());
            info.addProperty("count", photos.size());
            JsonObject data = new JsonObject();
            data.addProperty("hasNext", start + size < photos.size());
            data.add("list", days);
            JsonObject answer = new JsonObject();
            answer.add("album", info);
            answer.add("data", data);
            return answer;
        });
        server.route("getClassAlbumPhotos", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            JsonArray list = new JsonArray();
            for (JsonObject photo : newestFirst(store.where("photos", "cid", cls.get("cid").getAsLong()))) {
                list.add(photoItem(photo));
            }
            return list;
        });
        server.route("updateSchoolAlbum", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            album.addProperty("title", params.required("title", "相册名称不能为空"));
            if (!params.str("note").isEmpty()) {
                album.addProperty("note", params.str("note"));
            }
            return "保存成功";
        });
        server.route("deleteSchoolAlbum", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            for (JsonObject photo : store.where("photos", "aid", album.get("id").getAsLong())) {
                store.remove("photos", photo);
            }
            store.remove("albums", album);
            return "删除成功";
        });
        server.route("deleteSchoolPhotos", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            Set<String> ids = ids(params.required("pids", "请选择照片"));
            int count = 0;
            for (JsonObject photo : store.where("photos", "aid", album.get("id").getAsLong())) {
                if (ids.contains(photo.get("id").getAsString()) && store.remove("photos", photo)) {
                    count++;
                }
            }
            return "已删除" + count + "张照片";
        });
        server.route("moveSchoolPhotos", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject album = store.get("albums", "id", params.num("aid"), "目标相册不存在");
            Set<String> ids = ids(params.required("pids", "请选择照片"));
            int count = 0;
            for (JsonObject photo : store.rows("photos")) {
                if (ids.contains(photo.get("id").getAsString())) {
                    photo.addProperty("aid", album.get("id").getAsLong());
                    photo.addProperty("cid", album.get("cid").getAsLong());
                    count++;
                }
            }
            return "已移动" + count + "张照片";
        });
        server.route("addSchoolPhotos", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (params.num("aid") <= 0) {
                throw new SchoolServer.Refusal("请选择相册");
            }
            JsonObject album = store.get("albums", "id", params.num("aid"), "该相册已被删除");
            String pics = params.required("pics", "请添加图片");
            for (String pic : pics.split(",")) {
                JsonObject photo = new JsonObject();
                photo.addProperty("aid", album.get("id").getAsLong());
                photo.addProperty("cid", album.get("cid").getAsLong());
                photo.addProperty("sid", album.get("sid").getAsLong());
                photo.addProperty("uid", user.get("uid").getAsLong());
                photo.addProperty("pic", pic.trim());
                photo.addProperty("thumb", pic.trim());
                photo.addProperty("content", params.str("content"));
                photo.addProperty("dateline", now());
                store.insert("photos", "id", photo);
            }
            return "上传成功";
        });
    }

    /** Albums of the school (cid 0) or of one class, newest first. */
    static List<JsonObject> albumsOf(Store store, long sid, long cid) {
        List<JsonObject> albums = new ArrayList<>();
        for (JsonObject album : store.where("albums", "cid", cid)) {
            if (album.get("sid").getAsLong() == sid) {
                albums.add(album);
            }
        }
        albums.sort(Comparator.comparingLong((JsonObject album) -> album.get("id").getAsLong()).reversed());
        return albums;
    }

    static List<JsonObject> newestFirst(List<JsonObject> photos) {
        List<JsonObject> sorted = new ArrayList<>(photos);
        sorted.sort(Comparator.comparingLong((JsonObject photo) -> photo.get("dateline").getAsLong())
                .thenComparingLong(photo -> photo.get("id").getAsLong()).reversed());
        return sorted;
    }

    static String latestThumb(List<JsonObject> photos) {
        List<JsonObject> sorted = newestFirst(photos);
        return sorted.isEmpty() ? "" : sorted.get(0).get("thumb").getAsString();
    }

    /** A photo as the screens read it; its dateline is the day it was taken, as text. */
    static JsonObject photoItem(JsonObject photo) {
        JsonObject item = new JsonObject();
        item.addProperty("id", photo.get("id").getAsLong());
        item.addProperty("aid", photo.get("aid").getAsLong());
        item.addProperty("pic", photo.get("pic").getAsString());
        item.addProperty("thumb", photo.get("thumb").getAsString());
        item.addProperty("dateline", new SimpleDateFormat("yyyy-MM-dd").format(new Date(photo.get("dateline").getAsLong() * 1000L)));
        return item;
    }

    private static JsonObject albumItem(long id, long cid, String title, List<JsonObject> photos, int isSchool) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("cid", cid);
        item.addProperty("title", title);
        item.addProperty("thumb", latestThumb(photos));
        item.addProperty("count", photos.size());
        item.addProperty("isSchool", isSchool);
        return item;
    }

    private static JsonObject group(JsonArray list) {
        JsonObject group = new JsonObject();
        group.add("list", list);
        return group;
    }

    private static Set<String> ids(String commaSeparated) {
        Set<String> ids = new HashSet<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
