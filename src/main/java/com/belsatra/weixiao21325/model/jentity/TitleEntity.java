package com.belsatra.weixiao21325.model.jentity;

/**
 * A title (job position) a user can hold.
 */
public class TitleEntity {
}
