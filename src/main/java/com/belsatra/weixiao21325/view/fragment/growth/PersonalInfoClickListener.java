/*
 * Opens the personal info screen when the Me tab's profile entry is tapped, passing the title as a
 * string resource id rather than as resolved text.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.me.PersonalInfoActivity;

/**
 * 我的 Tab -- “个人资料”入口点击（进入个人资料详情页）.
 */
class PersonalInfoClickListener implements View.OnClickListener {
    final MeFragment fragment;

    PersonalInfoClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PersonalInfoActivity.class);
        // This puts an int extra, whereas PersonalIntroClickListener resolves its title with
        // getString.
        intent.putExtra("title", R.string.personal_info);
        fragment.startActivity(intent);
    }
}
