package com.belsatra.weixiao21325.controller.feature;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sizes a GridView that sits inside a scrolling list to the full height of its rows, so all of its
 * items show without the grid scrolling on its own.
 */
public class GridViewHelper {

    public static void adjustHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // This keeps the loop step and the divisor positive even when the grid reports no column
        // count.
        int columns = Math.max(1, gridView.getNumColumns());
        int count = adapter.getCount();
        int totalHeight = 0;
        // Only the first item of each row is measured, and its height stands for the row. With 7
        // items in 3 columns, items 0, 3 and 6 are measured.
        for (int i = 0; i < count; i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        // Rounds up: 7 items in 3 columns make 3 rows, so two vertical spacings are added.
        int rows = (count + columns - 1) / columns;
        if (rows > 1) {
            totalHeight += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    public static void setGridViewHeight(GridView gridView) {
        adjustHeight(gridView);
    }
}
