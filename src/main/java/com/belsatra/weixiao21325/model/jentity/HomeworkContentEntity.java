package com.belsatra.weixiao21325.model.jentity;

/**
 * A homework in the class homework list: its title, sender, date, kind and completion state.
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
    public int times;
}
