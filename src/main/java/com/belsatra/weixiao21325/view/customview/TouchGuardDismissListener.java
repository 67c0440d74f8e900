/*
 * When a touch-guarded dialog is dismissed, leaves DialogUtils.touchAllowed false so the next
 * guarded dialog starts blocked.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;

final class TouchGuardDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogUtils.touchAllowed = false;
    }
}
