/*
 * Sets up an XListView backed by ChooseAlbumsAdapter and loads the first page. Separate listener,
 * callback and receiver classes each hold this activity and work through its package-private
 * fields (listView, loadingLayout, adapter, albumList). An "ACTION_ADD_ALBUM" local broadcast
 * reaches albumAddedReceiver for as long as the screen exists.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ChooseAlbumsAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

/**
 * Picks one album of the class given by "cid" and returns its "aid" and "title"; an album created
 * from here is returned at once.
 */
public class ChooseAlbumsActivity extends BaseActivity {

    long classId;
    XListView listView;
    RelativeLayout loadingLayout;
    ChooseAlbumsAdapter adapter;
    AlbumListEntity albumList;
    /**
     * Built with a reference to this activity; it is registered in onCreate and unregistered in
     * onDestroy, so it never outlives the screen.
     */
    private BroadcastReceiver albumAddedReceiver = new ChooseAlbumsResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("cid", 0);
        setContentView(R.layout.activity_choose_albums);
        setTipsIcon(R.drawable.img_tip_photo);
        updateSubTitleTextBar("选择相册", "新建", new ChooseAlbumsAddClickListener(this));

        listView = (XListView) findViewById(R.id.lv_choose);
        listView.setXListViewListener(new ChooseAlbumsListRefreshListener(this));
        adapter = new ChooseAlbumsAdapter(null, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChooseAlbumsItemClickListener(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        // Registered before the first load, so an album created in the meantime is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(albumAddedReceiver, new IntentFilter("ACTION_ADD_ALBUM"));
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(albumAddedReceiver);
    }

    final void loadPage(int start) {
        // The page size is parsed from the string resource R.string.size; a non-numeric value
        // would throw NumberFormatException here.
        int size = Integer.valueOf(getResources().getString(R.string.size));
        // Passes 0 where ChooseAlbumsManageActivity passes its source album; the callback also
        // receives start.
        PhotoController.getInstance().fetchAlbumList(classId, start, size, 0, new ChooseAlbumsListCallback(this, start));
    }

    /**
     * Ends both the pull-down refresh and the load-more indicator, since either one may have
     * started the load.
     */
    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
