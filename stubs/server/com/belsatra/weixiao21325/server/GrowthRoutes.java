package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The growth space of a student: exam scores with class and school ranks, physical tests, body
 * records, growth footprints (circle posts kept by the family), teacher comments and the parents'
 * invitations to comment, the child's avatar style and the growth home page. VIP state comes from
 * store.vip (unpaid unless a test sets it).
 * Tables "score_courses" (id, name), "score_exams" (id, cid, name, dateline, rule), "exam_scores"
 * (id, exam, student_number_id, course, score), "physical_tests" (pid, cid, title, dateline, rule),
 * "physical_results" (id, pid, student_number_id, score, level, advice, courses [{name, value}]),
 * "body_records" (id, student_number_id, cid, dateline, height, weight, left, right; the eyesight
 * may be empty), "physical_reads" (id, uid, mid, pid, dateline: physical results a user opened),
 * "evaluation_tags" (tag_id, tag_name, parent_tag_id), "teacher_comments" (id, student_number_id,
 * cid, uid, dateline, invite, contents [{tagId, text}]), "teacher_invites" (id, student_number_id,
 * cid, uid, teacher, tags [tag ids], dateline, done), "growth_styles" (student_number_id,
 * image_num), "space_plans" (id, title, month, amount, discount; each is paid on the pay page) and "space_replies" (id,
 * type, fid, number, uid, message, dateline: comments under an exam, type 7, a body record, type 8,
 * or a physical test, type 9).
 */
final class GrowthRoutes {
    static final int INVITES_PER_MONTH = 3;
    static final double FULL_MARKS = 100;
    /** The SendView type of comments under a body record (7 is an exam, 9 a physical test). */
    static final int BODY_REPLY_TYPE = 8;
    static final String[][] BODY_MEASURES = {
            {"height", "身高", "cm"}, {"weight", "体重", "kg"}, {"left", "左眼视力", ""}, {"right", "右眼视力", ""}};

