package com.belsatra.weixiao21325.view.customview.viewpagerindicator;

/**
 * A pager adapter that also names an icon for each page, for the tab indicator above the pager.
 */
public interface PageIconProvider {
	/**
	 * Icon resource id for the indicator tab of the page at position.
	 */
	int getPageIconId(int position);
}
