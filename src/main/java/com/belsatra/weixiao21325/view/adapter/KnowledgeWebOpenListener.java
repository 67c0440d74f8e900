/*
 * Opens KnowledgeWebActivity for the page linked to a post. The url extra is the entity's
 * mistakes.url, then '&', then the string from AppConfig.getUrlParams(). For example, a stored
 * page?id=7 becomes page?id=7& followed by those parameters.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;

class KnowledgeWebOpenListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;

    KnowledgeWebOpenListener(CircleListAdapter adapter, CircleItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, KnowledgeWebActivity.class);
        intent.putExtra("url", entity.mistakes.url + "&" + AppConfig.getUrlParams());
        adapter.context.startActivity(intent);
    }
}
