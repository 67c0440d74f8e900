/*
 * PopupWindow subclass whose only constructor takes a content view, a width and a height.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;
import android.widget.PopupWindow;

public class SizedPopupWindow extends PopupWindow {
	
	public SizedPopupWindow(View view, int width, int height) {
		super(view, width, height);
	}

}
