/*
 * Row tap handler that keeps the entry bound at creation and hands it to
 * HomeworkAdapter.openHomework, which chooses and starts the screen.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.HomeworkContentEntity;

class HomeworkClickListener implements View.OnClickListener{
    final HomeworkAdapter adapter;
    final HomeworkContentEntity entity;

    HomeworkClickListener(HomeworkAdapter adapter, HomeworkContentEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    public void onClick(View v) {
        adapter.openHomework(entity);
    }
}
