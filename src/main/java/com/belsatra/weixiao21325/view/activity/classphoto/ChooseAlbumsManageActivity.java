/*
 * Works like ChooseAlbumsActivity, with its own listener, callback and receiver classes driving
 * the same package-private fields. It also keeps the photo ids "pids" and the source album "aid"
 * from the intent. The album id is sent with every page request, and the pids string stays
 * available to the item click listener. The "ACTION_ADD_ALBUM" receiver lives from onCreate to
 * onDestroy.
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
 * Lists the other albums of the class ("cid") so the photos in "pids" can be moved out of the
 * album "aid" into the one tapped.
 */
public class ChooseAlbumsManageActivity extends BaseActivity {

    long classId;
    /**
     * Kept as the single string the caller passed; it is never parsed here.
     */
    String pids;
    /**
     * Defaults to 0 when the extra is missing; every page request sends it.
     */
    private long albumId;
    XListView listView;
    RelativeLayout loadingLayout;
    ChooseAlbumsAdapter adapter;
    AlbumListEntity albumList;
    private BroadcastReceiver albumAddedReceiver = new ChooseAlbumsManageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("cid", 0);
        pids = getIntent().getStringExtra("pids");
        albumId = getIntent().getLongExtra("aid", 0);
        setContentView(R.layout.activity_choose_albums);
        setTipsIcon(R.drawable.img_tip_photo);
        updateSubTitleTextBar("选择相册", "新建", new ChooseAlbumsManageAddClickListener(this));

        listView = (XListView) findViewById(R.id.lv_choose);
        listView.setXListViewListener(new ChooseAlbumsManageRefreshListener(this));
        adapter = new ChooseAlbumsAdapter(null, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChooseAlbumsManageItemClickListener(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        // Registered before the first load so a newly created album is caught at once.
        LocalBroadcastManager.getInstance(this).registerReceiver(albumAddedReceiver, new IntentFilter("ACTION_ADD_ALBUM"));
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(albumAddedReceiver);
    }

    final void loadPage(int start) {
        // The page size comes from the R.string.size resource; a value that is not a number throws
        // NumberFormatException.
        int size = Integer.valueOf(getResources().getString(R.string.size));
        // Unlike the plain chooser, this sends the source album id; start goes to the callback as
        // well.
        PhotoController.getInstance().fetchAlbumList(classId, start, size, albumId, new ChooseAlbumsManageListCallback(this, start));
    }

    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
