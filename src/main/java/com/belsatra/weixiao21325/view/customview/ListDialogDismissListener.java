/*
 * On dismissal of a list dialog, clears the shared DialogUtils.handler, leaving touchAllowed as it
 * is.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;

final class ListDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogUtils.handler = null;
    }
}
