/*
 * Keeps one AlbumController2, created on the first getInstance call and reused afterwards, and
 * starts the album request through the inherited apiClient with a success listener and an error
 * listener that share the caller's callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

public class AlbumController2 extends BaseController {
	private static AlbumController2 instance;

	public static AlbumController2 getInstance() {
		if (instance == null) {
			instance = new AlbumController2();
		}
		return instance;
	}

	public void loadAlbums(ResultCallback callback) {
		apiClient.requestAlbums(new AlbumsLoadListener(this, callback), new AlbumsLoadErrorListener(this, callback));
	}
}
