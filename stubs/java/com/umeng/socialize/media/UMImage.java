/*
 * Stand-in for the UMeng share SDK's UMImage (sharing is an outside service, not part of this
 * build). Written here from its callers; it holds what it is given and does nothing else.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * The picture attached to a share, given by its URL.
 */
public class UMImage {
	private final Context context;
	private final String url;

	public UMImage(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
