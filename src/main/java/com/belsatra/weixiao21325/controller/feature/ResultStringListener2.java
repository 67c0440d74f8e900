/*
 * Task callback for an AsyncTaskHost job that, once the task finishes, parses its string result
 * into a ResultEntity and dispatches that entity through the owner. The other lifecycle hooks are
 * left empty.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.AsyncTaskHost;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class ResultStringListener2 implements AsyncTaskHost.TaskCallback {
    final PhotoController owner;
    final ResultCallback callback;

    ResultStringListener2(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    /**
     * Cancellation does nothing here, so a cancelled task never invokes the stored callback at
     * all.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onPostExecute(String res) {
        // The whole result string is parsed as a ResultEntity. No success check is made first.
        this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(res, ResultEntity.class));
    }
}
