package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that can sit in a ScrollView: unless its height is fixed, it takes the height of its
 * tallest page instead of collapsing to nothing.
 */
public class ViewPagerForScrollView extends ViewPager {

	/**
	 * Changes a page as the pager scrolls; position is the page's place relative to the current
	 * one (0 in front, -1 one page to the left, 1 one page to the right).
	 */
	public interface PageTransformer {
		void transformPage(View page, float position);
	}

	private PageTransformer pageTransformer;

	public ViewPagerForScrollView(Context context) {
		super(context);
	}

	public ViewPagerForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The transformer is applied to the pages on every scroll; the drawing order of the pages
	 * stays as it is.
	 */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		pageTransformer = transformer;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (pageTransformer == null) {
			return;
		}
		// Padding is left out, so position counts whole pages. With width 1000, padding 100,
		// scrollX 0 and child left 1100: (1100 - 0 - 100) / 1000 = 1.
		int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Decor views are not pages, so they are never transformed.
			if (!((LayoutParams) child.getLayoutParams()).isDecor) {
				pageTransformer.transformPage(child, (float) (child.getLeft() - getScrollX() - getPaddingLeft()) / pageWidth);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact height is kept as given.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Each page gets the pager's width and no height limit, so it reports its full
				// content height.
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			// A ScrollView measures its child unspecified. Fixing the tallest page's height as
			// EXACTLY keeps the pager from collapsing. With no pages the height is 0.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
