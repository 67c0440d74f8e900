package com.belsatra.weixiao21325.model.jentity;

/**
 * A department of the education bureau.
 */
public class BureauDepartmentEntity {
    public String tagname;
}
