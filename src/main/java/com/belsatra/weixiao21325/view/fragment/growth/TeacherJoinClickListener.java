/*
 * Launches TeacherJoinActivity from the Me tab's teacher-join entry, with the boolean extra
 * "reset" set to true.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.login.TeacherJoinActivity;

/**
 * 我的 Tab -- 老师加入入口（跳转老师加入页）.
 */
class TeacherJoinClickListener implements View.OnClickListener {
    final MeFragment fragment;

    TeacherJoinClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent start = new Intent(fragment.getActivity(), TeacherJoinActivity.class);
        start.putExtra("reset", true);
        fragment.startActivity(start);
    }
}
