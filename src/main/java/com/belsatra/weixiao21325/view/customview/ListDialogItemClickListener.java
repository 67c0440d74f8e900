/*
 * Forwards a list dialog's item clicks to a DialogInterface.OnClickListener, with the item
 * position as which.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

final class ListDialogItemClickListener implements AdapterView.OnItemClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    ListDialogItemClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null listener makes item clicks no-ops; the dialog is not dismissed here.
        if (listener != null) {
            listener.onClick(dialog, position);
        }
    }
}
