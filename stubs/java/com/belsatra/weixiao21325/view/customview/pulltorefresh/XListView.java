/*
 * Stand-in for the pull-to-refresh list widget (an XListView, repackaged into the app) whose
 * code is not in the first commit. Written here from its callers: the members and listener
 * interfaces the app uses, doing the work their names promise.
 */
package com.belsatra.weixiao21325.view.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the list down past the
 * header calls the listener's onRefresh(); with pull-load enabled, scrolling to the end, pulling up
 * past the footer or tapping the footer calls onLoadMore(). The host ends them with stopRefresh()
 * and stopLoadMore(). A row can also be slid left to reveal its right side (showRightView).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Told when the user asks for fresh data or for the next page. */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The same listener under its other name. */
	public interface IXListViewListener extends XListViewListener {
	}

	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	private static final String HINT_PULL = "下拉刷新";
	private static final String HINT_RELEASE = "松开刷新数据";
	private static final String HINT_LOADING = "正在加载...";
	private static final String HINT_MORE = "查看更多";
	private static final String HINT_RELEASE_MORE = "松开载入更多";
	private static final String TIME_PREFIX = "最近更新：";

	private final Scroller scroller;
	private final int headerContentHeight;
	private final int pullLoadDelta;
	private final int rightViewWidth;
	private float lastY = -1;
	private int scrollBack;
	private OnScrollListener userScrollListener;
	private XListViewListener listViewListener;

	private final LinearLayout headerView;
	private final LinearLayout headerContainer;
	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final ProgressBar headerProgress;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private final LinearLayout footerView;
	private final View footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerReady = false;
	private boolean footerAllowed = true;

	private int touchedPosition = INVALID_POSITION;
	private View rightRow;
	private int rightX;
	private int topRight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		headerContentHeight = dp(60);
		pullLoadDelta = dp(50);
		rightViewWidth = dp(80);

		headerView = new LinearLayout(context);
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		content.addView(headerProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(dp(8), 0, 0, 0);
		headerHint = new TextView(context);
		headerHint.setText(HINT_PULL);
		headerTime = new TextView(context);
		headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headerTime.setVisibility(View.GONE);
		texts.addView(headerHint);
		texts.addView(headerTime);
		content.addView(texts);
		headerContent = content;
		headerContainer.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerContentHeight));
		// The header shows as much of its content as the list has been pulled down.
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, dp(12), 0, dp(12));
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerHint = new TextView(context);
		footerHint.setText(HINT_MORE);
		footerHint.setPadding(dp(8), 0, 0, 0);
		footer.addView(footerProgress);
		footer.addView(footerHint);
		footerContent = footer;
		footerView.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerContent.setVisibility(View.GONE);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes last, after any footer the host added before its adapter.
		if (!footerReady) {
			footerReady = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			pullLoading = false;
			setFooterState(false, HINT_MORE);
			footerContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			footerContent.setOnClickListener(null);
		}
		updateFooterContent();
	}

	/**
	 * Shows the footer only while the list has items; an empty list shows no "more" hint.
	 */
	public void setFooterVisibility(List<?> items) {
		footerAllowed = items != null && !items.isEmpty();
		updateFooterContent();
	}

	private void updateFooterContent() {
		footerContent.setVisibility(enablePullLoad && footerAllowed ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(TIME_PREFIX + time);
		headerTime.setVisibility(View.VISIBLE);
	}

	public void setHeaderBackgroundResource(int resId) {
		headerView.setBackgroundResource(resId);
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(false, HINT_PULL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(false, HINT_MORE);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		userScrollListener = listener;
	}

	// ---- the row slid open to its right side ----

	/** Slides the row last touched to the left, by the width of its right side. */
	public void showRightView() {
		View row = getChildAt(touchedPosition - getFirstVisiblePosition());
		if (row == null) {
			return;
		}
		hideRightView();
		rightRow = row;
		rightX = rightViewWidth;
		topRight = row.getTop();
		row.scrollTo(rightX, 0);
	}

	public void hideRightView() {
		if (rightRow != null) {
			rightRow.scrollTo(0, 0);
			rightRow = null;
		}
		rightX = 0;
		topRight = 0;
	}

	/** The top of the row that is slid open, 0 when none is. */
	public int getTopRight() {
		return topRight;
	}

	/** How far the open row is slid, 0 when none is. */
	public int getRightX() {
		return rightX;
	}

	// ---- pulling ----

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		params.height = Math.max(0, height);
		headerContainer.setLayoutParams(params);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			setHeaderState(false, getHeaderVisibleHeight() > headerContentHeight ? HINT_RELEASE : HINT_PULL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0 || (pullRefreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = pullRefreshing ? headerContentHeight : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterBottomMargin() {
		return footerContent.getPaddingBottom() - dp(12);
	}

	private void setFooterBottomMargin(int margin) {
		footerContent.setPadding(0, dp(12), 0, dp(12) + Math.max(0, margin));
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			setFooterState(false, margin > pullLoadDelta ? HINT_RELEASE_MORE : HINT_MORE);
		}
		setFooterBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void setHeaderState(boolean loading, String hint) {
		headerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		headerHint.setText(hint);
	}

	private void setFooterState(boolean loading, String hint) {
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerHint.setText(hint);
	}

	private void startRefresh() {
		pullRefreshing = true;
		setHeaderState(true, HINT_LOADING);
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading || pullRefreshing) {
			return;
		}
		pullLoading = true;
		setFooterState(true, HINT_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				touchedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				} else if (getLastVisiblePosition() == getCount() - 1 && (getFooterBottomMargin() > 0 || deltaY < 0)) {
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			default:
				lastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerContentHeight) {
						startRefresh();
					}
					resetHeaderHeight();
				} else if (getLastVisiblePosition() == getCount() - 1) {
					if (getFooterBottomMargin() > pullLoadDelta) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll by the user that comes to rest on the last row asks for the next page.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