    private GrowthRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("getExamReport", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonObject exam = params.num("mid") > 0 ? store.find("score_exams", "id", params.num("mid")) : latestExam(store, student);
            return report(store, exam, student);
        });
        server.route("getExamScores", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonObject exam = store.find("score_exams", "id", params.num("examId"));
            if (exam == null) {
                JsonObject deleted = new JsonObject();
                deleted.addProperty("delete", 1);
                deleted.addProperty("error", "该成绩已被删除");
                return deleted;
            }
            return report(store, exam, student);
        });
        server.route("getGrowthMain", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject student = student(store, params, user);
            JsonObject main = report(store, latestExam(store, student), student);
            JsonObject profile = new JsonObject();
            profile.addProperty("uid", number(student));
            profile.addProperty("student_number_id", number(student));
            profile.addProperty("name", student.get("name").getAsString());
            main.add("profile", profile);
            return main;
        });
        server.route("getScoreList", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            return examList(store, student, 0, params.num("start"), params.num("size"));
        });
        server.route("getCourseScores", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            long course = store.get("score_courses", "id", params.num("course"), "该科目不存在").get("id").getAsLong();
            return examList(store, student, course, params.num("page"), params.num("size"));
        });
        server.route("getScoreHistory", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonArray charts = new JsonArray();
            charts.add(chart(store, student, 0));
            for (JsonObject course : courses(store, student)) {
                charts.add(chart(store, student, course.get("id").getAsLong()));
            }
            return charts;
        });
        server.route("getScoreChart", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonArray charts = new JsonArray();
            charts.add(chart(store, student, params.num("course")));
            return charts;
        });
        server.route("getSiftCourses", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonArray list = new JsonArray();
            JsonObject total = new JsonObject();
            total.addProperty("id", 0);
            total.addProperty("name", "总分");
            list.add(total);
            for (JsonObject course : courses(store, student)) {
                list.add(course);
            }
            return list;
        });
        server.route("getPhysicalReport", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            List<JsonObject> results = physicalResults(store, student);
            if (results.isEmpty()) {
                throw new SchoolServer.Refusal("暂无体测成绩");
            }
            return physical(store, results.get(0));
        });
        server.route("getPhysicalDetail", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            for (JsonObject result : physicalResults(store, student)) {
                if (result.get("pid").getAsLong() == params.num("pid")) {
                    return physical(store, result);
                }
            }
            throw new SchoolServer.Refusal("该体测成绩已被删除");
        });
        server.route("getPhysicalList", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            List<JsonObject> results = physicalResults(store, student);
            JsonArray list = new JsonArray();
            long offset = params.num("offset");
            for (long i = offset; i < results.size() && i < offset + params.num("size"); i++) {
                list.add(physical(store, results.get((int) i)));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("hasNext", offset + params.num("size") < results.size());
            answer.add("rule", rule(results.isEmpty() ? 1 : store.get("physical_tests", "pid", results.get(0).get("pid").getAsLong(), "体测不存在").get("rule").getAsInt()));
            return answer;
        });
        server.route("getBodyChart", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            List<JsonObject> records = bodyRecords(store, number(student));
            JsonArray charts = new JsonArray();
            if (records.isEmpty()) {
                return charts;
            }
            for (String[] measure : BODY_MEASURES) {
                JsonArray data = new JsonArray();
                List<Double> values = new ArrayList<>();
                for (JsonObject record : records) {
                    if (measured(record, measure[0])) {
                        data.add(point(date(record.get("dateline").getAsLong()), record.get(measure[0]).getAsString()));
                        values.add(record.get(measure[0]).getAsDouble());
                    }
                }
                if (!values.isEmpty()) {
                    charts.add(bodyChart(measure, data, values));
                }
            }
            return charts;
        });
        server.route("getBodyCompareChart", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            List<JsonObject> records = bodyRecords(store, number(student));
            JsonArray charts = new JsonArray();
            if (records.isEmpty()) {
                return charts;
            }
            JsonObject own = records.get(records.size() - 1);
            List<JsonObject> classLatest = new ArrayList<>();
            for (JsonObject classmate : store.where("students", "cid", student.get("cid").getAsLong())) {
                List<JsonObject> theirs = bodyRecords(store, number(classmate));
                if (!theirs.isEmpty()) {
                    classLatest.add(theirs.get(theirs.size() - 1));
                }
            }
            for (String[] measure : BODY_MEASURES) {
                if (!measured(own, measure[0])) {
                    continue;
                }
                double sum = 0;
                int count = 0;
                for (JsonObject record : classLatest) {
                    if (measured(record, measure[0])) {
                        sum += record.get(measure[0]).getAsDouble();
                        count++;
                    }
                }
                double average = sum / count;
                JsonArray data = new JsonArray();
                data.add(point("本人", own.get(measure[0]).getAsString()));
                data.add(point("班级平均", format(average)));
                List<Double> values = new ArrayList<>();
                values.add(own.get(measure[0]).getAsDouble());
                values.add(average);
                charts.add(bodyChart(measure, data, values));
            }
            return charts;
        });
        server.route("getFootprints", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            JsonObject student = student(store, params, user);
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject footprint : newestFirst(store.where("footprints", "student_number_id", number(student)))) {
                JsonObject post = store.find("circle_posts", "id", footprint.get("tid").getAsLong());
                if (post != null && (params.num("tag") <= 0 || hasTag(post, params.num("tag")))) {
                    kept.add(footprint);
                }
            }
            JsonArray list = new JsonArray();
            long offset = params.num("offset");
            for (long i = offset; i < kept.size() && i < offset + params.num("size"); i++) {
                list.add(footprintItem(store, kept.get((int) i)));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("hasNext", offset + params.num("size") < kept.size());
            JsonArray tags = new JsonArray();
            for (JsonObject tag : store.where("circle_tags", "sid", user.get("sid").getAsLong())) {
                tags.add(tag);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.add("tags", tags);
            return answer;
        });
        server.route("getChildStyle", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonObject style = new JsonObject();
            style.addProperty("image_num", styleOf(store, number(student)));
            return style;
        });
        server.route("saveChildStyle", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject parent = store.get("users", "uid", params.num("userId"), "用户不存在");
            long number = CircleRoutes.child(parent);
            if (number <= 0) {
                throw new SchoolServer.Refusal("请先绑定孩子信息");
            }
            long imageNum = params.num("imageNum");
            if (imageNum > 0 && !store.vip) {
                throw new SchoolServer.Refusal("开通成长VIP后才能使用该形象");
            }
            JsonObject style = store.find("growth_styles", "student_number_id", number);
            if (style == null) {
                style = new JsonObject();
                style.addProperty("student_number_id", number);
                store.insert("growth_styles", "id", style);
            }
            style.addProperty("image_num", imageNum);
            return "形象设置成功";
        });
        server.route("getSpaceList", (params, store) -> {
            JsonObject teacher = AccountRoutes.signedIn(params, store);
            JsonObject cls = store.get("classes", "cid", params.num("cid"), "班级不存在");
            JsonArray invited = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject student : store.where("students", "cid", cls.get("cid").getAsLong())) {
                JsonObject space = new JsonObject();
                space.addProperty("number", number(student));
                space.addProperty("name", student.get("name").getAsString());
                JsonObject parent = store.find("users", "uid", student.get("parent").getAsLong());
                space.addProperty("avatar", parent == null ? "" : parent.get("avatar").getAsString());
                space.addProperty("flag", store.vip ? 1 : 0);
                if (pendingInvite(store, number(student), teacher.get("uid").getAsLong()) != null) {
                    space.addProperty("type", 1);
                    invited.add(space);
                } else {
                    space.addProperty("type", commentedThisMonth(store, number(student), teacher.get("uid").getAsLong()) ? 2 : 0);
                    others.add(space);
                }
            }
            JsonArray groups = new JsonArray();
            for (JsonArray group : new JsonArray[]{invited, others}) {
                if (group.size() > 0) {
                    JsonObject entry = new JsonObject();
                    entry.add("list", group);
                    groups.add(entry);
                }
            }
            return groups;
        });
        server.route("getSpaceStatus", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject status = new JsonObject();
            status.addProperty("status", store.vip ? 1 : 0);
            status.addProperty("content", store.vip ? "成长VIP已开通" : "成长VIP未开通，开通后可邀请教师评价并使用全部形象");
            JsonObject dateline = new JsonObject();
            dateline.addProperty("expired", store.vip ? monthStart(1) : 0);
            status.add("dateline", dateline);
            JsonObject space = new JsonObject();
            space.addProperty("title", "成长空间VIP");
            space.addProperty("discount", "");
            status.add("space", space);
            String pages = System.getProperty("app.server") + "WebView/";
            JsonArray items = new JsonArray();
            for (JsonObject plan : store.rows("space_plans")) {
                JsonObject item = plan.deepCopy();
                item.addProperty("url", pages + "Pay/k12Pay?cid=" + params.num("cid") + "&plan=" + plan.get("id").getAsLong());
                item.addProperty("selected", false);
                items.add(item);
            }
            status.add("items", items);
            JsonObject url = new JsonObject();
            url.addProperty("help", pages + "Growth/rules");
            url.addProperty("discount", pages + "Growth/discount");
            status.add("url", url);
            return status;
        });
        server.route("WebView/Growth/rules", (params, store) -> "成长VIP服务协议：开通后可邀请教师评价、查看全部成绩与体测报告，并使用全部形象。");
        server.route("WebView/Growth/discount", (params, store) -> "12个月套餐比按月开通立省22元。");
        server.route("getCommentTags", (params, store) -> {
            JsonObject teacher = AccountRoutes.signedIn(params, store);
            JsonObject student = student(store, params, teacher);
            JsonObject invite = pendingInvite(store, number(student), teacher.get("uid").getAsLong());
            if (invite == null) {
                throw new SchoolServer.Refusal("暂无需要评价的项目");
            }
            JsonArray tags = new JsonArray();
            for (JsonElement tagId : invite.getAsJsonArray("tags")) {
                tags.add(store.get("evaluation_tags", "tag_id", tagId.getAsLong(), "评价项目不存在"));
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", invite.get("id").getAsLong());
            comment.add("tag", tags);
            return comment;
        });
        server.route("submitTeacherComments", (params, store) -> {
            JsonObject teacher = AccountRoutes.signedIn(params, store);
            JsonObject student = student(store, params, teacher);
            JsonArray contents = JsonParser.parseString(params.required("contents", "请输入评价内容")).getAsJsonObject().getAsJsonArray("contents");
            for (JsonElement content : contents) {
                if (!content.getAsJsonObject().has("text") || content.getAsJsonObject().get("text").getAsString().trim().isEmpty()) {
                    throw new SchoolServer.Refusal("请输入评价内容");
                }
            }
            JsonObject invite = null;
            if (params.num("type") == 2) {
                invite = store.get("teacher_invites", "id", params.num("commentId"), "该评价邀请已失效");
                if (invite.get("done").getAsInt() == 1) {
                    throw new SchoolServer.Refusal("该评价邀请已完成");
                }
            }
            boolean first = invite != null && store.where("teacher_comments", "uid", teacher.get("uid").getAsLong()).stream()
                    .noneMatch(row -> row.get("invite").getAsLong() > 0);
            JsonObject comment = new JsonObject();
            comment.addProperty("student_number_id", number(student));
            comment.addProperty("cid", student.get("cid").getAsLong());
            comment.addProperty("uid", teacher.get("uid").getAsLong());
            comment.addProperty("dateline", AlbumRoutes.now());
            comment.addProperty("invite", invite == null ? 0 : invite.get("id").getAsLong());
            comment.add("contents", contents);
            store.insert("teacher_comments", "id", comment);
            if (invite != null) {
                invite.addProperty("done", 1);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("diamond", invite != null);
            answer.addProperty("isFirst", first ? 1 : 0);
            answer.addProperty("message", "评价成功");
            return answer;
        });
        server.route("getTeacherCommentList", (params, store) -> {
            JsonObject viewer = AccountRoutes.signedIn(params, store);
            JsonObject student = student(store, params, viewer);
            long uid = viewer.get("uid").getAsLong();
            JsonArray evaluation = new JsonArray();
            for (JsonObject comment : newestFirst(store.where("teacher_comments", "student_number_id", number(student)))) {
                if (params.num("commentId") == 0 || comment.get("id").getAsLong() == params.num("commentId")) {
                    evaluation.add(commentItem(store, comment));
                }
            }
            JsonObject list = new JsonObject();
            list.add("evaluation", evaluation);
            list.addProperty("vip", store.vip ? 1 : 0);
            list.addProperty("number", invitesLeft(store, number(student)));
            list.addProperty("status", teaches(viewer, student) ? 1 : 0);
            list.addProperty("now_evaluation", pendingInvite(store, number(student), uid) != null);
            return list;
        });
        server.route("getInviteTeachers", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject student = studentOf(store, store.get("users", "uid", params.num("userId"), "用户不存在"));
            JsonArray teachers = new JsonArray();
            for (JsonObject user : store.where("users", "cid", student.get("cid").getAsLong())) {
                if (user.get("usertype").getAsInt() != 7) {
                    continue;
                }
                JsonObject teacher = new JsonObject();
                teacher.addProperty("uid", user.get("uid").getAsLong());
                teacher.addProperty("teacher_name", user.get("name").getAsString());
                teacher.addProperty("avatar", user.get("avatar").getAsString());
                teacher.addProperty("evaluationNumber", store.where("teacher_comments", "uid", user.get("uid").getAsLong()).stream()
                        .filter(row -> row.get("student_number_id").getAsLong() == number(student)).count());
                teacher.addProperty("teacherSelected", false);
                teacher.add("tag", tagGroups(store));
                teachers.add(teacher);
            }
            JsonObject status = new JsonObject();
            int left = invitesLeft(store, number(student));
            status.addProperty("selectNumber", left);
            status.addProperty("sureStatus", store.vip && left > 0);
            JsonObject answer = new JsonObject();
            answer.add("teacher", teachers);
            answer.add("status", status);
            return answer;
        });
        server.route("sendTeacherInvite", (params, store) -> {
            JsonObject parent = AccountRoutes.signedIn(params, store);
            JsonObject student = studentOf(store, store.get("users", "uid", params.num("userId"), "用户不存在"));
            if (!store.vip) {
                throw new SchoolServer.Refusal("您还未开通VIP,暂不能邀请教师评价哦。");
            }
            JsonArray chosen = JsonParser.parseString(params.required("invite", "请选择教师")).getAsJsonObject().getAsJsonArray("tags");
            if (chosen == null || chosen.size() == 0) {
                throw new SchoolServer.Refusal("请选择教师");
            }
            if (chosen.size() > invitesLeft(store, number(student))) {
                throw new SchoolServer.Refusal("当月邀请次数不足");
            }
            for (JsonElement element : chosen) {
                JsonObject choice = element.getAsJsonObject();
                JsonObject teacher = store.get("users", "uid", choice.get("teacherId").getAsString(), "教师不存在");
                if (!choice.has("tagId") || choice.getAsJsonArray("tagId").size() == 0) {
                    throw new SchoolServer.Refusal("请为" + teacher.get("name").getAsString() + "选择评价项目");
                }
            }
            for (JsonElement element : chosen) {
                JsonObject choice = element.getAsJsonObject();
                JsonObject invite = new JsonObject();
                invite.addProperty("student_number_id", number(student));
                invite.addProperty("cid", student.get("cid").getAsLong());
                invite.addProperty("uid", parent.get("uid").getAsLong());
                invite.addProperty("teacher", choice.get("teacherId").getAsLong());
                invite.add("tags", choice.getAsJsonArray("tagId"));
                invite.addProperty("dateline", AlbumRoutes.now());
                invite.addProperty("done", 0);
                store.insert("teacher_invites", "id", invite);
            }
            return "邀请已发送";
        });
        server.route("getGrowthData", (params, store) -> {
            JsonObject viewer = AccountRoutes.signedIn(params, store);
            JsonObject growth = new JsonObject();
            if (params.num("number") <= 0 && CircleRoutes.child(viewer) <= 0) {
                // A parent with no child bound yet gets an empty page, which the app covers with its bind prompt.
                for (String list : new String[]{"evaluation", "grading", "growting"}) {
                    growth.add(list, new JsonArray());
                }
                growth.addProperty("tip", "");
                growth.addProperty("vip", store.vip ? 1 : 0);
                return growth;
            }
            JsonObject student = student(store, params, viewer);
            long number = number(student);

            List<JsonObject> records = bodyRecords(store, number);
            JsonObject latest = records.isEmpty() ? null : records.get(records.size() - 1);
            JsonObject condition = new JsonObject();
            condition.addProperty("sex", student.get("sex").getAsLong());
            condition.addProperty("image_num", styleOf(store, number));
            for (String[] measure : BODY_MEASURES) {
                condition.addProperty(measure[0], latest == null || !measured(latest, measure[0]) ? "--" : latest.get(measure[0]).getAsString());
            }
            growth.add("condition", condition);
            growth.addProperty("tip", latest == null ? "快来记录我的身高体重吧！"
                    : "我现在身高" + latest.get("height").getAsString() + "厘米，体重" + latest.get("weight").getAsString() + "公斤啦！");

            JsonArray evaluation = new JsonArray();
            List<JsonObject> comments = newestFirst(store.where("teacher_comments", "student_number_id", number));
            if (!comments.isEmpty()) {
                for (JsonElement content : comments.get(0).getAsJsonArray("contents")) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("parent_tag_id", parentTagId(store, content.getAsJsonObject().get("tagId").getAsLong()));
                    entry.addProperty("evaluation_content", content.getAsJsonObject().get("text").getAsString());
                    evaluation.add(entry);
                }
            }
            growth.add("evaluation", evaluation);

            JsonArray grading = new JsonArray();
            List<JsonObject> exams = exams(store, student);
            for (int i = exams.size() - 1; i >= 0 && grading.size() < 5; i--) {
                JsonObject exam = exams.get(i);
                JsonObject score = new JsonObject();
                score.addProperty("id", exam.get("id").getAsLong());
                score.addProperty("exam_name", exam.get("name").getAsString());
                score.addProperty("score", format(total(store, exam.get("id").getAsLong(), number, 0)));
                score.addProperty("class_sort", part(store, exam, number, 0, false).getAsJsonObject("rank").get("val").getAsString());
                score.addProperty("school_sort", part(store, exam, number, 0, true).getAsJsonObject("rank").get("val").getAsString());
                score.addProperty("update_date", date(exam.get("dateline").getAsLong()));
                grading.add(score);
            }
            growth.add("grading", grading);

            JsonArray growting = new JsonArray();
            for (JsonObject footprint : newestFirst(store.where("footprints", "student_number_id", number))) {
                JsonObject post = store.find("circle_posts", "id", footprint.get("tid").getAsLong());
                if (post == null || growting.size() == 5) {
                    continue;
                }
                JsonArray pics = post.getAsJsonArray("pics");
                JsonObject cls = store.find("classes", "cid", post.get("cid").getAsLong());
                JsonObject foot = new JsonObject();
                foot.addProperty("id", footprint.get("id").getAsLong());
                foot.addProperty("tid", post.get("id").getAsLong());
                foot.addProperty("name", cls == null ? "" : cls.get("name").getAsString());
                foot.addProperty("thumb", pics.size() == 0 ? "" : pics.get(0).getAsJsonObject().get("thumb").getAsString());
                foot.addProperty("num", pics.size());
                growting.add(foot);
            }
            growth.add("growting", growting);

            growth.addProperty("vip", store.vip ? 1 : 0);
            growth.addProperty("isShowKnowledge", 1);
            growth.addProperty("teacher_status", teaches(viewer, student));
            growth.addProperty("now_evaluation", pendingInvite(store, number, viewer.get("uid").getAsLong()) != null);
            return growth;
        });
        server.route("getBodyMain", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            List<JsonObject> records = bodyRecords(store, number(student));
            List<JsonObject> results = physicalResults(store, student);
            JsonObject none = new JsonObject();
            none.addProperty("pid", 0);
            JsonObject profile = new JsonObject();
            profile.addProperty("number", number(student));
            JsonObject main = new JsonObject();
            main.add("condition", records.isEmpty() ? none : bodyRecord(store, records.get(records.size() - 1), false));
            main.add("score", results.isEmpty() ? none : physical(store, results.get(0)));
            main.add("profile", profile);
            return main;
        });
        server.route("getBodyList", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            List<JsonObject> records = newestFirst(bodyRecords(store, number(student)));
            JsonArray list = new JsonArray();
            long offset = params.num("offset");
            for (long i = offset; i < records.size() && i < offset + params.num("size"); i++) {
                list.add(bodyRecord(store, records.get((int) i), false));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("hasNext", offset + params.num("size") < records.size());
            return answer;
        });
        server.route("getBodyDetail", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonObject record = store.get("body_records", "id", params.num("pid"), "该记录已被删除");
            if (record.get("student_number_id").getAsLong() != number(student)) {
                throw new SchoolServer.Refusal("该记录已被删除");
            }
            return bodyRecord(store, record, true);
        });
        server.route("addBodyRecord", (params, store) -> {
            JsonObject student = student(store, params, AccountRoutes.signedIn(params, store));
            JsonObject record = new JsonObject();
            record.addProperty("student_number_id", number(student));
            record.addProperty("cid", student.get("cid").getAsLong());
            record.addProperty("dateline", AlbumRoutes.now());
            fillBodyRecord(record, params);
            store.insert("body_records", "id", record);
            return "添加成功";
        });
        server.route("editBodyRecord", (params, store) -> {
            AccountRoutes.signedIn(params, store);
            JsonObject record = store.get("body_records", "id", params.num("pid"), "该记录已被删除");
            fillBodyRecord(record, params);
            return "修改成功";
        });
        server.route("markPhysicalRead", (params, store) -> {
            JsonObject user = AccountRoutes.signedIn(params, store);
            store.get("physical_tests", "pid", params.num("pid"), "该体测成绩已被删除");
            for (JsonObject read : store.where("physical_reads", "uid", user.get("uid").getAsLong())) {
                if (read.get("pid").getAsLong() == params.num("pid")) {
                    return "已读";
                }
            }
            JsonObject read = new JsonObject();
            read.addProperty("uid", user.get("uid").getAsLong());
            read.addProperty("mid", params.num("mid"));
            read.addProperty("pid", params.num("pid"));
            read.addProperty("dateline", AlbumRoutes.now());
            store.insert("physical_reads", "id", read);
            return "已读";
        });
    }

    /** The student asked for by "number", or else the one bound to the user. */
    static JsonObject student(Store store, SchoolServer.Params params, JsonObject user) {
        if (params.num("number") > 0) {
            return store.get("students", "student_number_id", params.num("number"), "学生不存在");
        }
        return studentOf(store, user);
    }

    static JsonObject studentOf(Store store, JsonObject user) {
        long number = CircleRoutes.child(user);
        if (number <= 0) {
            throw new SchoolServer.Refusal("请先绑定孩子信息");
        }
        return store.get("students", "student_number_id", number, "学生不存在");
    }

    static long number(JsonObject student) {
        return student.get("student_number_id").getAsLong();
    }

    /** Whether the user teaches the student's class. */
    static boolean teaches(JsonObject user, JsonObject student) {
        return user.get("usertype").getAsInt() == 7 && user.get("cid").getAsLong() == student.get("cid").getAsLong();
    }

    // ---- scores ----

    /** The exams of the student's class in which the student has a score, oldest first. */
    static List<JsonObject> exams(Store store, JsonObject student) {
        List<JsonObject> exams = new ArrayList<>(store.where("score_exams", "cid", student.get("cid").getAsLong()));
        exams.removeIf(exam -> coursesIn(store, exam.get("id").getAsLong(), number(student)) == 0);
        exams.sort(Comparator.comparingLong(exam -> exam.get("dateline").getAsLong()));
        return exams;
    }

    static JsonObject latestExam(Store store, JsonObject student) {
        List<JsonObject> exams = exams(store, student);
        return exams.isEmpty() ? null : exams.get(exams.size() - 1);
    }

    /** The courses the student has scores in. */
    static List<JsonObject> courses(Store store, JsonObject student) {
        Set<Long> ids = new HashSet<>();
        for (JsonObject score : store.where("exam_scores", "student_number_id", number(student))) {
            ids.add(score.get("course").getAsLong());
        }
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : store.rows("score_courses")) {
            if (ids.contains(course.get("id").getAsLong())) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** The student's score in the exam: one course, or the sum of all when course is 0. */
    static double total(Store store, long exam, long number, long course) {
        double total = 0;
        for (JsonObject score : store.where("exam_scores", "exam", exam)) {
            if (score.get("student_number_id").getAsLong() == number && (course == 0 || score.get("course").getAsLong() == course)) {
                total += score.get("score").getAsDouble();
            }
        }
        return total;
    }

    /**
     * Rank, grade, average and highest of the student within the class, or within the school (the
     * exams of the same name in the school's classes), and whether the rank rose (gt) or fell (lt)
     * since the class's previous exam.
     */
    static JsonObject part(Store store, JsonObject exam, long number, long course, boolean school) {
        Map<Long, Double> totals = totals(store, scope(store, exam, school), course);
        double own = totals.getOrDefault(number, 0d);
        double sum = 0;
        double max = 0;
        for (double value : totals.values()) {
            sum += value;
            max = Math.max(max, value);
        }
        int rank = rankOf(totals, number);
        String ord = "eq";
        JsonObject previous = previousExam(store, exam);
        if (previous != null && rank > 0) {
            int before = rankOf(totals(store, scope(store, previous, school), course), number);
            ord = before == 0 || before == rank ? "eq" : before > rank ? "gt" : "lt";
        }
        int courses = course == 0 ? Math.max(1, coursesIn(store, exam.get("id").getAsLong(), number)) : 1;
        JsonObject rankJson = new JsonObject();
        rankJson.addProperty("val", rank == 0 ? "" : String.valueOf(rank));
        rankJson.addProperty("grd", rank == 0 ? "" : grade(own / (FULL_MARKS * courses)));
        rankJson.addProperty("ord", ord);
        JsonObject part = new JsonObject();
        part.add("rank", rankJson);
        part.addProperty("avg", totals.isEmpty() ? "--" : format(sum / totals.size()));
        part.addProperty("max", totals.isEmpty() ? "--" : format(max));
        return part;
    }

    private static List<Long> scope(Store store, JsonObject exam, boolean school) {
        List<Long> ids = new ArrayList<>();
        if (!school) {
            ids.add(exam.get("id").getAsLong());
            return ids;
        }
        long sid = store.get("classes", "cid", exam.get("cid").getAsLong(), "班级不存在").get("sid").getAsLong();
        for (JsonObject cls : store.where("classes", "sid", sid)) {
            for (JsonObject other : store.where("score_exams", "cid", cls.get("cid").getAsLong())) {
                if (other.get("name").getAsString().equals(exam.get("name").getAsString())) {
                    ids.add(other.get("id").getAsLong());
                }
            }
        }
        return ids;
    }

    private static Map<Long, Double> totals(Store store, List<Long> exams, long course) {
        Map<Long, Double> totals = new HashMap<>();
        for (long exam : exams) {
            for (JsonObject score : store.where("exam_scores", "exam", exam)) {
                if (course == 0 || score.get("course").getAsLong() == course) {
                    totals.merge(score.get("student_number_id").getAsLong(), score.get("score").getAsDouble(), Double::sum);
                }
            }
        }
        return totals;
    }

    /** 1 for the best, 0 when the student has no score. */
    private static int rankOf(Map<Long, Double> totals, long number) {
        if (!totals.containsKey(number)) {
            return 0;
        }
        int rank = 1;
        for (double value : totals.values()) {
            if (value > totals.get(number)) {
                rank++;
            }
        }
        return rank;
    }

    private static int coursesIn(Store store, long exam, long number) {
        int count = 0;
        for (JsonObject score : store.where("exam_scores", "exam", exam)) {
            if (score.get("student_number_id").getAsLong() == number) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject previousExam(Store store, JsonObject exam) {
        JsonObject previous = null;
        for (JsonObject other : store.where("score_exams", "cid", exam.get("cid").getAsLong())) {
            long dateline = other.get("dateline").getAsLong();
            if (dateline < exam.get("dateline").getAsLong() && (previous == null || dateline > previous.get("dateline").getAsLong())) {
                previous = other;
            }
        }
        return previous;
    }

    static String grade(double ratio) {
        return ratio >= 0.9 ? "A" : ratio >= 0.8 ? "B" : ratio >= 0.6 ? "C" : "D";
    }

    /** The exam's report for the student: total, ranks, the score of each course, comments. */
    static JsonObject report(Store store, JsonObject exam, JsonObject student) {
        JsonObject report = new JsonObject();
        JsonObject examJson = new JsonObject();
        if (exam != null) {
            long number = number(student);
            long id = exam.get("id").getAsLong();
            examJson = examEntity(store, exam, number, 0);
            JsonArray courses = new JsonArray();
            List<JsonObject> scores = store.where("exam_scores", "exam", id);
            scores.removeIf(score -> score.get("student_number_id").getAsLong() != number);
            for (JsonObject score : scores) {
                JsonObject course = new JsonObject();
                course.addProperty("id", score.get("course").getAsLong());
                course.addProperty("name", store.get("score_courses", "id", score.get("course").getAsLong(), "科目不存在").get("name").getAsString());
                course.addProperty("score", format(score.get("score").getAsDouble()));
                courses.add(course);
            }
            examJson.add("courses", courses);
            examJson.add("comments", comments(store, 7, id, number));
        }
        report.add("exam", examJson);
        report.add("rule", rule(exam == null ? 1 : exam.get("rule").getAsInt()));
        report.addProperty("status", store.vip ? 1 : 0);
        report.addProperty("delete", 0);
        report.addProperty("error", "");
        return report;
    }

    static JsonObject examEntity(Store store, JsonObject exam, long number, long course) {
        JsonObject profile = new JsonObject();
        profile.addProperty("id", exam.get("id").getAsLong());
        profile.addProperty("name", exam.get("name").getAsString());
        profile.addProperty("score", format(total(store, exam.get("id").getAsLong(), number, course)));
        profile.addProperty("dateline", exam.get("dateline").getAsLong());
        JsonObject entity = new JsonObject();
        entity.add("profile", profile);
        entity.add("clazz", part(store, exam, number, course, false));
        entity.add("school", part(store, exam, number, course, true));
        return entity;
    }

    /** The student's exams newest first, from offset on; one course's scores when course is set. */
    static JsonObject examList(Store store, JsonObject student, long course, long offset, long size) {
        List<JsonObject> exams = exams(store, student);
        Collections.reverse(exams);
        JsonArray list = new JsonArray();
        for (long i = offset; i < exams.size() && i < offset + size; i++) {
            list.add(examEntity(store, exams.get((int) i), number(student), course));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("hasNext", offset + size < exams.size());
        answer.add("rule", rule(exams.isEmpty() ? 1 : exams.get(0).get("rule").getAsInt()));
        return answer;
    }

    /** The student's scores over the exams, oldest first, in one course or in total. */
    static JsonObject chart(Store store, JsonObject student, long course) {
        JsonArray data = new JsonArray();
        int courses = Math.max(1, course == 0 ? courses(store, student).size() : 1);
        for (JsonObject exam : exams(store, student)) {
            data.add(point(exam.get("name").getAsString(), format(total(store, exam.get("id").getAsLong(), number(student), course))));
        }
        JsonObject y = new JsonObject();
        y.addProperty("max", FULL_MARKS * courses);
        y.addProperty("min", 0);
        JsonObject options = new JsonObject();
        options.addProperty("title", course == 0 ? "总分" : store.get("score_courses", "id", course, "该科目不存在").get("name").getAsString());
        options.add("y", y);
        JsonObject chart = new JsonObject();
        chart.add("options", options);
        chart.add("data", data);
        return chart;
    }

    // ---- physical tests and body records ----

    /** The student's physical results, newest test first. */
    static List<JsonObject> physicalResults(Store store, JsonObject student) {
        List<JsonObject> results = new ArrayList<>(store.where("physical_results", "student_number_id", number(student)));
        results.sort(Comparator.comparingLong((JsonObject result) ->
                store.get("physical_tests", "pid", result.get("pid").getAsLong(), "体测不存在").get("dateline").getAsLong()).reversed());
        return results;
    }

    static JsonObject physical(Store store, JsonObject result) {
        JsonObject test = store.get("physical_tests", "pid", result.get("pid").getAsLong(), "体测不存在");
        int grade = 1;
        for (JsonObject other : store.where("physical_results", "pid", test.get("pid").getAsLong())) {
            if (other.get("score").getAsDouble() > result.get("score").getAsDouble()) {
                grade++;
            }
        }
        JsonObject rank = new JsonObject();
        rank.addProperty("grade", grade);
        rank.addProperty("level", result.get("level").getAsString());
        JsonObject physical = new JsonObject();
        physical.addProperty("pid", test.get("pid").getAsLong());
        physical.addProperty("title", test.get("title").getAsString());
        physical.addProperty("score", result.get("score").getAsString());
        physical.addProperty("dateline", test.get("dateline").getAsLong());
        physical.addProperty("advice", result.get("advice").getAsString());
        physical.add("rule", rule(test.get("rule").getAsInt()));
        physical.add("rank", rank);
        physical.add("courses", result.getAsJsonArray("courses"));
        physical.add("comments", comments(store, 9, test.get("pid").getAsLong(), result.get("student_number_id").getAsLong()));
        physical.addProperty("status", store.vip ? 1 : 0);
        physical.addProperty("error", "");
        return physical;
    }

    /** The student's body records, oldest first. */
    static List<JsonObject> bodyRecords(Store store, long number) {
        List<JsonObject> records = new ArrayList<>(store.where("body_records", "student_number_id", number));
        records.sort(Comparator.comparingLong(record -> record.get("dateline").getAsLong()));
        return records;
    }

    /** A body record as the app reads it; the comments under it only for its detail. */
    static JsonObject bodyRecord(Store store, JsonObject record, boolean withComments) {
        JsonObject vision = new JsonObject();
        vision.addProperty("left", record.get("left").getAsString());
        vision.addProperty("right", record.get("right").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("pid", record.get("id").getAsLong());
        body.addProperty("dateline", record.get("dateline").getAsLong());
        body.addProperty("height", record.get("height").getAsString());
        body.addProperty("weight", record.get("weight").getAsString());
        body.add("vision", vision);
        if (withComments) {
            body.add("comments", comments(store, BODY_REPLY_TYPE, record.get("id").getAsLong(), record.get("student_number_id").getAsLong()));
        }
        return body;
    }

    /**
     * Height and weight are required, the eyesight of each eye may be left empty; each value
     * given must be a positive number.
     */
    static void fillBodyRecord(JsonObject record, SchoolServer.Params params) {
        String[][] fields = {{"height", "请输入身高"}, {"weight", "请输入体重"}, {"left", ""}, {"right", ""}};
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = fields[i][1].isEmpty() ? params.str(fields[i][0]).trim() : params.required(fields[i][0], fields[i][1]);
            if (!values[i].isEmpty() && !positive(values[i])) {
                throw new SchoolServer.Refusal("请输入正确的数值");
            }
        }
        for (int i = 0; i < fields.length; i++) {
            record.addProperty(fields[i][0], values[i]);
        }
    }

    private static boolean positive(String value) {
        try {
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether the record holds a value for that measure (the eyesight may be left out). */
    static boolean measured(JsonObject record, String field) {
        return !record.get(field).getAsString().isEmpty();
    }

    private static JsonObject bodyChart(String[] measure, JsonArray data, List<Double> values) {
        JsonObject chart = new JsonObject();
        chart.addProperty("title", measure[1]);
        chart.addProperty("unit", measure[2]);
        chart.addProperty("max", Math.ceil(values.stream().mapToDouble(Double::doubleValue).max().orElse(0) * 1.2));
        chart.addProperty("min", Math.floor(values.stream().mapToDouble(Double::doubleValue).min().orElse(0) * 0.8));
        chart.add("data", data);
        return chart;
    }

    // ---- footprints, comments, style ----

    static JsonObject footprintItem(Store store, JsonObject footprint) {
        JsonObject post = store.get("circle_posts", "id", footprint.get("tid").getAsLong(), "该动态已被删除");
        JsonObject item = new JsonObject();
        item.addProperty("id", footprint.get("id").getAsLong());
        item.addProperty("tid", post.get("id").getAsLong());
        item.addProperty("uid", post.get("uid").getAsLong());
        item.addProperty("dateline", post.get("dateline").getAsLong());
        boolean blocked = post.get("block").getAsInt() == 1;
        item.addProperty("message", blocked ? CircleRoutes.BLOCKED : post.get("message").getAsString());
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonElement element : blocked ? new JsonArray() : post.getAsJsonArray("pics")) {
            JsonObject pic = element.getAsJsonObject().deepCopy();
            pic.addProperty("id", ++i);
            pic.addProperty("dateline", date(post.get("dateline").getAsLong()));
            list.add(pic);
        }
        item.add("list", list);
        JsonArray tags = new JsonArray();
        for (JsonElement tagId : post.getAsJsonArray("tags")) {
            JsonObject tag = store.find("circle_tags", "id", tagId.getAsLong());
            if (tag != null) {
                tags.add(tag);
            }
        }
        item.add("tags", tags);
        for (String field : new String[]{"shareUrl", "shareContent", "shareSnapshot"}) {
            item.addProperty(field, post.get(field).getAsString());
        }
        return item;
    }

    static boolean hasTag(JsonObject post, long tag) {
        for (JsonElement tagId : post.getAsJsonArray("tags")) {
            if (tagId.getAsLong() == tag) {
                return true;
            }
        }
        return false;
    }

    /** A teacher's comment grouped by the parent tags of its items; free text goes under "评语". */
    static JsonObject commentItem(Store store, JsonObject comment) {
        JsonObject teacher = CircleRoutes.brief(store, comment.get("uid").getAsLong());
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement element : comment.getAsJsonArray("contents")) {
            long tagId = element.getAsJsonObject().get("tagId").getAsLong();
            int parentId = parentTagId(store, tagId);
            JsonObject group = groups.get(parentId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("parent_tag_id", parentId);
                group.addProperty("parent_name", parentId == 0 ? "评语" : store.get("evaluation_tags", "tag_id", parentId, "评价项目不存在").get("tag_name").getAsString());
                group.add("child", new JsonArray());
                groups.put(parentId, group);
            }
            JsonObject child = new JsonObject();
            child.addProperty("tag_name", tagId == 0 ? "评语" : store.get("evaluation_tags", "tag_id", tagId, "评价项目不存在").get("tag_name").getAsString());
            child.addProperty("text", element.getAsJsonObject().get("text").getAsString());
            group.getAsJsonArray("child").add(child);
        }
        JsonArray contents = new JsonArray();
        for (JsonObject group : groups.values()) {
            contents.add(group);
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", comment.get("id").getAsLong());
        item.addProperty("teacher_name", teacher.get("name").getAsString());
        item.addProperty("avatar", teacher.get("avatar").getAsString());
        item.addProperty("time", date(comment.get("dateline").getAsLong()));
        item.add("contents", contents);
        return item;
    }

    static int parentTagId(Store store, long tagId) {
        return tagId == 0 ? 0 : store.get("evaluation_tags", "tag_id", tagId, "评价项目不存在").get("parent_tag_id").getAsInt();
    }

    /** The evaluation items, one group per parent tag, none chosen. */
    static JsonArray tagGroups(Store store) {
        JsonArray groups = new JsonArray();
        for (JsonObject parent : store.where("evaluation_tags", "parent_tag_id", 0)) {
            JsonArray children = new JsonArray();
            for (JsonObject tag : store.where("evaluation_tags", "parent_tag_id", parent.get("tag_id").getAsLong())) {
                JsonObject child = tag.deepCopy();
                child.addProperty("buttonSelected", false);
                children.add(child);
            }
            JsonObject group = new JsonObject();
            group.add("child", children);
            groups.add(group);
        }
        return groups;
    }

    static JsonObject pendingInvite(Store store, long number, long teacher) {
        for (JsonObject invite : store.where("teacher_invites", "student_number_id", number)) {
            if (invite.get("teacher").getAsLong() == teacher && invite.get("done").getAsInt() == 0) {
                return invite;
            }
        }
        return null;
    }

    static boolean commentedThisMonth(Store store, long number, long teacher) {
        return store.where("teacher_comments", "student_number_id", number).stream()
                .anyMatch(row -> row.get("uid").getAsLong() == teacher && row.get("dateline").getAsLong() >= monthStart(0));
    }

    /** Invitations the student's family may still send this month. */
    static int invitesLeft(Store store, long number) {
        long sent = store.where("teacher_invites", "student_number_id", number).stream()
                .filter(row -> row.get("dateline").getAsLong() >= monthStart(0)).count();
        return (int) Math.max(0, INVITES_PER_MONTH - sent);
    }

    static long styleOf(Store store, long number) {
        JsonObject style = store.find("growth_styles", "student_number_id", number);
        return style == null ? 0 : style.get("image_num").getAsLong();
    }

    /** The comments under one student's record of that type, oldest first, with their authors. */
    static JsonArray comments(Store store, int type, long fid, long number) {
        JsonArray comments = new JsonArray();
        for (JsonObject reply : store.where("space_replies", "fid", fid)) {
            if (reply.get("type").getAsInt() == type && reply.get("number").getAsLong() == number) {
                comments.add(CircleRoutes.reply(store, reply));
            }
        }
        return comments;
    }

    // ---- small helpers ----

    static JsonObject rule(int rule) {
        JsonObject json = new JsonObject();
        json.addProperty("rule", rule);
        return json;
    }

    static JsonObject point(String x, String y) {
        JsonObject point = new JsonObject();
        point.addProperty("x", x);
        point.addProperty("y", y);
        point.addProperty("level", "");
        return point;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        return sorted;
    }

    static String format(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
    }

    /** The start of this month, or of a later one, in unix seconds. */
    static long monthStart(int monthsAhead) {
        return LocalDate.now().withDayOfMonth(1).plusMonths(monthsAhead).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
