package com.belsatra.weixiao21325.model.jentity;

/**
 * The user's role in the school: class, title and approval state.
 */
public class RoleEntity {
    public long id;
    public long cid;
    public String name;
    public String reason;
    public int checked;
    public int classes;
    public String classname;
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
