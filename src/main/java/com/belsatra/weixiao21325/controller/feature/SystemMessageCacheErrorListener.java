/*
 * Falls back to cached data when fetching the system message list fails. It reads the cached page
 * and, if any text is found, parses its payload through getMessage into a SystemMessageListEntity
 * for the callback; otherwise the callback gets null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.model.jentity.SystemMessageListEntity;

class SystemMessageCacheErrorListener implements Response.ErrorListener {
    final SystemMessageController controller;
    final int page;
    final int count;
    final String cacheKey;
    final ResultCallback callback;

    SystemMessageCacheErrorListener(SystemMessageController controller, int page, int count,
                                    String cacheKey, ResultCallback callback) {
        this.controller = controller;
        this.page = page;
        this.count = count;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The cache slot is page / count using integer division. For example, page 40 with count
        // 20 reads slot 2, and page 0 reads slot 0; count must be nonzero or the division throws
        // ArithmeticException.
        String response = LocalCache.getInstance().getMessages(this.page / this.count, this.cacheKey);
        if (!StringUtils.isEmpty(response)) {
            // The cached text is the whole response saved by SystemMessageResponseListener, so it
            // is passed through getMessage before parsing.
            SystemMessageListEntity entity = (SystemMessageListEntity) JsonUtils.fromJson(this.controller.getMessage(response), SystemMessageListEntity.class);
            this.controller.dispatchCallback(this.callback, entity);
            return;
        }
        this.controller.dispatchCallback(this.callback, null);
    }
}
