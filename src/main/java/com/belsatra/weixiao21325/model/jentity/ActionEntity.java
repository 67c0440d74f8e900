package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One action button of a system message: its label and the parameters it sends.
 */
public class ActionEntity implements Serializable {
    public String title;
    /**
     * Declared as HashMap, which is Serializable, unlike the Map interface.
     */
    public HashMap<String, String> params;
}
