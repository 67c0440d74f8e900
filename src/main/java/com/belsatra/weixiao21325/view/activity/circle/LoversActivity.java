/*
 * Builds the list of users who liked a post without any request. Each like record of the post from
 * the "entity" extra is copied into a CircleLoveEntity and shown with LoveListAdapter.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import android.os.Bundle;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.BrowseRecordEntity;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.CircleLoveEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.LoveListAdapter;

import java.util.ArrayList;

/**
 * The users who like a circle post, taken from the post the detail screen hands over ("entity").
 */
public class LoversActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_lovers);
        updateSubTitleBar("赞", -1, null);

        CircleItemEntity item = (CircleItemEntity) getIntent().getSerializableExtra("entity");
        ArrayList<CircleLoveEntity> loves = new ArrayList<CircleLoveEntity>();
        // A missing entity or a missing like list gives an empty list instead of failing.
        if (item != null && item.loves != null) {
            for (BrowseRecordEntity record : item.loves) {
                // Only uid, name and avatar are copied, in the order of the post's like list.
                CircleLoveEntity love = new CircleLoveEntity();
                love.uid = record.uid;
                love.name = record.name;
                love.avatar = record.avatar;
                loves.add(love);
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_loves);
        listView.setAdapter(new LoveListAdapter(this, loves));
    }
}
