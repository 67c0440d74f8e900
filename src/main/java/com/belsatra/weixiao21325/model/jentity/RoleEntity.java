package com.belsatra.weixiao21325.model.jentity;

/**
 * The user's role in the school: class, title and approval state. The numbers default to -1,
 * "not given", so a role built on the phone with only some fields leaves the others unchanged.
 */
public class RoleEntity {
    /**
     * Keep -1 as the unset marker: a partial role is told from a full one by it.
     */
    public long id = -1;
    public long cid = -1;
    /**
     * Strings default to null, which serves as "not given" the way -1 does for numbers.
     */
    public String name;
    public String reason;
    public int checked = -1;
    public int classes = -1;
    public String classname;
    /**
     * ek has no -1 default, so an unset ek reads as 0, not as "not given".
     */
    public int ek;

    public long getId() {
        return id;
    }

    public long getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public int getChecked() {
        return checked;
    }

    public int getClasses() {
        return classes;
    }

    public String getClassname() {
        return classname;
    }

    public int getEk() {
        return ek;
    }
}
