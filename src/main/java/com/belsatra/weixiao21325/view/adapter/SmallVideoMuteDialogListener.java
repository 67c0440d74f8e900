/*
 * Handles the single-entry video menu. Index 0 starts SmallVideoDetailActivity with the first pics
 * entry as the url extra and a type extra of 1, which SmallVideoOpenListener does not send. Any
 * other index only closes the dialog.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao21325.view.activity.smallvideo.SmallVideoDetailActivity;

class SmallVideoMuteDialogListener implements DialogInterface.OnClickListener {
    final SmallVideoLongClickListener parent;

    SmallVideoMuteDialogListener(SmallVideoLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                Intent intent = new Intent(parent.adapter.context, SmallVideoDetailActivity.class);
                // pics must hold at least one entry, since get(0) on an empty list throws
                // IndexOutOfBoundsException.
                intent.putExtra("url", parent.entity.pics.get(0).pic);
                intent.putExtra("type", 1);
                parent.adapter.context.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
