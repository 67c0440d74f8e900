package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the emoji panel: a ScrollLayout whose page changes go to a PageListener (PostView,
 * CirclePostActivity) and to a ScrollListener (SendMessageView), so the host can move its page
 * dots.
 */
public class ScrollLayoutFace extends ScrollLayout {

	/** Told the index of the page now shown. */
	public interface PageListener {
		void page(int page);
	}

	/** Told the index of the page now shown. */
	public interface ScrollListener {
		void onPageChanged(int pageIndex);
	}

	private PageListener pageListener;
	private ScrollListener scrollListener;

	public ScrollLayoutFace(Context context) {
		this(context, null);
	}

	public ScrollLayoutFace(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This relay takes the parent's listener slot. Passing an OnScreenChangeListener to the
		// inherited setPageListener would replace it and silence both listeners below.
		super.setPageListener(new OnScreenChangeListener() {
			@Override
			public void onScreenChanged(int whichScreen) {
				if (pageListener != null) {
					pageListener.page(whichScreen);
				}
				if (scrollListener != null) {
					scrollListener.onPageChanged(whichScreen);
				}
			}
		});
	}

	/**
	 * An overload, not an override: it only sets the PageListener that the relay calls.
	 */
	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
