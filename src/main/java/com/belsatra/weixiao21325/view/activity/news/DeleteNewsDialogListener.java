package com.belsatra.weixiao21325.view.activity.news;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.model.jentity.NewsJEntity;

class DeleteNewsDialogListener implements DialogInterface.OnClickListener {
    final NewsListActivity listActivity;
    final NewsJEntity entity;

    DeleteNewsDialogListener(NewsListActivity activity, NewsJEntity entity) {
        listActivity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == 12345) {
            listActivity.deleteNews(entity);
        }
        dialog.dismiss();
    }
}
