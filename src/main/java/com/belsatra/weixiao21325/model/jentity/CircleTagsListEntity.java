package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The tags a circle offers for new posts, with the server result.
 */
public class CircleTagsListEntity {
    public boolean result;
    public String message;
    public ArrayList<CircleTagsItemEntity> tigs;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
