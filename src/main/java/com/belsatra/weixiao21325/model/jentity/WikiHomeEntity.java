package com.belsatra.weixiao21325.model.jentity;

/**
 * An item of the knowledge library home and favourites.
 */
public class WikiHomeEntity {
}
