/*
 * Opens the profile of the user whose id UserSpan placed in the clicked view's tag, clearing any
 * activities above an existing profile screen.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

class UserProfileClickListener2 implements View.OnClickListener {
    final CircleDetailAdapter adapter;

    UserProfileClickListener2(CircleDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a Long: anything else fails the cast, and null fails unboxing.
        long uid = (Long) v.getTag();
        Intent i = new Intent(adapter.context, UserProfileActivity.class);
        // setFlags replaces any earlier flags with CLEAR_TOP alone.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("extra_uid_prifile", uid);
        adapter.context.startActivity(i);
    }
}
