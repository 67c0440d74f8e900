package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * Another school's news list, and whether the user follows that school.
 */
public class OtherSchoolNewsEntity {
    /**
     * The follow state arrives with the news, not as a separate entity.
     */
    public boolean favorite;
    public ArrayList<NewsJEntity> list;
}
