/*
 * Opens UserProfileActivity for one user id through the adapter's context, passing the id as an
 * intent extra. Clicks with an id of 0 or less do nothing.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

class ProfileClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final long uid;

    ProfileClickListener(ForumDetailAdapter adapter, long uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View view) {
        if (this.uid > 0) {
            Intent intent = new Intent(this.adapter.context, UserProfileActivity.class);
            intent.putExtra("extra_uid_prifile", this.uid);
            this.adapter.context.startActivity(intent);
        }
    }
}
