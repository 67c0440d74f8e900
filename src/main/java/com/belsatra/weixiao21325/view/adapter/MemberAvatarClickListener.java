/*
 * Opens UserProfileActivity for one member's uid, passing it as a long extra under the key
 * extra_uid_prifile and starting it from the adapter's context.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

class MemberAvatarClickListener implements View.OnClickListener {
    final EventMemberAdapter adapter;
    final long uid;

    MemberAvatarClickListener(EventMemberAdapter adapter, long uid) {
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
