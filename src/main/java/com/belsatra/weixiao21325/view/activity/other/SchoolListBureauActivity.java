/*
 * Loads the schools under the signed-in bureau through ContactPersonDataParser and shows a loading
 * layout until the callback passes its object to showSchools. What happens next depends on that
 * object's type: a SubordinateSchoolListEntity fills the adapter, a ResultEntity shows its
 * message, and anything else, null included, shows the generic error. Taps do something only when
 * from equals FROM_HEADLINES; they return sid and name with RESULT_OK, and from any other caller
 * the list is read-only.
 */
package com.belsatra.weixiao21325.view.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ContactPersonDataParser;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SubordinateSchoolListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.OtherSchoolAdapter;

/**
 * The schools under the signed-in bureau, grouped by kind. Opened with from = 1 (headlines), a tap
 * on a school returns it (extras sid and name) to the caller.
 */
public class SchoolListBureauActivity extends BaseActivity {
    /**
     * Value of the "from" extra that makes a tap pick a school; a missing extra reads as 0, so
     * taps do nothing.
     */
    static final int FROM_HEADLINES = 1;

    int from;
    RelativeLayout loadingLayout;
    OtherSchoolAdapter adapter;
    SubordinateSchoolListEntity schoolList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list_bureau);
        from = getIntent().getIntExtra("from", 0);
        updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        ListView listView = (ListView) findViewById(R.id.lv_schools);
        // The adapter starts without schools and is filled later by setSchools once the callback
        // arrives.
        adapter = new OtherSchoolAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SchoolClickListener());

        // The loading layout stays visible until showSchools hides it, which it does on every
        // outcome.
        loadingLayout.setVisibility(View.VISIBLE);
        ContactPersonDataParser.getInstance().getSubordinateSchools(new SchoolListCallback());
    }

    final void showSchools(Object data) {
        loadingLayout.setVisibility(View.GONE);
        // instanceof is false for null, so a null reply falls through to the last branch.
        if (data instanceof SubordinateSchoolListEntity) {
            schoolList = (SubordinateSchoolListEntity) data;
            adapter.setSchools(schoolList.list);
            // Emptiness is checked through the adapter after setSchools, so an empty list shows
            // the tip instead of a blank screen.
            if (adapter.getCount() == 0) {
                showTipsView("暂无下属学校");
            } else {
                hideTipsView();
            }
        } else if (data instanceof ResultEntity) {
            showTipsView(((ResultEntity) data).getMessage());
        } else {
            showTipsView(getString(R.string.network_or_server_error));
        }
    }

    private class SchoolListCallback implements ResultCallback {
        @Override
        public void onCallback(Object data) {
            showSchools(data);
        }
    }

    private class SchoolClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (from == FROM_HEADLINES) {
                // The tapped position indexes the adapter's current schools, which were set from
                // schoolList.list.
                OtherSchoolEntity school = (OtherSchoolEntity) adapter.getItem(position);
                Intent result = new Intent();
                result.putExtra("sid", school.sid);
                result.putExtra("name", school.name);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }
}
