package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Leave requests and the approval inbox. "leaves" holds the requests (lid, uid, apply_name, start,
 * end, day, hour, minute, type, status, note, audit, carbon, process: steps of uid, name, status,
 * note, dateline; …; times in unix seconds), "approvals" the other inbox items (id, apply: 1 car
 * pooling, 2 repair, 3 document, name, title, uid, auditor, status, data, remarks, dateline).
 */
final class LeaveRoutes {
    private LeaveRoutes() {
    }

    private static final String[] LEAVE_TYPES = {"病假", "事假", "婚假", "产假", "年假", "丧假", "教研", "其他"};
    private static final String[] LEAVE_STATUS = {"审批中", "已通过", "已驳回", "已撤销", "审批中", "已作废"};

    static void register(SchoolServer server) {
        server.route("applyLeave", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject leave = new JsonObject();
            leave.addProperty("uid", user.get("uid").getAsLong());
            leave.addProperty("apply_name", user.get("name").getAsString());
            leave.addProperty("sid", user.get("sid").getAsLong());
            leave.addProperty("rid", 0);
            leave.addProperty("comment", "");
            leave.addProperty("other_status", 0);
            leave.addProperty("real_end_time", 0);
            leave.add("process", new JsonArray());
            fill(store, params, leave);
            leave.add("status", option(0, LEAVE_STATUS[0]));
            leave.addProperty("dateline", AlbumRoutes.now());
            store.insert("leaves", "lid", leave);
            step(leave, user, "发起申请");
            return "提交成功";
        });
        server.route("updateLeave", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject leave = store.get("leaves", "lid", params.num("lid"), "该请假不存在");
            if (leave.get("uid").getAsLong() != user.get("uid").getAsLong()) {
                throw new SchoolServer.Refusal("只能重新申请自己的请假");
            }
            long status = statusOf(leave);
            if (status != 2 && status != 3) {
                throw new SchoolServer.Refusal("只有被驳回或已撤销的请假可以重新申请");
            }
            fill(store, params, leave);
            leave.add("status", option(4, LEAVE_STATUS[4]));
            leave.addProperty("dateline", AlbumRoutes.now());
            step(leave, user, "重新申请");
            return "提交成功";
        });
        server.route("getLeaveDetail", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject leave = store.get("leaves", "lid", params.num("lid"), "该请假不存在");
            long uid = user.get("uid").getAsLong();
            boolean informed = false;
            for (JsonObject person : objects(leave.getAsJsonArray("carbon"))) {
                informed |= person.get("id").getAsLong() == uid;
            }
            for (JsonObject step : objects(leave.getAsJsonArray("process"))) {
                informed |= step.get("uid").getAsLong() == uid;
            }
            if (leave.get("uid").getAsLong() != uid && auditorOf(leave) != uid && !informed) {
                throw new SchoolServer.Refusal("您无权查看该请假");
            }
            JsonObject detail = leave.deepCopy();
            detail.addProperty("is_my_audit", auditorOf(leave) == uid && pending(leave));
            return detail;
        });
        server.route("auditLeave", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject leave = store.get("leaves", "lid", params.num("lid"), "该请假不存在");
            if (auditorOf(leave) != user.get("uid").getAsLong()) {
                throw new SchoolServer.Refusal("您不是该请假的审批人");
            }
            if (!pending(leave)) {
                throw new SchoolServer.Refusal("该请假已处理");
            }
            boolean agree = params.num("type") == 0;
            leave.add("status", agree ? option(1, LEAVE_STATUS[1]) : option(2, LEAVE_STATUS[2]));
            step(leave, user, agree ? "同意" : "驳回", params.str("note"));
            return agree ? "已同意" : "已驳回";
        });
        server.route("transferLeave", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject leave = store.get("leaves", "lid", params.num("lid"), "该请假不存在");
            if (auditorOf(leave) != user.get("uid").getAsLong()) {
                throw new SchoolServer.Refusal("您不是该请假的审批人");
            }
            if (!pending(leave)) {
                throw new SchoolServer.Refusal("该请假已处理");
            }
            JsonObject auditor = person(store, params.required("auditor", "请选择转审人"), "转审人不存在");
            if (auditor.get("uid").getAsLong() == user.get("uid").getAsLong()) {
                throw new SchoolServer.Refusal("不能转审给自己");
            }
            JsonObject audit = new JsonObject();
            audit.addProperty("audit_id", auditor.get("uid").getAsLong());
            audit.addProperty("audit_sid", auditor.get("sid").getAsLong());
            audit.addProperty("name", auditor.get("name").getAsString());
            leave.add("audit", audit);
            step(leave, user, "转审给" + auditor.get("name").getAsString(), params.str("note"));
            return "已转审";
        });
        server.route("revokeLeave", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject leave = store.get("leaves", "lid", params.num("lid"), "该请假不存在");
            if (leave.get("uid").getAsLong() != user.get("uid").getAsLong()) {
                throw new SchoolServer.Refusal("只能撤销自己的请假");
            }
            if (!pending(leave)) {
                throw new SchoolServer.Refusal("该请假已处理，不能撤销");
            }
            leave.add("status", option(3, LEAVE_STATUS[3]));
            step(leave, user, "撤销");
            return "已撤销";
        });
        server.route("getExaminMessages", (params, store) -> {
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            long todo = params.num("todo");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject leave : store.rows("leaves")) {
                boolean mine = auditorOf(leave) == uid;
                boolean own = leave.get("uid").getAsLong() == uid;
                if (todo == 2 ? own : todo == 1 || todo == 3 ? mine && pending(leave) : mine || own) {
                    items.add(leaveItem(leave));
                }
            }
            for (JsonObject item : store.rows("approvals")) {
                boolean mine = item.get("auditor").getAsLong() == uid;
                if (todo < 2 && (todo == 1 ? mine && pending(item.get("status").getAsString()) : mine || item.get("uid").getAsLong() == uid)) {
                    items.add(approvalItem(item));
                }
            }
            items.sort(Comparator.comparingLong((JsonObject item) -> item.get("dateline").getAsLong()).reversed());
            int start = (int) params.num("start");
            int size = (int) params.num("size");
            JsonArray list = new JsonArray();
            for (int i = start; i < items.size() && i < start + size; i++) {
                list.add(items.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("hasNext", start + size < items.size());
            return answer;
        });
        server.route("approveItem", (params, store) -> {
            JsonObject item = audited(params, store);
            if (!"审批中".equals(item.get("status").getAsString())) {
                throw new SchoolServer.Refusal("该事项已处理");
            }
            boolean agree = params.num("type") == 0;
            item.addProperty("status", agree ? "已通过" : "已驳回");
            if (!params.str("note").isEmpty()) {
                remark(item, params.num("type"), params.str("note"));
            }
            return agree ? "已同意" : "已驳回";
        });
        server.route("transferItem", (params, store) -> {
            JsonObject item = audited(params, store);
            if (!pending(item.get("status").getAsString())) {
                throw new SchoolServer.Refusal("该事项已处理");
            }
            JsonObject auditor = person(store, params.required("auditor", "请选择转审人"), "转审人不存在");
            if (auditor.get("uid").getAsLong() == item.get("auditor").getAsLong()) {
                throw new SchoolServer.Refusal("不能转审给自己");
            }
            item.addProperty("auditor", auditor.get("uid").getAsLong());
            remark(item, 2, "转审给" + auditor.get("name").getAsString() + "：" + params.str("note"));
            return "已转审";
        });
        server.route("submitRemark", (params, store) -> {
            JsonObject item = audited(params, store);
            if (params.num("type") == 0) {
                if (!"待受理".equals(item.get("status").getAsString())) {
                    throw new SchoolServer.Refusal("该事项已受理");
                }
                item.addProperty("status", "受理中");
            }
            remark(item, params.num("type"), params.str("remark"));
            return params.num("type") == 0 ? "已受理" : "已提交";
        });
        server.route("revokeItem", (params, store) -> {
            long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
            JsonObject item = store.get("approvals", "id", params.num("id"), "该事项不存在");
            if (item.get("uid").getAsLong() != uid && item.get("auditor").getAsLong() != uid) {
                throw new SchoolServer.Refusal("您无权撤销该事项");
            }
            if (!pending(item.get("status").getAsString())) {
                throw new SchoolServer.Refusal("该事项已处理，不能撤销");
            }
            item.addProperty("status", "已撤销");
            return "已撤销";
        });
    }

    /** Checks and copies the form of a leave request into the row. */
    private static void fill(Store store, SchoolServer.Params params, JsonObject leave) {
        long start = params.num("start");
        long end = params.num("end");
        if (start == 0) {
            throw new SchoolServer.Refusal("请选择开始时间");
        }
        if (end == 0) {
            throw new SchoolServer.Refusal("请选择结束时间");
        }
        if (end < start) {
            throw new SchoolServer.Refusal("结束时间不能小于开始时间");
        }
        int type = (int) params.num("type");
        if (type < 1 || type > LEAVE_TYPES.length) {
            throw new SchoolServer.Refusal("请选择请假类型");
        }
        JsonObject auditor = person(store, params.required("auditor", "请选择审批人"), "审批人不存在");
        long day = params.num("day");
        long hour = params.num("hour");
        long minute = params.num("minute");
        if (day == 0 && hour == 0 && minute == 0) {
            throw new SchoolServer.Refusal("请填写请假时长");
        }
        JsonArray carbon = new JsonArray();
        for (String id : params.str("carbon").split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject user = person(store, id.trim(), "抄送人不存在");
                JsonObject informed = new JsonObject();
                informed.addProperty("id", user.get("uid").getAsLong());
                informed.addProperty("sid", user.get("sid").getAsString());
                informed.addProperty("name", user.get("name").getAsString());
                informed.addProperty("avatar", user.get("avatar").getAsString());
                carbon.add(informed);
            }
        }
        leave.addProperty("start", start);
        leave.addProperty("end", end);
        leave.addProperty("day", day);
        leave.addProperty("hour", hour);
        leave.addProperty("minute", minute);
        leave.add("type", option(type, LEAVE_TYPES[type - 1]));
        leave.addProperty("note", params.str("note"));
        JsonObject audit = new JsonObject();
        audit.addProperty("audit_id", auditor.get("uid").getAsLong());
        audit.addProperty("audit_sid", auditor.get("sid").getAsLong());
        audit.addProperty("name", auditor.get("name").getAsString());
        leave.add("audit", audit);
        leave.add("carbon", carbon);
    }

    /** The user named by "sid:id". */
    private static JsonObject person(Store store, String sidAndId, String message) {
        String id = sidAndId.substring(sidAndId.indexOf(':') + 1).trim();
        if (!id.matches("\\d+")) {
            throw new SchoolServer.Refusal(message);
        }
        return store.get("users", "uid", Long.parseLong(id), message);
    }

    /** An inbox item the signed-in user is the auditor of. */
    private static JsonObject audited(SchoolServer.Params params, Store store) {
        long uid = AccountRoutes.signedIn(params, store).get("uid").getAsLong();
        JsonObject item = store.get("approvals", "id", params.num("id"), "该事项不存在");
        if (item.get("auditor").getAsLong() != uid) {
            throw new SchoolServer.Refusal("您不是该事项的审批人");
        }
        return item;
    }

    /** Adds a remark (type 0 accepted, 1 opinion or refusal, 2 transfer) to an inbox item. */
    private static void remark(JsonObject item, long type, String text) {
        JsonObject remark = new JsonObject();
        remark.addProperty("type", type);
        remark.addProperty("remark", text);
        remark.addProperty("dateline", AlbumRoutes.now());
        item.getAsJsonArray("remarks").add(remark);
    }

    private static void step(JsonObject leave, JsonObject user, String status) {
        step(leave, user, status, "");
    }

    private static void step(JsonObject leave, JsonObject user, String status, String note) {
        JsonObject step = new JsonObject();
        step.addProperty("uid", user.get("uid").getAsLong());
        step.addProperty("name", user.get("name").getAsString());
        step.addProperty("status", status);
        step.addProperty("note", note);
        step.addProperty("dateline", AlbumRoutes.now());
        leave.getAsJsonArray("process").add(step);
    }

    private static JsonObject leaveItem(JsonObject leave) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonArray data = new JsonArray();
        data.add("请假类型：" + leave.getAsJsonObject("type").get("value").getAsString());
        data.add("开始时间：" + format.format(new Date(leave.get("start").getAsLong() * 1000L)));
        data.add("结束时间：" + format.format(new Date(leave.get("end").getAsLong() * 1000L)));
        JsonObject item = new JsonObject();
        item.addProperty("id", leave.get("lid").getAsLong());
        item.addProperty("apply", 0);
        item.addProperty("name", "请假");
        item.addProperty("title", leave.get("apply_name").getAsString() + "的请假申请");
        item.addProperty("status", leave.getAsJsonObject("status").get("value").getAsString());
        item.add("data", data);
        item.addProperty("dateline", leave.get("dateline").getAsLong());
        return item;
    }

    private static JsonObject approvalItem(JsonObject approval) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "apply", "name", "title", "status", "data", "dateline"}) {
            item.add(field, approval.get(field).deepCopy());
        }
        return item;
    }

    private static long auditorOf(JsonObject leave) {
        return leave.getAsJsonObject("audit").get("audit_id").getAsLong();
    }

    private static long statusOf(JsonObject leave) {
        return leave.getAsJsonObject("status").get("id").getAsLong();
    }

    private static boolean pending(JsonObject leave) {
        long status = statusOf(leave);
        return status == 0 || status == 4;
    }

    private static boolean pending(String status) {
        return "审批中".equals(status) || "待受理".equals(status);
    }

    private static JsonObject option(long id, String value) {
        JsonObject option = new JsonObject();
        option.addProperty("id", id);
        option.addProperty("value", value);
        return option;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        if (array != null) {
            array.forEach(element -> objects.add(element.getAsJsonObject()));
        }
        return objects;
    }
}
