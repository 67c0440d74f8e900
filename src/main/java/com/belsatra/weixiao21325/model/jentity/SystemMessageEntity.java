package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A system message: what it says, where it comes from (action_source), what opening it does
 * (action_command) and, once handled, its result.
 */
public class SystemMessageEntity implements Serializable {
    public long mid;
    public String subject;
    public String message;
    public String avatar;
    public long dateline;
    public String action_command;
    public String action_source;
    public String action_result;
    /**
     * A numeric handling flag whose values this class does not name.
     */
    public int proc_flag;
    public ActionMessage action_message;

    /**
     * The content the message points to, and the actions it offers.
     */
    public static class ActionMessage implements Serializable {
        public String title;
        public String message;
        public String username;
        public long dateline;
        public String pic;
        public String url;
        public long tid;
        public long cid;
        public long rid;
        public long number;
        public String action;
        /**
         * The message must stay Serializable as a whole, so ActionEntity has to be serializable
         * too.
         */
        public ArrayList<ActionEntity> actions;
    }
}
