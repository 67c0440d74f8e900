package com.belsatra.weixiao21325.model.jentity;

/**
 * One lesson of a class timetable.
 */
public class ClassTableEntity {
    /**
     * Only the subject name is kept; null when unset.
     */
    public String subjectname;
}
