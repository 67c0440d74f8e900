package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.model.jentity.BureauDepartmentEntity;

import java.util.List;

/**
 * Reads the education bureau's department list out of a server message.
 */
public class BureauDataSource {

    public List<BureauDepartmentEntity> parseDepartments(String message) {
        // The token carries the generic element type; a plain List.class would lose
        // BureauDepartmentEntity.
        return JsonUtils.fromJson(message, new BureauDepartmentListToken(this).getType());
    }
}
