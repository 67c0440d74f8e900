/*
 * Tiles up to nine avatar image views in a square grid on a light grey background. setMembers
 * rebuilds the children and requests layout. onMeasure sizes the square and every cell, and
 * onLayout places the cells with the same column count and cell size, centring each row and the
 * rows as a block.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;

import java.util.List;

/**
 * A group chat's avatar: the avatars of its first members (up to nine) tiled in a square, one
 * across for a single member, two across for up to four, three across beyond that.
 */
public class GroupAvatarLayout extends ViewGroup {

	private static final int MAX_COUNT = 9;
	private final int gap;

	public GroupAvatarLayout(Context context) {
		this(context, null);
	}

	public GroupAvatarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The gap between cells and around the edges is one density-independent pixel, rounded,
		// e.g. 2 px at density 2.
		gap = Math.round(context.getResources().getDisplayMetrics().density);
		setBackgroundColor(0xFFDDDDDD);
	}

	public void setMembers(List<UserProfileMiniEntity> members) {
		removeAllViews();
		if (members != null) {
			// Members past the ninth are dropped; a null list leaves no avatars at all.
			int count = Math.min(members.size(), MAX_COUNT);
			for (int i = 0; i < count; i++) {
				ImageView avatar = new ImageView(getContext());
				avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
				addView(avatar);
				SessionUtils.loadAvatarUrl(getContext(), avatar, members.get(i).avatar);
			}
		}
		requestLayout();
	}

	private int getColumns() {
		int count = getChildCount();
		return count <= 1 ? 1 : (count <= 4 ? 2 : 3);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferred = Math.round(40 * getResources().getDisplayMetrics().density);
		// The smaller resolved dimension becomes the side, so the view stays square; with no
		// constraint, both resolve to 40dp.
		int side = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
		int columns = getColumns();
		// columns + 1 gaps share the side with the cells: at side 80, gap 2 and five avatars,
		// three columns give cell (80 - 8) / 3 = 24.
		int cell = (side - (columns + 1) * gap) / columns;
		int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int side = r - l;
		int columns = getColumns();
		// The row count rounds up: five avatars in three columns make two rows.
		int rows = (count + columns - 1) / columns;
		int cell = (side - (columns + 1) * gap) / columns;
		// Rows are centred vertically, and a short last row is centred horizontally.
		int top = (side - rows * cell - (rows - 1) * gap) / 2;
		for (int row = 0; row < rows; row++) {
			int inRow = Math.min(columns, count - row * columns);
			// With the numbers above, row 0 (three cells) starts at (80 - 72 - 4) / 2 = 2, and row
			// 1 (two cells) at (80 - 48 - 2) / 2 = 15.
			int left = (side - inRow * cell - (inRow - 1) * gap) / 2;
			for (int col = 0; col < inRow; col++) {
				int x = left + col * (cell + gap);
				int y = top + row * (cell + gap);
				getChildAt(row * columns + col).layout(x, y, x + cell, y + cell);
			}
		}
	}
}
