package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of the contacts tree: a person, or a group whose members are in data. Carries the
 * list's selection and expand state.
 */
public class ContactsPersonEntity implements Serializable {
    public long id;
    public String sid;
    public String sname;
    public String name;
    public String avatar;
    public String node;
    public boolean enable;
    public boolean isSelected;
    public boolean expanded;
    public ArrayList<ContactsPersonEntity> data;

    /**
     * A node whose data is empty counts as a person, the same as one whose data is null.
     */
    public boolean hasChild() {
        return data != null && !data.isEmpty();
    }

    /**
     * An empty string counts as no avatar.
     */
    public boolean hasAvatar() {
        return avatar != null && avatar.length() > 0;
    }
}
