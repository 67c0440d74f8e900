/*
 * Turns Intent extras into ordered lists of Apache name/value pairs, one builder per request type.
 * Each builder reads a fixed set of string extras, wraps each one under the same name, and appends
 * them in a fixed order. Most builders also write the values to the debug log under their own tag.
 * A null Intent gives null rather than an empty list, so callers must check the result before
 * using it.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.content.Intent;

import com.belsatra.weixiao21325.controller.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParamsBuilder {

    /**
     * Public and mutable, so other code can replace or clear it; getInstance then builds a fresh
     * one on its next call.
     */
    public static RequestParamsBuilder instance = null;

    /**
     * Creates the shared builder on the first call and returns that object afterwards unless the
     * field is reset. The builder holds no state, so any instance produces the same lists.
     */
    public static RequestParamsBuilder getInstance() {
        if (instance == null) {
            instance = new RequestParamsBuilder();
        }
        return instance;
    }

    /**
     * Builds op, sid, uid and tid in that order. A missing extra comes back as null and is still
     * added as a pair with a null value, so the list always has four entries. Example: op "a", sid
     * "3", uid "9" and no tid give [op=a, sid=3, uid=9, tid=null] and log REQ op=a sid=3 uid=9
     * tid=null.
     */
    public List<NameValuePair> buildHomeParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            // getStringExtra only returns values stored as a String; an extra put as a number
            // reads as null here.
            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String uid = intent.getStringExtra("uid");
            String tid = intent.getStringExtra("tid");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);
            NameValuePair tidPair = new BasicNameValuePair("tid", tid);
            params.add(opPair);
            params.add(sidPair);
            params.add(uidPair);
            params.add(tidPair);
            LogUtils.debug("WIKIHOMEVIEW", "REQ op=" + op + " sid=" + sid + " uid=" + uid + " tid=" + tid);
        }
        return params;
    }

    /**
     * Three pairs, op, sid and uid, with no tid; the log line carries the same three values.
     */
    public List<NameValuePair> buildWatchParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String uid = intent.getStringExtra("uid");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);

            params.add(opPair);
            params.add(sidPair);
            params.add(uidPair);

            LogUtils.debug("WIKIWATCHFULWIKI", "REQ op=" + op + " sid=" + sid + " uid=" + uid);
        }
        return params;
    }

    /**
     * Same shape as buildHomeParams but with subuid in place of tid, logged under its own tag.
     */
    public List<NameValuePair> buildHomeSubParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String uid = intent.getStringExtra("uid");
            String subuid = intent.getStringExtra("subuid");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);
            NameValuePair subuidPair = new BasicNameValuePair("subuid", subuid);
            params.add(opPair);
            params.add(sidPair);
            params.add(uidPair);
            params.add(subuidPair);
            LogUtils.debug("WIKIHOME", "REQ op=" + op + " sid=" + sid + " uid=" + uid + " subuid=" + subuid);
        }
        return params;
    }

    /**
     * Reads the same four extras, appends them in the same order and logs under the same tag as
     * buildHomeSubParams, so both return equal lists for the same Intent.
     */
    public List<NameValuePair> buildHomeSubParamsAlt(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String uid = intent.getStringExtra("uid");
            String subuid = intent.getStringExtra("subuid");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);
            NameValuePair subuidPair = new BasicNameValuePair("subuid", subuid);
            params.add(opPair);
            params.add(sidPair);
            params.add(uidPair);
            params.add(subuidPair);
            LogUtils.debug("WIKIHOME", "REQ op=" + op + " sid=" + sid + " uid=" + uid + " subuid=" + subuid);
        }
        return params;
    }
    
    /**
     * Sends no sid, only op, uid and subuid in that order. The subuid extra is held in a local
     * named suuid, and the log line labels it suuid while the pair itself is named subuid.
     */
    public List<NameValuePair> buildFollowParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String uid = intent.getStringExtra("uid");

            String suuid = intent.getStringExtra("subuid");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);

            NameValuePair suuidPair = new BasicNameValuePair("subuid", suuid);

            params.add(opPair);
            params.add(uidPair);
            params.add(suuidPair);
            LogUtils.debug("WIKIFOLLOW", "REQ op=" + op + " uid=" + uid + " suuid=" + suuid);
        }
        return params;
    }

    /**
     * Builds op, sid and uid in that order, the same keys as buildWatchParams, logged under a
     * different tag.
     */
    public List<NameValuePair> buildCollectionParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String uid = intent.getStringExtra("uid");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);

            params.add(opPair);
            params.add(sidPair);
            params.add(uidPair);
            LogUtils.debug("WIKIMYCOLLECTION", "REQ op=" + op + " sid=" + sid + " uid=" + uid);
        }
        return params;
    }
    /**
     * Reads and orders the same four extras as buildHomeParams; only the log tag differs.
     */
    public List<NameValuePair> buildTopicParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String uid = intent.getStringExtra("uid");
            String tid = intent.getStringExtra("tid");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);
            NameValuePair tidPair = new BasicNameValuePair("tid", tid);
            params.add(opPair);
            params.add(sidPair);
            params.add(uidPair);
            params.add(tidPair);
            LogUtils.debug("WIKITHS", "REQ op=" + op + " sid=" + sid + " uid=" + uid + " tid=" + tid);
        }
        return params;
    }

    /**
     * Five pairs: op, sid, cid, uid and keyword, with cid placed before uid. This builder writes
     * nothing to the log.
     */
    public List<NameValuePair> buildSearchParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String cid = intent.getStringExtra("cid");
            String uid = intent.getStringExtra("uid");

            String keyword = intent.getStringExtra("keyword");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair cidPair = new BasicNameValuePair("cid", cid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);

            NameValuePair keywordPair = new BasicNameValuePair("keyword", keyword);
            params.add(opPair);
            params.add(sidPair);
            params.add(cidPair);
            params.add(uidPair);
            params.add(keywordPair);
        }
        return params;
    }

    /**
     * Six pairs in the order op, sid, uid, tid, pid and message, ending with the message text
     * itself. Nothing is logged here, so the message body does not reach the debug log from this
     * builder.
     */
    public List<NameValuePair> buildMessageParams(Intent intent) {
        List<NameValuePair> params = null;
        if (intent != null) {
            params = new ArrayList<NameValuePair>();

            String op = intent.getStringExtra("op");
            String sid = intent.getStringExtra("sid");
            String uid = intent.getStringExtra("uid");
            String tid = intent.getStringExtra("tid");
            String pid = intent.getStringExtra("pid");
            String message = intent.getStringExtra("message");

            NameValuePair opPair = new BasicNameValuePair("op", op);
            NameValuePair sidPair = new BasicNameValuePair("sid", sid);
            NameValuePair uidPair = new BasicNameValuePair("uid", uid);
            NameValuePair tidPair = new BasicNameValuePair("tid", tid);
            NameValuePair pidPair = new BasicNameValuePair("pid", pid);
            NameValuePair messagePair = new BasicNameValuePair("message", message);
            params.add(opPair);
            params.add(sidPair);
            params.add(uidPair);
            params.add(tidPair);
            params.add(pidPair);
            params.add(messagePair);
        }
        return params;
    }
}
