package com.belsatra.weixiao21325.model.jentity;

/**
 * A list of files returned by the file service.
 */
public class FileListEntity {
}
