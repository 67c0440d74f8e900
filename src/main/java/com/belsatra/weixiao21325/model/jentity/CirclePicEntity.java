package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A picture or video of a circle post. Type 0 is a picture, 1 a video.
 */
public class CirclePicEntity implements Serializable {
    public int type;
    public String pic;
    public String thumb;
    public String bigpic;

    /** The full-size picture for the viewer; a picture without one is its own full size. */
    public String getBigPic() {
        // An empty bigpic counts as missing, like null.
        return bigpic == null || bigpic.length() == 0 ? pic : bigpic;
    }
}
