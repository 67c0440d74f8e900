/*
 * Error listener that falls back to a locally cached item. It builds the lookup from the stored
 * numbers, extracts the message part of the cached text with the owner's getMessage and parses it
 * into a ClassCircleItemEntity. When there is no cache entry, it dispatches null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.model.jentity.ClassCircleItemEntity;

/**
 * 网络失败时读取本地缓存
 */
class ClassCircleItemListener implements Response.ErrorListener {
    final PhotoController owner;
    final ResultCallback callback;
    final int divisor;
    final long itemId;
    final int numerator;

    ClassCircleItemListener(PhotoController photoController, int numerator, int divisor, long itemId, ResultCallback resultCallback) {
        this.owner = photoController;
        this.numerator = numerator;
        this.divisor = divisor;
        this.itemId = itemId;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Integer division drops the remainder, so numerator 25 and divisor 10 give 2, and a zero
        // divisor throws ArithmeticException. The long itemId is narrowed to an int, so an id
        // above Integer.MAX_VALUE keeps only its low 32 bits.
        String cache = LocalCache.getInstance().getItemCache(this.numerator / this.divisor, 23, (int) this.itemId);
        if (cache != null) {
            this.owner.dispatchCallback(this.callback, (ClassCircleItemEntity) JsonUtils.fromJson(this.owner.getMessage(cache), ClassCircleItemEntity.class));
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
