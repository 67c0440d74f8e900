/*
 * Holds one news list item as public fields, with a plain getter for most of them; isMySchool and
 * schoolName have no getter and are read through the fields.
 */
package com.belsatra.weixiao21325.model.jentity;

/**
 * A news item in a school news list.
 */
public class NewsJEntity {
    public long newsid;
    public String title;
    public String time;
    /**
     * The item's time is kept twice, as the text in time and as the number in updatetime, and
     * nothing here derives one from the other.
     */
    public long updatetime;
    public String viewnum;
    public String pic;
    public boolean top;
    public boolean reply;
    public int isMySchool;
    public String schoolName;

    public long getNewsid() {
        return newsid;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getViewnum() {
        return viewnum;
    }

    public String getPic() {
        return pic;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isReply() {
        return reply;
    }
}
