package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The latest school photos and class photos on the school page.
 */
public class SchoolFragmentAlbumsEntity {
    public ArrayList<SchoolFragmentPreviewPhotoEntity> school;
    /**
     * Uses the same photo entity as school; only the list tells them apart.
     */
    public ArrayList<SchoolFragmentPreviewPhotoEntity> classes;
}
