package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The school modules answer: the envelope whose message is the list of modules.
 */
public class SchoolFragmentEntity {
    /**
     * Named message to match the envelope key, so it holds the list rather than text.
     */
    public ArrayList<ModuleEntity> message;
}
