/*
 * Wraps the notice requests to the API client: sending a notice, loading one notice's detail and
 * loading the notice list. Each request hands the caller's ResultCallback to a success and error
 * listener pair built with this service, so results and failures both come back through that
 * callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * 敬告功能的接口的类
 */
public class NoticeService extends BaseRequestHelper {

    /**
     * Created lazily in getInstance without locking, so getInstance is expected to be called from
     * one thread.
     */
    private static NoticeService instance;

    public static NoticeService getInstance() {
        if (instance == null) {
            instance = new NoticeService();
        }
        return instance;
    }

    public void sendNotice(String notice, String cids, long picId, ResultCallback callback) {
        // The notice text, the cids string and the picture id go to the server as given; this
        // method does no checking of them.
        ApiClient.getInstance().postNotice(notice, cids, picId, new QrParseResponseListener(this, callback), new QrParseErrorListener(this, callback));
    }

    public void loadDetail(long nid, String cnid, ResultCallback callback) {
        ApiClient.getInstance().fetchNoticeDetail(nid, cnid, new QrCodeResponseListener(this, callback), new QrCodeErrorListener(this, callback));
    }

    /**
     * Passes the content straight to the inherited getMessage and returns whatever it gives.
     */
    public String getData(String content) {
        return getMessage(content);
    }

    public void loadList(ResultCallback callback) {
        // Uses the inherited apiClient field rather than ApiClient.getInstance() as the other two
        // requests do.
        apiClient.getNoticeList(new NoticeListResponseListener(this, callback), new NoticeListErrorListener(this, callback));
    }
}
