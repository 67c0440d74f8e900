/*
 * Opens the user's avatar at full size: a tap on the Me tab avatar starts ImagePagerActivity with
 * a one-element "image_urls" array.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

/**
 * 我的 Tab -- 头像点击（查看原图）.
 */
class AvatarClickListener implements View.OnClickListener {
    final MeFragment fragment;

    AvatarClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ImagePagerActivity.class); //打开原图
        // The suffix is joined with "&", so it presumes the session avatar URL already carries a
        // query, e.g. one ending "?uid=5" becomes "?uid=5&original=1".
        String url = UserSession.getInstance().getAvatarUrl() + "&original=1";
        String[] urls = {url};
        intent.putExtra("image_urls", urls);
        fragment.startActivity(intent);
    }
}
