package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of the school news shown on the school page.
 */
public class SchoolFragmentPreviewNews {
    public ArrayList<SchoolPreviewNewListEntity> list;
    /**
     * list holds only this page; hasNext says whether to ask for more.
     */
    public boolean hasNext;
}
