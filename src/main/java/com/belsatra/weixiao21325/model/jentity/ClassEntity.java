package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A class by id and name.
 */
public class ClassEntity implements Serializable {
    /**
     * Serializable, so renaming or retyping these fields changes its serialized form.
     */
    public int cid;
    public String name;
}
