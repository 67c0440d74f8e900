package com.belsatra.weixiao21325.model.jentity;

/**
 * The education department a class belongs to.
 */
public class EduDepartmentEntity {
}
