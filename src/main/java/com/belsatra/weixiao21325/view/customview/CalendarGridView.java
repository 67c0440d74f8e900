/*
 * A GridView that keeps its context and runs an empty init from each constructor. onItemLongClick
 * returns false, so a long press it is asked about is reported as not consumed.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class CalendarGridView extends GridView implements AdapterView.OnItemLongClickListener {

    private Context context;

    public CalendarGridView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returning false lets the AdapterView treat the long press as unhandled.
        return false;
    }
}
