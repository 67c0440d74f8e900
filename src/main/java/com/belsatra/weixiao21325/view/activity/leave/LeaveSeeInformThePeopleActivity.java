/*
 * Lists the names of the people informed of one leave request. It loads the full request detail
 * through LeaveController using the "lid" extra, which defaults to 0 when absent, and reads only
 * its carbon list. The callback hands the answer to showPeople. showPeople hides the loading
 * layout and either fills a plain single-line list or shows a tip when there is nobody to show or
 * the request fails.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.LeaveController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.LeaveDetailEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * The people informed of a leave request (extra "lid").
 */
public class LeaveSeeInformThePeopleActivity extends BaseActivity {
    private ListView listView;
    private View loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_see_inform_the_people);
        updateSubTitleBar("知会人", -1, null);
        listView = (ListView) findViewById(R.id.lv_list);
        loadingLayout = findViewById(R.id.rl_loading);
        // The list stays without an adapter until this answer reaches showPeople.
        LeaveController.getInstance().loadDetail(getIntent().getLongExtra("lid", 0L), new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                showPeople(data);
            }
        });
    }

    private void showPeople(Object data) {
        loadingLayout.setVisibility(View.GONE);
        if (data instanceof LeaveDetailEntity) {
            ArrayList<String> names = new ArrayList<String>();
            // A null carbon list is treated like an empty one and gives the no-people tip.
            ArrayList<ContactsPersonEntity> carbon = ((LeaveDetailEntity) data).carbon;
            if (carbon != null) {
                for (ContactsPersonEntity person : carbon) {
                    names.add(person.name);
                }
            }
            if (names.isEmpty()) {
                showTipsView("暂无知会人");
            } else {
                hideTipsView();
            }
            // The adapter is set even when names is empty, so after any successful load the list
            // has an adapter.
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        } else if (data instanceof ResultEntity) {
            // On a refusal or failure no adapter is set, and only the tips view shows the reason.
            showTipsView(((ResultEntity) data).getMessage());
        } else {
            showTipsView(getString(R.string.network_or_server_error));
        }
    }
}
