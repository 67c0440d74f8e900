/*
 * Task callback that waits for an AsyncTaskHost job to finish, parses the string it returns into a
 * ResultEntity and hands that to the owner's dispatchCallback. Start and progress are ignored.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.AsyncTaskHost;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class StringResultListener implements AsyncTaskHost.TaskCallback {
    final PhotoController owner;
    final ResultCallback callback;

    StringResultListener(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String res) {
        // The full result string is parsed directly into a ResultEntity, without separating out a
        // message part.
        this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(res, ResultEntity.class));
    }

    /**
     * Left empty, so after a cancel the stored callback is never called.
     */
    @Override
    public void onCancelled() {
    }
}
