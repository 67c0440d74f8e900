package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of profile fields (its type) with each field's privacy.
 */
public class UserProfileListEntity implements Serializable {
    /**
     * The group's type; each field in fields keeps its own privacy flag.
     */
    public String type;
    public ArrayList<UserProfileFieldEntity> fields;
}
