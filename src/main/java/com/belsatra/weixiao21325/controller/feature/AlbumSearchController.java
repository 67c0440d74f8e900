/*
 * Keeps one lazily created controller for album search and single-album loading. Each method sends
 * its request through the inherited apiClient and builds a new listener pair around the caller's
 * callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

public class AlbumSearchController extends BaseController {
	private static AlbumSearchController instance;

	public static AlbumSearchController getInstance() {
		if (instance == null) {
			instance = new AlbumSearchController();
		}
		return instance;
	}

	/**
	 * page, count and tag are passed to the api client as given, with no range or null check here.
	 */
	public void search(int page, int count, String tag, ResultCallback callback) {
		apiClient.requestSearch(page, count, tag, new AlbumSearchResponseListener(this, callback), new AlbumSearchErrorListener(this, callback));
	}

	public void loadAlbum(String albumId, ResultCallback callback) {
		apiClient.requestAlbum(albumId, new AlbumLoadResponseListener(this, callback), new AlbumLoadErrorListener(this, callback));
	}
}
