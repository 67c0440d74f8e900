/*
 * Shows who liked one circle post. The topic id comes from the "tid" extra and is 0 if absent.
 * loadLovers asks a new CircleRequester for the list, and the loading layout stays visible until
 * any result returns. An ArrayList becomes the LoveListAdapter's data. A ResultEntity shows the
 * server's message and anything else the network error toast; both keep the current rows.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.CircleRequester;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CircleLoveEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.LoveListAdapter;

import java.util.ArrayList;

/**
 * The users who like a circle post ("tid"), loaded from the server.
 */
public class CircleLoveTimeLineActivity extends BaseActivity {

    long topicId;
    ListView listView;
    RelativeLayout loadingLayout;
    LoveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getIntent().getLongExtra("tid", 0);
        setContentView(R.layout.activity_circle_lovers);
        updateSubTitleBar("赞", -1, null);
        listView = (ListView) findViewById(R.id.lv_loves);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The adapter starts with no data; only the load callback fills it.
        adapter = new LoveListAdapter(this, null);
        listView.setAdapter(adapter);
        loadLovers();
    }

    final void loadLovers() {
        // The layout is shown again on each call, so a repeated load covers the list until its own
        // result arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        new CircleRequester().getLovers(topicId, new ResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onCallback(Object data) {
                loadingLayout.setVisibility(View.GONE);
                // Only the raw ArrayList type can be checked here; the cast assumes
                // CircleLoveEntity elements, hence the suppressed unchecked warning.
                if (data instanceof ArrayList) {
                    adapter.setLoves((ArrayList<CircleLoveEntity>) data);
                    adapter.notifyDataSetChanged();
                } else if (data instanceof ResultEntity) {
                    ToastUtils.showToast(((ResultEntity) data).getMessage());
                } else {
                    ToastUtils.showToast(R.string.network_or_server_error);
                }
            }
        });
    }
}
