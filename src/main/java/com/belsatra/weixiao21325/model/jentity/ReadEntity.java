package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A read mark: the id of an item that has been read.
 */
public class ReadEntity implements Serializable {
    /**
     * The class is Serializable; keep any field added to it serializable too.
     */
    public long id;
}
