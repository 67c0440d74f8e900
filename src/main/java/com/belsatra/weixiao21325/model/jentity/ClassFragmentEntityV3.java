package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * Everything the class page shows: the class profile, its modules, recent photos and news.
 */
public class ClassFragmentEntityV3 {
    /**
     * Each part stays null until set, so every one needs a check before use.
     */
    public ClassFragmentProfileEntity profile;
    public ArrayList<ModuleEntity> modules;
    public ArrayList<ClassFragmentAlbumsEntity> albums;
    public ClassPreviewNewsEntity news;
}
