/*
 * Captures the generic type List<TabNameEntity> so that TabNamesCallback can have Gson parse the
 * message array of tab names.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao21325.model.jentity.TabNameEntity;

import java.util.List;

class TabNameListTypeToken extends TypeToken<List<TabNameEntity>> {
	final TabNamesCallback tabNamesCallback;

	TabNameListTypeToken(TabNamesCallback tabNamesCallback) {
		this.tabNamesCallback = tabNamesCallback;
	}
}
