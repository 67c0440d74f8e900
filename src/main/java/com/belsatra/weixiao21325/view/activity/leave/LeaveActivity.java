/*
 * Shows the leave_list string array as a ListView under a sub title bar whose title comes from the
 * intent. Row taps go to LeaveItemClickListener and the title bar's right icon goes to
 * BackRightListener, and both are given this activity.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.TextListAdapter;

public class LeaveActivity extends BaseActivity {

    private String title;

    private String url;

    private ListView listView;

    TextListAdapter adapter;

    /**
     * Row texts from R.array.leave_list, shown by the adapter in array order.
     */
    String[] items;

    private AdapterView.OnItemClickListener itemClickListener = new LeaveItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);

        // readIntent must run before initViews, which needs title and items.
        readIntent();
        initViews();
    }

    private void readIntent() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        items = this.getResources().getStringArray(R.array.leave_list);
    }

    private void initViews() {
        updateSubTitleBar(title, R.drawable.icon_edit_for_white_bg, new BackRightListener(this));

        listView = (ListView) findViewById(R.id.lv_list);
        listView.setOnItemClickListener(itemClickListener);

        adapter = new TextListAdapter(items, this);
        listView.setAdapter(adapter);
    }
}
