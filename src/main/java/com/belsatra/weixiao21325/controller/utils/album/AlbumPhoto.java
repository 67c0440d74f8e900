package com.belsatra.weixiao21325.controller.utils.album;

import java.io.Serializable;
import java.util.Date;

/**
 * One picture chosen for a post: its id, local path, the URL it is shown from (the path itself
 * for a local picture), when it was taken, its type (for a camera shot, the EXIF orientation)
 * and whether it is ticked.
 */
public class AlbumPhoto implements Serializable {
    public String id;
    public String path;
    public String url;
    public Date date;
    public int type;
    /**
     * selected starts false.
     */
    public boolean selected;

    public AlbumPhoto(String id, String path, Date date, int type) {
        this.id = id;
        this.path = path;
        // url starts as the local path, so a local picture is shown from its own file.
        this.url = path;
        this.date = date;
        this.type = type;
    }
}
