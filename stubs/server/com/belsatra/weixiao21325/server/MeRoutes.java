package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * The Me area: the user's and the school's QR codes and a user's children, looked up by the user's
 * QR code. (The system messages' routes are in NewsRoutes, leaving the school in HomeRoutes.)
 */
final class MeRoutes {
    private MeRoutes() {
    }

    /** What a user's QR code says. */
    static String qrCode(JsonObject user) {
        return "weixiao21325://user/" + user.get("uid").getAsLong();
    }

    /** The picture of a QR code (PNG, Base64). */
    static String qrImage(String code) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(SchoolServer server) {
        // NoticeService.loadDetail: the signed-in user's QR code (nid is the uid), or with cnid
        // "school" the code of that user's school.
        server.route("fetchNoticeDetail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            if (params.num("nid") != user.get("uid").getAsLong()) {
                throw new SchoolServer.Refusal("只能查看自己的二维码");
            }
            if ("school".equals(params.str("cnid"))) {
                JsonObject school = store.get("schools", "sid", user.get("sid").getAsLong(), "学校不存在");
                String schoolCode = "weixiao21325://school/" + school.get("sid").getAsLong();
                JsonObject code = new JsonObject();
                code.addProperty("qrcode", schoolCode);
                // "?sid=", as the sample avatars' "?uid=": an address of its own, as file ids start over at a reset.
                code.addProperty("url", store.saveFile(qrImage(schoolCode)) + "?sid=" + school.get("sid").getAsLong());
                return code;
            }
            JsonObject code = new JsonObject();
            code.addProperty("qrcode", qrCode(user));
            code.addProperty("url", store.saveFile(qrImage(qrCode(user))));
            return code;
        });
        server.route("getParenthood", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            String code = params.required("code", "二维码无效");
            JsonObject owner = null;
            for (JsonObject user : store.rows("users")) {
                if (qrCode(user).equals(code)) {
                    owner = user;
                }
            }
            if (owner == null) {
                throw new SchoolServer.Refusal("二维码无效");
            }
            JsonArray children = new JsonArray();
            for (JsonObject student : store.where("students", "parent", owner.get("uid").getAsLong())) {
                JsonObject cls = store.find("classes", "cid", student.get("cid").getAsLong());
                JsonObject child = new JsonObject();
                child.addProperty("uid", 0);
                child.addProperty("name", student.get("name").getAsString());
                child.addProperty("avatar", "");
                child.addProperty("classname", cls == null ? "" : cls.get("name").getAsString());
                children.add(child);
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("uid", owner.get("uid").getAsLong());
            profile.addProperty("name", owner.get("name").getAsString());
            profile.addProperty("avatar", owner.get("avatar").getAsString());
            profile.addProperty("sex", owner.get("sex").getAsInt());
            profile.add("children", children);
            return profile;
        });
    }
}
