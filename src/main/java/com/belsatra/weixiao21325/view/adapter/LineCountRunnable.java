/*
 * Stores, once per item, how many lines the post's message view took after layout.
 */
package com.belsatra.weixiao21325.view.adapter;

class LineCountRunnable implements Runnable {
    final CircleListAdapter adapter;
    final CircleListAdapter.ViewHolder holder;
    final int position;

    LineCountRunnable(CircleListAdapter adapter, CircleListAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        int lineCount = holder.message.getLineCount();
        // A lineCount of 0 means not yet measured, so only the first run stores a value. A redraw
        // is requested only above three lines: 5 lines stores 5 and redraws, while 2 lines stores
        // 2 without a redraw.
        if (adapter.circle.list.get(position).lineCount == 0) {
            adapter.circle.list.get(position).lineCount = lineCount;
            if (lineCount > 3) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
