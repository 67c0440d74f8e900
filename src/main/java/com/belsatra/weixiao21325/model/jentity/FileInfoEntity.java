package com.belsatra.weixiao21325.model.jentity;

/**
 * A local file offered for attaching: name, extension, modification time and selection.
 */
public class FileInfoEntity {
    public String fileName;
    public String type;
    /**
     * The extension is kept in type, apart from fileName.
     */
    public long lastModified;
    public boolean selected;
}
