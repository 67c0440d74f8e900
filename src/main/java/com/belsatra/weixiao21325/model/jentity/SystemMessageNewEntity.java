package com.belsatra.weixiao21325.model.jentity;

/**
 * The new system messages reported by the server.
 */
public class SystemMessageNewEntity {
}
