/*
 * Asks the adapter to load the comments of the row at the position captured when this listener was
 * built.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

class ExpandItemListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final int position;

    ExpandItemListener(CircleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.loadComments(position);
    }
}
