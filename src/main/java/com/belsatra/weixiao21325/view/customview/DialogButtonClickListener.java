/*
 * Routes clicks on a common dialog's two button areas to a DialogInterface.OnClickListener,
 * translating the view id into DialogUtils.FIRST_BUTTON_WHICH or SECOND_BUTTON_WHICH.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.belsatra.weixiao21325.R;

final class DialogButtonClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    DialogButtonClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null listener turns every click into a no-op, and other view ids fall through the
        // switch. The dialog is not dismissed here, so the listener must dismiss it.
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
