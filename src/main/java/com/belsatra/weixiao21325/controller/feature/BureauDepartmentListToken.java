package com.belsatra.weixiao21325.controller.feature;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao21325.model.jentity.BureauDepartmentEntity;

import java.util.List;

/**
 * A Gson type token for a list of bureau department entities; it keeps the generic List type,
 * which a plain class literal loses.
 */
class BureauDepartmentListToken extends TypeToken<List<BureauDepartmentEntity>> {
	final BureauDataSource dataSource;

	BureauDepartmentListToken(BureauDataSource dataSource) {
		this.dataSource = dataSource;
	}
}
