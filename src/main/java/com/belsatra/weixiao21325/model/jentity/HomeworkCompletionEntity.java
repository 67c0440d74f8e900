package com.belsatra.weixiao21325.model.jentity;

/**
 * A student in a homework's completion list.
 */
public class HomeworkCompletionEntity {
    /**
     * sid here is a long, while other types keep sid as a String.
     */
    public long sid;
    public String name;
}
