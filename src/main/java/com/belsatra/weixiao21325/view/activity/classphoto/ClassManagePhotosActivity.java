/*
 * Loads the album's photos in pages of 40 through ClassManagePhotosLoadCallback, and showData puts
 * them into a ClassAlbumAdapter2. The local broadcast "BUTTON_STATES" carries a "button" flag that
 * turns the move and delete buttons on or off. An OK result for REQUEST_MOVE reloads the list from
 * the first photo.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.model.jentity.ClassAlbumDateListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassPhotoAlbumEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ClassAlbumAdapter2;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

/**
 * Selects photos of the class album "aid" ("cid") to move them to another album or delete them;
 * the buttons act only while the adapter reports a selection.
 */
public class ClassManagePhotosActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; only an OK result with this code triggers the
     * reload.
     */
    private static final int REQUEST_MOVE = 512;

    long classId;
    long albumId;
    private XListView listView;
    private Button moveButton;
    private Button deleteButton;
    RelativeLayout loadingLayout;
    ClassAlbumAdapter2 photoAdapter;
    ClassPhotoAlbumEntity albumData;
    Dialog dialog;

    private BroadcastReceiver buttonStatesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "button" extra counts as false and disables both buttons.
            updateButtons(intent.getBooleanExtra("button", false));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("cid", 0);
        albumId = getIntent().getLongExtra("aid", 0);
        setContentView(R.layout.activity_school_manage_photos);
        setTipsIcon(R.drawable.img_tip_photo);
        updateSubTitleBar("管理照片", -1, null);

        listView = (XListView) findViewById(R.id.lv_list);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }

            @Override
            public void onLoadMore() {
                // The next offset is the number of photos already loaded, summed over each day's
                // list: days of 25 and 15 photos give loadPage(40). A day with a null list counts
                // as 0, and before the first load the offset is 0.
                int count = 0;
                if (albumData != null) {
                    for (ClassAlbumDateListEntity day : albumData.data.list) {
                        count += day.list == null ? 0 : day.list.size();
                    }
                }
                loadPage(count);
            }
        });
        moveButton = (Button) findViewById(R.id.btn_move);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // Both buttons start disabled until a broadcast reports a selection.
        updateButtons(false);

        LocalBroadcastManager.getInstance(this).registerReceiver(buttonStatesReceiver, new IntentFilter("BUTTON_STATES"));
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(buttonStatesReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MOVE && resultCode == Activity.RESULT_OK) {
            loadPage(0);
        }
    }

    private void updateButtons(boolean enabled) {
        int color = getResources().getColor(enabled ? R.color.color_score_main_v2 : R.color.text_note_color);
        moveButton.setTextColor(color);
        deleteButton.setTextColor(color);
        // Clearing the listeners when disabled makes taps do nothing; enabling installs fresh
        // listeners each time.
        moveButton.setOnClickListener(enabled ? new ChooseAlbumsClickListener(this) : null);
        deleteButton.setOnClickListener(enabled ? new DeletePhotosClickListener(this) : null);
    }

    final void loadPage(int start) {
        // Start is the photo offset; 40 is the fixed page size.
        PhotoController.getInstance().fetchPhotoComments(classId, albumId, start, 40, new ClassManagePhotosLoadCallback(this, start));
    }

    final void showData() {
        if (photoAdapter == null) {
            photoAdapter = new ClassAlbumAdapter2(this, albumData.data.list);
            listView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setData(albumData.data.list);
            photoAdapter.notifyDataSetChanged();
        }
        // Pull-to-load stays on only while the loaded data reports more pages.
        listView.setPullLoadEnable(albumData.data.hasNext);
    }

    final void stopRefresh() {
        // Stops both the pull-down refresh and the load-more indicator, whichever one started the
        // load.
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
