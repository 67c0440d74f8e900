package com.belsatra.weixiao21325.model.jentity;

/**
 * A circle notification: who it is from, its subject and its text.
 */
public class CircleMessageEntity {
    public String subject;
    public String message;
    public String avatar;
}
