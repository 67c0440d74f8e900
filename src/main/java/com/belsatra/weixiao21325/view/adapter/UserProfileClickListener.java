/*
 * Shared tap handler that opens a user's profile. The clicked view's tag holds the uid, which is
 * sent to UserProfileActivity as extra_uid_prifile.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

class UserProfileClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;

    UserProfileClickListener(CircleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The cast unboxes a Long, so a null or non-Long tag throws here. Each view given this
        // listener needs a long uid set as its tag.
        long uid = (long) view.getTag();
        Intent intent = new Intent(adapter.context, UserProfileActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a UserProfileActivity already in the task and finishes
        // the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_uid_prifile", uid);
        adapter.context.startActivity(intent);
    }
}
