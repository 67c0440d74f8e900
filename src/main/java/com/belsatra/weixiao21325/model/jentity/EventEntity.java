package com.belsatra.weixiao21325.model.jentity;

/**
 * An event in the event list: title, poster, place, time span, who runs it and how many joined.
 */
public class EventEntity {
    public String title;
    public String poster;
    public String location;
    public long starttime;
    public long endtime;
    public String mtagtype;
    /**
     * membernum is a String, so counting needs parsing; status is a bare boolean.
     */
    public String membernum;
    public boolean status;
}
