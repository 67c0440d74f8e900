/*
 * Stand-in for the UMeng share SDK's image class under its obfuscated name "k" (the same role as
 * UMImage in another build of the SDK; sharing is an outside service, not part of this build).
 * Written here from its callers; it holds what it is given and does nothing else.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * The picture attached to a share, given by its URL.
 */
public class k {
	private final Context context;
	private final String url;

	public k(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
