/*
 * A ScrollView that passes every scroll position change on to one optional listener, so code
 * outside can react to scrolling, for example to sync other views.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RLScrollView extends ScrollView {

	public RLScrollView(Context context) {
		super(context);
	}
	
	public RLScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RLScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 定义滚动变化监听器
		public interface OnScrollListener {
			void onScrollChanged2(int l, int t, int oldl, int oldt);
		}

		// 滚动变化监听器
		private OnScrollListener scrollListener;
		
		// 设置滚动变化监听器
		public void setOnScrollListener(OnScrollListener l) {
			scrollListener = l;
		}

		/**
		 * Forwards the new and old offsets after the base class has handled the change. Setting
		 * the listener again replaces the previous one, and passing null turns forwarding off.
		 */
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {

			super.onScrollChanged(l, t, oldl, oldt);

			// 如果scrollListener不为空，转调用onScrollChanged2
			if (scrollListener != null) {
				scrollListener.onScrollChanged2(l, t, oldl, oldt);
			}
		}
	

}
