/*
 * Opens an in-app web page for a footprint's mistakes entry, with the app's URL parameters
 * appended to its URL.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.model.jentity.FootprintsItemEntity;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;

class MistakesLinkListener implements View.OnClickListener {
    final FootprintsAdapter adapter;
    final FootprintsItemEntity entity;

    MistakesLinkListener(FootprintsAdapter adapter, FootprintsItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, KnowledgeWebActivity.class);
        // The "&" joiner assumes the stored URL already has a query string, so "page?id=7" becomes
        // "page?id=7&" plus the params. entity.mistakes is non-null here because FootprintsAdapter
        // checks it before attaching this listener.
        intent.putExtra("url", entity.mistakes.url + "&" + AppConfig.getUrlParams());
        adapter.context.startActivity(intent);
    }
}
