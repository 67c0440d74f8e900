/*
 * Gson TypeToken subclass whose getType yields ArrayList<ShareEntity> with its element type
 * intact, which a plain class literal cannot express.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao21325.model.jentity.ShareEntity;

import java.util.ArrayList;

class ShareListTypeToken extends TypeToken<ArrayList<ShareEntity>> {
    final ShareListResponseListener owner;

    ShareListTypeToken(ShareListResponseListener owner) {
        super();
        this.owner = owner;
    }
}
