package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Holds the API key the server hands each signed-in user. It is fetched when the network comes
 * back and no key has arrived yet.
 */
public class AlbumController3 extends BaseController {
    private static AlbumController3 instance;
    /**
     * apiKey stays null until a String reply arrives. Nothing here clears it, so once it is set no
     * further request is made.
     */
    private String apiKey;

    public static synchronized AlbumController3 getInstance() {
        if (instance == null) {
            instance = new AlbumController3();
        }
        return instance;
    }

    public void onNetworkAvailable() {
        // Every return of the network while apiKey is null starts a request, so two quick returns
        // can send two.
        if (apiKey == null) {
            requestApiKey(new ResultCallback() {
                @Override
                public void onCallback(Object data) {
                    // Anything but a String, null included, leaves apiKey null, and the next
                    // network return tries again.
                    if (data instanceof String) {
                        apiKey = (String) data;
                    }
                }
            });
        }
    }

    /** The callback gets the key, or null when it could not be had. */
    private void requestApiKey(ResultCallback callback) {
        apiClient.getApiKey(new ApiKeyResponseListener(this, callback), new AlbumErrorListener2(this, callback));
    }
}
