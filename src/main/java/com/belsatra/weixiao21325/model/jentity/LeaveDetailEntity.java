package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A leave request: times, length, type, auditor, carbon copies, status and approval steps.
 */
public class LeaveDetailEntity implements Serializable {
    public long lid;
    public long uid;
    public String apply_name;
    public long start;
    public long end;
    public long real_end_time;
    /**
     * The length is split across day, hour and minute, not one total: 1 day, 2 hours, 30 minutes
     * fills all three fields.
     */
    public int day;
    public int hour;
    public int minute;
    /**
     * type and status share Option, so each reads its text from value.
     */
    public Option type;
    public Option status;
    public String note;
    public long rid;
    public String comment;
    public int other_status;
    public boolean is_my_audit;
    public Audit audit;
    /**
     * Carbon copies reuse ContactsPersonEntity, which is Serializable like this class.
     */
    public ArrayList<ContactsPersonEntity> carbon;
    public ArrayList<Process> process;

    /** An id with its display text, such as the leave type or status. */
    public static class Option implements Serializable {
        public long id;
        public String value;
    }

    /** The person who audits the request. */
    public static class Audit implements Serializable {
        public long audit_id;
        public long audit_sid;
        public String name;
    }

    /** One approval step: who, the outcome, the remark and when. */
    public static class Process implements Serializable {
        public String name;
        public String status;
        public String note;
        public long dateline;
    }
}
