/*
 * Opens the user profile screen for a fixed uid, passing it under the "extra_uid_prifile" key and
 * starting from the adapter's context.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

class ForumsUserListener implements View.OnClickListener {
    final ForumsAdapter adapter;
    final long uid;

    ForumsUserListener(ForumsAdapter adapter, long uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserProfileActivity.class);
        intent.putExtra("extra_uid_prifile", uid);
        adapter.context.startActivity(intent);
    }
}
