package com.belsatra.weixiao21325.model.jentity;

/**
 * A school news article as shown on its detail screen.
 */
public class NewsEntity {
}
