package com.belsatra.weixiao21325.model.jentity;

/**
 * The result of checking an order in the knowledge library.
 */
public class WikiCheckOrderEntity {
}
