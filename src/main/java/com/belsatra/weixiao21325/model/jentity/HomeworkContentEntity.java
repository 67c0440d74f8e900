package com.belsatra.weixiao21325.model.jentity;

/**
 * A homework in the class homework list: its title, sender, date, kind and completion state. The
 * homework page also shows its text and how many students are in each completion state.
 */
public class HomeworkContentEntity {
    public long tid;
    public String title;
    public String name;
    public long dateline;
    public int version;
    public int answer;
    public int state;
    public int finished;
    /**
     * finished, unfinished and unchecked default to 0 when a reply omits them.
     */
    public int times;
    public String message;
    public int unfinished;
    public int unchecked;
}
