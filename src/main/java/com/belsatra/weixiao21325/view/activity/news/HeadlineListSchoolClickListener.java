/*
 * Opens SchoolListBureauActivity for a result with request code 0, passing from=1 and a
 * subordinate-schools title, so the choice returns through the activity's onActivityResult.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.other.SchoolListBureauActivity;

class HeadlineListSchoolClickListener implements View.OnClickListener {
    final HeadlineListActivity activity;

    HeadlineListSchoolClickListener(HeadlineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity, SchoolListBureauActivity.class);
        localIntent.putExtra("from", 1);
        localIntent.putExtra("title", "下属学校");
        this.activity.startActivityForResult(localIntent, 0);
    }
}
