/*
 * Shows a class's media in two tabs, a photo feed and a list of albums, each in its own
 * pull-to-refresh XListView fed by PhotoController. tabIndex picks the visible tab. updateTabs
 * restyles both tab labels, then either loads the tab's first page or, once its adapter exists,
 * only decides the empty tip. Each load passes its start offset to a callback. refreshPhotos and
 * refreshAlbums create or update the adapters and turn load-more on or off from hasNext. A local
 * broadcast receiver reloads both tabs when photos change, and only the albums tab when an album
 * is added.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassPhotosListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.AlbumAdapter;
import com.belsatra.weixiao21325.view.adapter.ClassPhotosAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

public class ClassPhotosActivity extends BaseActivity {

    /**
     * Other screens in this package send and listen for this same string as a literal, so the two
     * must stay equal.
     */
    public static final String PHOTOS_CHANGED_ACTION = "ACTION_PHOTOS_CHANGED";
    private XListView photosList;
    private XListView albumsList;
    RelativeLayout loadingLayout;
    /**
     * 0 selects the photos tab and 1 the albums tab. The refresh methods touch the tips view only
     * for the tab that is currently showing.
     */
    int tabIndex;
    private TextView photosTab;
    private TextView albumsTab;
    private ClassPhotosReceiver photosReceiver;
    long classId;
    private PhotoController photoService;
    ClassPhotosAdapter photosAdapter;
    private AlbumAdapter albumsAdapter;
    ClassPhotosListEntity photosEntity;
    AlbumListEntity albumsEntity;
    String title;
    /**
     * Set to true whenever a load of either tab starts.
     */
    boolean loading;
    private View.OnClickListener tabClickListener = new ClassPhotosTabClickListener(this);

    private class ClassPhotosReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (PHOTOS_CHANGED_ACTION.equals(action)) {
                loadPhotos(0);
                loadAlbums(0);
            } else {
                loadAlbums(0);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData calls updateTabs, which uses the views and
        // starts the first load.
        initViews();
        initData();
        registerPhotosReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPhotosReceiver();
    }

    private void initViews() {
        setContentView(R.layout.activity_class_photos);
        setTipsIcon(R.drawable.img_tip_photo);

        photosList = (XListView) findViewById(R.id.lv_list);
        albumsList = (XListView) findViewById(R.id.lv_list_albums);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        photosTab = (TextView) findViewById(R.id.tv_title_left);
        albumsTab = (TextView) findViewById(R.id.tv_title_right);

        photosTab.setOnClickListener(tabClickListener);
        albumsTab.setOnClickListener(tabClickListener);
        albumsList.setHeaderBackgroundResource(R.color.common_bg);

        photosList.setXListViewListener(new ClassPhotosListRefreshListener(this));
        albumsList.setXListViewListener(new ClassPhotosAlbumListRefreshListener(this));
        photosList.setOnItemClickListener(new ClassPhotosItemClickListener(this));
    }

    /**
     * A null adapter means the tab has never been loaded, so the spinner shows and the first page
     * is fetched. Once an adapter exists, the cached rows are shown and only the empty tip is
     * decided, from the adapter's count.
     */
    final void updateTabs() {
        if (tabIndex == 0) {
            photosTab.setTextColor(getResources().getColor(R.color.white));
            albumsTab.setTextColor(getResources().getColor(R.color.tv_class_photos));
            photosTab.setBackgroundResource(R.drawable.bg_title_v3_left_s);
            albumsTab.setBackgroundResource(R.drawable.bg_title_v3_right_d);
            photosList.setVisibility(View.VISIBLE);
            albumsList.setVisibility(View.GONE);
            if (photosAdapter == null) {
                loadingLayout.setVisibility(View.VISIBLE);
                // Clears a tip left over from the other tab while the spinner is up.
                hideTipsView();
                loadPhotos(0);
            } else {
                if (photosAdapter.getCount() == 0) {
                    loadingLayout.setVisibility(View.GONE);
                    showTipsView("无图无真相 TOT");
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    hideTipsView();
                }
            }
        } else {
            photosTab.setTextColor(getResources().getColor(R.color.tv_class_photos));
            albumsTab.setTextColor(getResources().getColor(R.color.white));
            photosTab.setBackgroundResource(R.drawable.bg_title_v3_left_d);
            albumsTab.setBackgroundResource(R.drawable.bg_title_v3_right_s);
            photosList.setVisibility(View.GONE);
            albumsList.setVisibility(View.VISIBLE);
            if (albumsAdapter == null) {
                loadingLayout.setVisibility(View.VISIBLE);
                hideTipsView();
                loadAlbums(0);
            } else {
                if (albumsAdapter.getCount() == 0) {
                    loadingLayout.setVisibility(View.GONE);
                    showTipsView("无图无真相 TOT");
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    hideTipsView();
                }
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        classId = intent.getLongExtra("cid", 0);
        title = intent.getStringExtra("title");
        // Parents, and users with no role, get no right-hand title-bar action. Other users get the
        // photo icon button.
        if (SessionUtils.isParentOrNone()) {
            updateSubTitleBar("", -1, null);
        } else {
            updateSubTitleBar("", R.drawable.icon_top_photo, new ClassPhotosReloadClickListener(this));
        }

        // photoService must be set before updateTabs runs below, because that call issues the
        // first load through it.
        photoService = new PhotoController();
        tabIndex = 0;
        updateTabs();
    }

    /**
     * Offers a choice between uploading photos and a short video. The choice is handled by
     * ClassPhotosAddDialogListener, and tapping outside dismisses the dialog.
     */
    final void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new CharSequence[] { "传照片", "小视频" }, new ClassPhotosAddDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void loadPhotos(int start) {
        loading = true;
        // The photo page size comes from a string resource. Integer.valueOf throws
        // NumberFormatException unless that resource holds a plain integer.
        int size = Integer.valueOf(getResources().getString(R.string.size));
        photoService.fetchPhotoIds(classId, start, size, new ClassPhotosListCallback(this, start));
    }

    final void loadAlbums(int start) {
        loading = true;
        // Album pages hold 12 items. School staff get one fewer on the first page (11); later
        // pages still ask for 12.
        int size = 12;
        if (SessionUtils.isSchoolStaff() && start == 0)
            size = size - 1;
        photoService.fetchAlbumList(classId, start, size, 0, new ClassPhotosAlbumListCallback(this, start));
    }

    /**
     * Builds or updates the photos adapter from photosEntity and enables load-more according to
     * hasNext. When the photos tab is showing, it sets the empty tip according to whether the list
     * is null or empty.
     */
    final void refreshPhotos() {
        if (photosEntity != null && photosEntity != null) {
            if (photosAdapter == null) {
                photosAdapter = new ClassPhotosAdapter(photosEntity.list, this);
                photosList.setAdapter(photosAdapter);
            } else {
                photosAdapter.setItems(photosEntity.list);
                photosAdapter.notifyDataSetChanged();
            }
            photosList.setPullLoadEnable(photosEntity.hasNext);
            if (tabIndex == 0) {
                if (photosEntity.list == null || photosEntity.list.isEmpty()) {
                    showTipsView("无图无真相 TOT");
                } else {
                    hideTipsView();
                }
            }
        }
    }

    /**
     * Mirrors refreshPhotos for the albums tab. Here the empty tip is decided from the adapter's
     * count rather than the entity list.
     */
    final void refreshAlbums() {
        if (albumsEntity != null) {
            if (albumsAdapter == null) {
                albumsAdapter = new AlbumAdapter(this, albumsEntity.list, classId);
                albumsList.setAdapter(albumsAdapter);
            } else {
                albumsAdapter.setAlbums(albumsEntity.list);
                albumsAdapter.notifyDataSetChanged();
            }
            albumsList.setPullLoadEnable(albumsEntity.hasNext);
            if (tabIndex == 1) {
                if (albumsAdapter.getCount() == 0) {
                    showTipsView("无图无真相 TOT");
                } else {
                    hideTipsView();
                }
            }

        }

    }

    /**
     * Ends whichever pull animation is running on the photos list. Albums have their own method
     * below.
     */
    final void stopPhotosRefresh() {
        photosList.stopRefresh();
        photosList.stopLoadMore();
    }

    final void stopAlbumsRefresh() {
        albumsList.stopRefresh();
        albumsList.stopLoadMore();
    }

    /**
     * The receiver lives from onCreate to onDestroy, so broadcasts trigger reloads only while this
     * activity exists.
     */
    private void registerPhotosReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PHOTOS_CHANGED_ACTION);
        filter.addAction("ACTION_ADD_ALBUM");
        photosReceiver = new ClassPhotosReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(photosReceiver, filter);
    }

    private void unregisterPhotosReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(photosReceiver);
    }
}
