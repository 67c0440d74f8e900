/*
 * Searches album titles within the list handed over by the school albums screen. onCreate reads
 * that list from the intent, builds the layout and adapter, and then attaches listeners. The text
 * watcher calls filterAlbums on each edit, which rebuilds the matched list and gives it to the
 * adapter. The title bar offers only a cancel action, and touching the list hides the keyboard.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.SchoolAlbumsAdapter;

import java.util.ArrayList;

public class SearchAlbumActivity extends BaseActivity {
    /**
     * A new list is built for every non-empty search rather than refilling the old one.
     */
    ArrayList<SchoolAlbumsListEntity> matchedAlbums;
    private EditText searchEditText;
    private ListView listView;
    private SchoolAlbumsAdapter adapter;

    private ArrayList<SchoolAlbumsListEntity> allAlbums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the intent data must be read before any search runs, and initViews must
        // create searchEditText and listView before bindListeners attaches to them.
        readIntentData();
        initViews();
        bindListeners();
    }

    private void readIntentData() {
        // 相册列表
        allAlbums = (ArrayList) getIntent().getSerializableExtra("data");
    }

    private void initViews() {
        // 相册
        setContentView(R.layout.activity_search_album);
        searchEditText = (EditText) this.findViewById(R.id.edit_text);
        listView = (ListView) this.findViewById(R.id.list_view);

        adapter = new SchoolAlbumsAdapter(this);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        updateSubTitleTextBar("", "取消", new SearchAlbumCancelClickListener(this));

        RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
        layoutBack.setVisibility(View.GONE);

        listView.setOnTouchListener(new SearchAlbumTouchListener(this));
        listView.setOnItemClickListener(new SearchAlbumItemClickListener(this));
        searchEditText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new SearchAlbumTextWatcher(this);

    final void filterAlbums(String newText) {
        // Empty text clears the results by handing the adapter null rather than showing all
        // albums.
        if (StringUtils.isEmpty(newText)) {
            adapter.setAlbums(null);
        } else {
            matchedAlbums = new ArrayList<SchoolAlbumsListEntity>();
            addMatchingAlbums(allAlbums, newText);
            adapter.setAlbums(matchedAlbums);
        }
    }

    private void addMatchingAlbums(ArrayList<SchoolAlbumsListEntity> albumsToCheck, String newText) {
        for (SchoolAlbumsListEntity album : albumsToCheck) {
            if (isTitleMatching(album, newText)) {
                matchedAlbums.add(album);
            }
        }
    }

    private boolean isTitleMatching(SchoolAlbumsListEntity album, String newText) {
        // Matching is a case-sensitive substring test on the title, so "Sports Day" matches "Day"
        // but not "day".
        return album.title.contains(newText);
    }
}
