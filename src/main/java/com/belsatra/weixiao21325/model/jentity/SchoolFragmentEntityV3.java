package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The school page: its modules, latest photos and news.
 */
public class SchoolFragmentEntityV3 {
    /**
     * Modules sit at top level here, not inside message as in SchoolFragmentEntity.
     */
    public ArrayList<ModuleEntity> modules;
    public SchoolFragmentAlbumsEntity albums;
    public SchoolFragmentPreviewNews news;
}
