/*
 * Handles the delete confirmation dialog for one news item in NewsListActivity.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.model.jentity.NewsJEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DeleteNewsDialogListener implements DialogInterface.OnClickListener {
    final NewsListActivity listActivity;
    final NewsJEntity entity;

    DeleteNewsDialogListener(NewsListActivity activity, NewsJEntity entity) {
        listActivity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Only the first button deletes the entity captured at construction; every button, that
        // one included, then closes the dialog.
        if (id == DialogUtils.FIRST_BUTTON_WHICH) {
            listActivity.deleteNews(entity);
        }
        dialog.dismiss();
    }
}
