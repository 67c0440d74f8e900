package com.belsatra.weixiao21325.controller.utils;

import android.app.Activity;
import android.content.Intent;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.classes.EditClassIntroActivity;

/**
 * Opens the editors of a class's settings from the class profile. The editor's answer comes back
 * to the profile as request 1.
 */
public class JumpUtils {
    /**
     * The class profile must check for this code in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1;

    /**
     * The class name editor (EditClassIntroActivity, type 3).
     */
    public static void JumpToEditName(Activity activity, long classId, String title) {
        Intent intent = new Intent(activity, EditClassIntroActivity.class);
        intent.putExtra("cid", classId);
        // Type 3 selects name editing in the editor.
        intent.putExtra("type", 3);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * The app has no editor for the entry year, class type or join permission; like a module
     * without a screen (ClassDetailFragment), these only ask the user to wait.
     */
    public static void JumpToSelectYear(Activity activity, long classId, int requestCode, String title) {
        // Only shows the wait toast. No screen opens and no result comes back.
        ToastUtils.show(activity.getString(R.string.please_wait), false);
    }

    public static void JumpToSelectType(Activity activity, long classId, int requestCode, String title, boolean isBureau) {
        ToastUtils.show(activity.getString(R.string.please_wait), false);
    }

    public static void JumpToSelectJoinPerm(Activity activity, long classId, int requestCode, String title) {
        ToastUtils.show(activity.getString(R.string.please_wait), false);
    }
}
