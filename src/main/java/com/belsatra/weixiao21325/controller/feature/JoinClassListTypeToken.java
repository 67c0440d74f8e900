/*
 * Captures List<JoinClassEntity> as a runtime Type so Gson can build a typed list of entries.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao21325.model.jentity.JoinClassEntity;

import java.util.List;

class JoinClassListTypeToken extends TypeToken<List<JoinClassEntity>> {
}
