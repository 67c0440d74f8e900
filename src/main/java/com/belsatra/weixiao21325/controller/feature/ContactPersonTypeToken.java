/*
 * Extending Gson's TypeToken with a fixed type argument keeps List<ContactPersonEntity>
 * recoverable at runtime through getType(), which List.class cannot express under erasure.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao21325.model.jentity.ContactPersonEntity;

import java.util.List;

/**
 * Captures List<ContactPersonEntity> so MonitorListCallback can parse the monitor list.
 */
class ContactPersonTypeToken extends TypeToken<List<ContactPersonEntity>> {
    final MonitorListCallback callback;

    ContactPersonTypeToken(MonitorListCallback callback) {
        this.callback = callback;
    }
}
