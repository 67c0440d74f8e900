/*
 * Handles the buttons of the create-album input dialog owned by SchoolAlbumsActivity.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class SchoolAlbumsDialogListener implements DialogInterface.OnClickListener {

    final SchoolAlbumsActivity activity;

    SchoolAlbumsDialogListener(SchoolAlbumsActivity activity){
        this.activity=activity;
    }

    public void onClick(DialogInterface dialog, int position) {
        switch (position) {
            case DialogUtils.SECOND_BUTTON_WHICH:
                // The second button reads the typed name from activity.createDialog. An empty name
                // leaves the dialog open and sends nothing, while a non-empty one starts
                // createAlbum before the dialog closes. The first button only closes the dialog.
                String content = DialogUtils.getInputText(activity.createDialog);
                if (!StringUtils.isEmpty(content)) {
                    activity.createAlbum(content);
                    dialog.dismiss();
                }
                break;
            case DialogUtils.FIRST_BUTTON_WHICH:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
