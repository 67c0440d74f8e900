/*
 * Gathers system message features behind one shared, lazily created instance. List fetches go
 * through ApiClient with two listeners: SystemMessageResponseListener caches successful pages
 * under a key of "34_" plus the school, and SystemMessageCacheErrorListener answers from that
 * cache when the request fails. getMessageList reads the same cache synchronously. Other requests
 * pair a response listener, which parses a ResultEntity or message entity, with an error listener
 * that reports null, and each calls back through dispatchCallback. createDetailIntent maps a
 * message's action command and source to the screen that shows it and fills that screen's extras.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.LogUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.EduinQuestionEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageListEntity;
import com.belsatra.weixiao21325.view.activity.classes.ClassForumDetailActivity;
import com.belsatra.weixiao21325.view.activity.classes.ClassMasterActivity;
import com.belsatra.weixiao21325.view.activity.classes.HomeworkContentActivity;
import com.belsatra.weixiao21325.view.activity.eduin.EduinQuestionAnswerActivity;
import com.belsatra.weixiao21325.view.activity.eduin.EduinQuestionDetailActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.BodyDetailActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.PhysicalDetailActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.TotalScoreDetailActivity;
import com.belsatra.weixiao21325.view.activity.mail.MailDelMessageActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemExaminMessageDetailActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageDetailActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsReplyActivity;
import com.belsatra.weixiao21325.view.activity.news.NoticeDetailsActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SystemMessageController extends BaseRequestHelper {
    /**
     * Created on the first getInstance call and reused afterwards; every listener receives this
     * controller to call isSuccess, getMessage and dispatchCallback on.
     */
    private static SystemMessageController instance;

    public static SystemMessageController getInstance() {
        if (instance == null) {
            instance = new SystemMessageController();
        }
        return instance;
    }

    /**
     * Reads a cached list synchronously, with no network call. For page 20 and count 10 it reads
     * slot 2 under "34_" plus sid, which matches fetchMessageList's key when sid equals
     * AppConfig.schoolId.
     */
    public SystemMessageListEntity getMessageList(String sid, int page, int count) {
        String key = "34_" + sid;

        String response = LocalCache.getInstance().getMessages(page / count, key);
        return parseMessageList(response);
    }

    /**
     * Null input, a response that isSuccess rejects, or any exception while parsing all yield
     * null. A successful response whose payload parses to null yields an entity with an empty list
     * instead, so "nothing cached" and "cached but empty" stay distinguishable.
     */
    private SystemMessageListEntity parseMessageList(String response) {
        if (response != null) {
            LogUtils.debug("NewsController", " [ get news list " + response + " ]");
            SystemMessageListEntity messages = null;
            try {
                boolean isSuccess = isSuccess(response.toString());
                if (!isSuccess) {
                    return null;
                }
                messages = (SystemMessageListEntity) JsonUtils.fromJson(getMessage(response), SystemMessageListEntity.class);
                if (messages == null) {
                    messages = new SystemMessageListEntity();
                    messages.list = new ArrayList<>();
                }
                return messages;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The key is built from AppConfig.schoolId, so switching schools changes which cache entries
     * are written and read. count goes only to the error listener, which needs it to pick the
     * cache slot.
     */
    public void fetchMessageList(int page, int count, final ResultCallback callback) {
        String key = "34_" + AppConfig.schoolId;

        ApiClient.getInstance().getMessageList(page, count, new SystemMessageResponseListener(this, key, page, callback), new SystemMessageCacheErrorListener(this, page, count, key, callback));
    }

    /**
     * Chooses the screen for a message and returns null when there is none. Processed messages
     * (proc_flag above 0) open the examination detail only for open commands from apply_teacher or
     * apply_class; every other processed message yields null. Unprocessed messages are routed by
     * action_command first, then by action_source. For example, proc_flag 0 with command "forward"
     * and source "class_hw_ry_new" opens HomeworkContentActivity with type 1, while
     * "class_hw_ry_new_ol" sends the same extras with type 2.
     */
    public Intent createDetailIntent(Activity activity, SystemMessageEntity entity) {
        Intent intent = null;
        if (entity.proc_flag > 0) {//命令操作完成。已处理
            if ("open".equals(entity.action_command) &&
                    ("apply_teacher".equals(entity.action_source) ||
                            "apply_class".equals(entity.action_source))) {

                intent = new Intent(activity, SystemExaminMessageDetailActivity.class);
                intent.putExtra("title", "详情");
                intent.putExtra("entity", entity);

                return intent;
            }

        } else {
            // A "none" command returns null before any other command is checked.
            if ("none".equals(entity.action_command)) {
                return null;
            }//1.无动作 system

            if ("open".equals(entity.action_command)) {//system
                // Result notices for teacher and class applications share the examination detail
                // screen with processed applications. Every other open command falls through to
                // the generic detail screen, which gets only the entity extra.
                if ("apply_teacher_result".equals(entity.action_source)) {
                    intent = new Intent(activity, SystemExaminMessageDetailActivity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("entity", entity);

                    return intent;
                } else if ("apply_class_result".equals(entity.action_source)) {
                    intent = new Intent(activity, SystemExaminMessageDetailActivity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("entity", entity);

                    return intent;
                }

                intent = new Intent(activity, SystemMessageDetailActivity.class);
                intent.putExtra("entity", entity);

                return intent;
            }//2.打开动作 system【apply_teacher_result、 apply_class_result】

            // The url is read straight from action_message, so action_message must be non-null for
            // this command.
            if ("webview".equals(entity.action_command)) {//system
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", entity.subject);
                intent.putExtra("url", entity.action_message.url);

                return intent;
            }//3.弹webview system

            if ("html5".equals(entity.action_command)) {//system
                // Only school_spec_act is handled. Any other html5 source also fails the forward
                // check and ends with a null intent.
                if ("school_spec_act".equals(entity.action_source)) {
                    intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("type", 10);
                    intent.putExtra("title", entity.subject);
                    intent.putExtra("hideRightButton", true);
                    intent.putExtra("url", entity.action_message.url + "&" + AppConfig.getParams());

                    return intent;
                }
            }//H5. school【school_spec_act专题】

            // Every forward branch except email reads action_message without a null check, so it
            // must be present for those sources. Unmatched sources, school_wiki_reply, and email
            // without action_message all give null.
            if ("forward".equals(entity.action_command)) {//system
                if ("school_thread_reply".equals(entity.action_source)) {
                    // Here sid is sent as a long, defaulting to 0 when AppConfig.schoolId is
                    // empty, and Long.valueOf throws NumberFormatException if the id is not
                    // numeric. The other branches send schoolId as a String, so each receiving
                    // screen must read the extra with the matching type.
                    long sid = 0;
                    if (!StringUtils.isEmpty(AppConfig.schoolId)) {
                        sid = Long.valueOf(AppConfig.schoolId);
                    }
                    intent = new Intent(activity, NoticeDetailsActivity.class);
                    intent.putExtra("title", entity.action_message.title);//学校动态标题
                    intent.putExtra("forumsId", entity.action_message.tid);//学校动态id
                    intent.putExtra("sid", sid);
                    intent.putExtra("type", 1);

                    return intent;
                } else if ("class_homework_reply".equals(entity.action_source)) {
                    intent = new Intent(activity, ClassForumDetailActivity.class);
                    intent.putExtra("title", entity.action_message.title);//班级讨论标题
                    intent.putExtra("forumsId", entity.action_message.tid);//班级讨论id
                    intent.putExtra("sid", AppConfig.schoolId);
                    intent.putExtra("type", 2);

                    return intent;
                } else if ("class_hw_ry_new".equals(entity.action_source)) {
                    intent = new Intent(activity, HomeworkContentActivity.class);
                    intent.putExtra("title", entity.action_message.title);//家长交作业标题
                    intent.putExtra("cid", entity.action_message.cid);//班级id
                    intent.putExtra("tid", entity.action_message.tid);//作业id
                    intent.putExtra("type", 1);

                    return intent;
                } else if ("class_hw_ry_new_ol".equals(entity.action_source)) {
                    intent = new Intent(activity, HomeworkContentActivity.class);
                    intent.putExtra("title", entity.action_message.title);//发作业标题
                    intent.putExtra("cid", entity.action_message.cid);//班级id
                    intent.putExtra("tid", entity.action_message.tid);//作业id
                    intent.putExtra("type", 2);

                    return intent;
                } else if ("class_thread_reply".equals(entity.action_source)) {
                    // class_thread_reply and class_forum_reply both open NoticeDetailsActivity.
                    // They differ only in type (0 vs 3) and type_class_news (14 vs 13).
                    intent = new Intent(activity, NoticeDetailsActivity.class);
                    intent.putExtra("title", entity.action_message.title);//班级讨论标题
                    intent.putExtra("forumsId", entity.action_message.tid);//班级讨论id
                    intent.putExtra("sid", AppConfig.schoolId);
                    intent.putExtra("cid", entity.action_message.cid);
                    intent.putExtra("type", 0);
                    intent.putExtra("type_class_news", 14);

                    return intent;
                } else if ("class_forum_reply".equals(entity.action_source)) {
                    intent = new Intent(activity, NoticeDetailsActivity.class);
                    intent.putExtra("title", entity.action_message.title);//提醒标题
                    intent.putExtra("forumsId", entity.action_message.tid);//提醒id
                    intent.putExtra("sid", AppConfig.schoolId);
                    intent.putExtra("cid", entity.action_message.cid);
                    intent.putExtra("type", 3);
                    intent.putExtra("type_class_news", 13);

                    return intent;
                } else if ("school_news_reply".equals(entity.action_source)) {
                    intent = new Intent(activity, NewsReplyActivity.class);
                    intent.putExtra("nid", entity.action_message.tid);//动态id
                    intent.putExtra("sid", AppConfig.schoolId);

                    return intent;
                } else if ("school_wiki_reply".equals(entity.action_source)) {
                    return null;
                } else if ("inspector_question".equals(entity.action_source)) {
                    // Question notices open the answer screen and answer notices open the question
                    // detail screen, both keyed by action_message.rid rather than tid.
                    intent = new Intent(activity, EduinQuestionAnswerActivity.class);
                    intent.putExtra("rid", entity.action_message.rid);//问题id

                    return intent;
                } else if ("inspector_answer".equals(entity.action_source)) {
                    intent = new Intent(activity, EduinQuestionDetailActivity.class);
                    intent.putExtra("rid", entity.action_message.rid);//问题id

                    return intent;
                } else if ("admin_class_charge".equals(entity.action_source)) {
                    intent = new Intent(activity, ClassMasterActivity.class);
                    intent.putExtra("cid", entity.action_message.cid);//班级id

                    return intent;
                } else if ("ss_exm_sco_msg".equals(entity.action_source)) {
                    // The three student-record sources pass cid, number and tid. tid is sent as
                    // examID for scores and as pid for the two physical-exam screens.
                    intent = new Intent(activity, TotalScoreDetailActivity.class);
                    intent.putExtra("cid", entity.action_message.cid);//班级id
                    intent.putExtra("examID", entity.action_message.tid);//考试
                    intent.putExtra("number", entity.action_message.number);//学号

                    return intent;
                } else if ("ss_phy_con_msg".equals(entity.action_source)) {
                    intent = new Intent(activity, BodyDetailActivity.class);
                    intent.putExtra("cid", entity.action_message.cid);//班级id
                    intent.putExtra("pid", entity.action_message.tid);//体检
                    intent.putExtra("number", entity.action_message.number);//学号

                    return intent;
                } else if ("ss_phy_rep_msg".equals(entity.action_source)) {
                    intent = new Intent(activity, PhysicalDetailActivity.class);
                    intent.putExtra("cid", entity.action_message.cid);//班级id
                    intent.putExtra("pid", entity.action_message.tid);//体检
                    intent.putExtra("number", entity.action_message.number);//学号

                    return intent;
                } else if ("school_radio_reply".equals(entity.action_source)) {
                    // Reuses NewsReplyActivity like school_news_reply, but adds type 1.
                    intent = new Intent(activity, NewsReplyActivity.class);
                    intent.putExtra("nid", entity.action_message.tid);//动态id
                    intent.putExtra("sid", AppConfig.schoolId);
                    intent.putExtra("type", 1);

                    return intent;
                } else if ("email".equals(entity.action_source)) {// 私信
                    // Unlike the other branches, email checks action_message for null and passes
                    // the whole entity. Without action_message it leaves the chain, and null is
                    // returned.
                    if (entity.action_message != null) {
                        intent = new Intent(activity, MailDelMessageActivity.class);
                        intent.putExtra("entity", entity);
                        return intent;
                    }
                }
            }//5.弹TID对应页面  system
        }
        // Reached when no case returned early; intent is still null here.
        return intent;
    }

    public void submitRequest(String key, HashMap<String, String> params, ResultCallback callback) {
        // Sends a generic request identified by key. The parsed ResultEntity arrives on success
        // and null on failure.
        ApiClient.getInstance().submitRequest(key, params, new ResultResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    /**
     * An inspector's question (rid) with its answers; a refusal gives the server's ResultEntity, a
     * failed request null.
     */
    public void fetchQuestion(long rid, final ResultCallback callback) {
        ApiClient.getInstance().getInspectorQuestion(rid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String content = response.toString();
                // Two result types share one callback, so callers must test the delivered object's
                // class before casting.
                dispatchCallback(callback, isSuccess(content) ? JsonUtils.fromJson(getMessage(content), EduinQuestionEntity.class)
                        : JsonUtils.fromJson(content, ResultEntity.class));
            }
        }, new OperationErrorListener(this, callback));
    }

    public void answerQuestion(long rid, String message, ResultCallback callback) {
        // Answers question rid with message. The reply is parsed as a ResultEntity, and a failed
        // request reports null through OperationErrorListener.
        ApiClient.getInstance().answerInspectorQuestion(rid, message, new OperationResponseListener(this, callback), new OperationErrorListener(this, callback));
    }

    public void fetchNewMessages(long nid, ResultCallback callback) {
        // Fetches new messages for nid. The payload is parsed as a SystemMessageNewEntity without
        // a success check, and failures deliver null.
        ApiClient.getInstance().getNewMessages(nid, new NewMessageResponseListener(this, callback), new NewMessageErrorListener(this, callback));
    }

    public void markMessageRead(long nid, ResultCallback callback) {
        // Uses the same operation listeners as answerQuestion, so success yields a ResultEntity
        // and failure yields null.
        ApiClient.getInstance().markMessageRead(nid, new OperationResponseListener(this, callback), new OperationErrorListener(this, callback));
    }

    public void deleteMessage(long nid, ResultCallback callback) {
        // The outcome arrives as a ResultEntity, or as null if the request fails.
        ApiClient.getInstance().deleteMessage(nid, new StatusResponseListener(this, callback), new StatusErrorListener(this, callback));
    }

}
