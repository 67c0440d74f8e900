/*
 * Flips the seeMore flag of the post at the captured position and redraws the list, so each click
 * switches it between true and false.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

class SeeMoreToggleListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final int position;

    SeeMoreToggleListener(CircleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.circle.list.get(position).seeMore = !adapter.circle.list.get(position).seeMore;
        adapter.notifyDataSetChanged();
    }
}
