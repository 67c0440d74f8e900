package com.belsatra.weixiao21325.model.jentity;

/**
 * A file returned by the file service.
 */
public class FileEntity {
}
