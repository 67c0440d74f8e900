package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * The class check-in settings handed to the check-in screen.
 */
public class CheckInStatusEntity implements Serializable {
    public int school;
    public int card;
    public int authority;
}
