/*
 * Routes clicks on the newer edit dialog's btn_first and btn_second areas to the caller's listener
 * as DialogUtils.FIRST_BUTTON_WHICH or SECOND_BUTTON_WHICH.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.belsatra.weixiao21325.R;

final class EditDialogNewButtonClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    EditDialogNewButtonClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null listener ignores every click, other view ids are ignored, and this class never
        // dismisses the dialog.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.btn_first:
                    listener.onClick(dialog, DialogUtils.FIRST_BUTTON_WHICH);
                    break;
                case R.id.btn_second:
                    listener.onClick(dialog, DialogUtils.SECOND_BUTTON_WHICH);
                    break;
            }
        }
    }
}
