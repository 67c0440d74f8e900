/*
 * Opens the circle screen, titled with the circle module's class name and given the session's
 * class id.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.circle.CircleUserActivity;

/**
 * Opens the class circle from the message tab's circle entrance.
 */
class OpenCircleListener implements View.OnClickListener {
    final MessageFragment fragment;

    OpenCircleListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CircleUserActivity.class);
        // This needs circleModule to have been set by a module load before any tap. The cid comes
        // from the session, not from the module.
        intent.putExtra("title", fragment.circleModule.classname);
        intent.putExtra("cid", UserSession.getInstance().getCid());
        fragment.startActivity(intent);
    }
}
