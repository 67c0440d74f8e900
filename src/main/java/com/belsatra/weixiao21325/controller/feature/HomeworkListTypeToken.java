/*
 * Captures the generic type ArrayList<HomeworkCompletionEntity> at runtime so Gson can deserialize
 * a list with its element type.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao21325.model.jentity.HomeworkCompletionEntity;

import java.util.ArrayList;

class HomeworkListTypeToken extends TypeToken<ArrayList<HomeworkCompletionEntity>> {
}
