/*
 * Click handler for the "完善信息" button on the bind mask. It opens the bind screen through
 * ThemeManager. The intent carries the fragment's class id as "cid" only when that id is non-zero.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.controller.feature.ThemeManager;

class BindInfoClickListener implements View.OnClickListener {
    final GrowthMainFragment fragment;

    BindInfoClickListener(GrowthMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A classId of 0 means setupContent found no class, so the extra is left out instead of
        // sending 0.
        if (fragment.classId != 0) {
            intent.putExtra("cid", fragment.classId);
        }
        ThemeManager.getInstance().openBindActivity(fragment.getActivity(), intent, 0);
    }
}
