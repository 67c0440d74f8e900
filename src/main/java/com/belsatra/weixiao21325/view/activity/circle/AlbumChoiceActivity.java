package com.belsatra.weixiao21325.view.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ChooseAlbumsAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * Chooses the album of the current class that the posted photos go into; the result carries the
 * album's "aid" and "title".
 */
public class AlbumChoiceActivity extends BaseActivity {

    XListView listView;
    RelativeLayout loadingLayout;
    ChooseAlbumsAdapter adapter;
    ArrayList<AlbumEntity> albums = new ArrayList<AlbumEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_choice);
        updateSubTitleBar("选择相册", -1, null);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (XListView) findViewById(R.id.list_view);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadAlbums(0);
            }

            @Override
            public void onLoadMore() {
                loadAlbums(albums.size());
            }
        });
        adapter = new ChooseAlbumsAdapter(albums, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is the index in the list; the pull header has none.
                if (id >= 0 && id < albums.size()) {
                    AlbumEntity album = albums.get((int) id);
                    Intent intent = new Intent();
                    intent.putExtra("aid", album.id);
                    intent.putExtra("title", album.title);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        loadingLayout.setVisibility(View.VISIBLE);
        loadAlbums(0);
    }

    /**
     * start 0 replaces the albums, any other offset appends the page after it.
     */
    final void loadAlbums(final int start) {
        int size = Integer.valueOf(getString(R.string.size));
        AlbumController.getInstance().loadAlbumList(UserSession.getInstance().getCid(), start, size, 0, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                listView.stopRefresh();
                listView.stopLoadMore();
                loadingLayout.setVisibility(View.GONE);
                if (data instanceof AlbumListEntity) {
                    AlbumListEntity page = (AlbumListEntity) data;
                    if (start == 0) {
                        albums.clear();
                    }
                    if (page.list != null) {
                        albums.addAll(page.list);
                    }
                    listView.setPullLoadEnable(page.hasNext);
                    adapter.setAlbums(albums);
                    if (albums.isEmpty()) {
                        showTipsView(getString(R.string.load_list_empty));
                    } else {
                        hideTipsView();
                    }
                } else if (data instanceof ResultEntity) {
                    ToastUtils.showToast(((ResultEntity) data).getMessage());
                } else {
                    ToastUtils.showToast(R.string.network_or_server_error);
                }
            }
        });
    }
}
