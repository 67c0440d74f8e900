/*
 * Loads the album's photos in pages of 40 through ChoosePhotoCallback, which receives each
 * request's start offset. showData builds the ClassAlbumAdapter on its first call and after that
 * swaps the groups into the same adapter. Pull-to-load stays on only while the loaded data reports
 * more pages.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.model.jentity.ClassPhotoAlbumEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ClassAlbumAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

/**
 * Shows the photos of the album "aid" of class "cid", 40 at a time, and returns the tapped photo's
 * picture as "data_return".
 */
public class ChoosePhotoActivity extends BaseActivity {

    private long classId;
    private long albumId;
    private XListView listView;
    RelativeLayout loadingLayout;
    ClassAlbumAdapter photoAdapter;
    ClassPhotoAlbumEntity albumData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("cid", 0);
        albumId = getIntent().getLongExtra("aid", 0);
        setContentView(R.layout.activity_choose_photo);
        setTipsIcon(R.drawable.img_tip_photo);
        updateSubTitleBar("选择照片", -1, null);

        listView = (XListView) findViewById(R.id.lv_list);
        listView.setXListViewListener(new ChoosePhotoListRefreshListener(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadPage(0);
    }

    final void loadPage(int start) {
        // Start is the offset of the first photo wanted; 40 is the fixed page size.
        PhotoController.getInstance().fetchPhotoComments(classId, albumId, start, 40, new ChoosePhotoCallback(this, start));
    }

    final void showData() {
        // showData expects albumData and its data to be set already; it reads both without null
        // checks.
        if (photoAdapter == null) {
            photoAdapter = new ClassAlbumAdapter(this, albumData.data.list);
            listView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setGroups(albumData.data.list);
            photoAdapter.notifyDataSetChanged();
        }
        // When hasNext is false the footer's load-more is switched off, so no further page is
        // requested.
        listView.setPullLoadEnable(albumData.data.hasNext);
    }

    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
