package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * One action button of a system message: its label.
 */
public class ActionEntity implements Serializable {
    public String title;
}
