/*
 * Task callback that MailManager.sendMail hands to ApiClient.sendMail. Only onPostExecute acts: a
 * non-empty result string is parsed as a ResultEntity and dispatched through the manager, while an
 * empty one dispatches null. The start, progress and cancel hooks do nothing here.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.AsyncTaskHost;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class MailTaskCallback implements AsyncTaskHost.TaskCallback {
    final MailManager manager;
    final ResultCallback callback;

    MailTaskCallback(MailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPostExecute(String result) {
        if (!StringUtils.isEmpty(result)) {
            ResultEntity message = (ResultEntity) JsonUtils.fromJson(result, ResultEntity.class);
            this.manager.dispatchCallback(this.callback, message);
            return;
        }
        this.manager.dispatchCallback(this.callback, null);
    }
}
