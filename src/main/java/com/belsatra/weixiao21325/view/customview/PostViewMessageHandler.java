/*
 * Updates PostView's recording UI on the handler's thread. It reacts to codes 110 to 114, which
 * are posted by PostViewRecordListener and PostViewTouchListener.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.R;

class PostViewMessageHandler extends Handler {
    final PostView postView;
    PostViewMessageHandler(PostView postView) { this.postView = postView; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 110 carries a volume sample. arg2 is the time and arg1 is the level, cut down
            // by integer division, so a level of 57 becomes 5.
            case 110:
                postView.showMediaLayout();
                postView.setMicLevel(msg.arg2, msg.arg1 / 10);
                postView.micText.setText("松开结束");
                break;
            // Code 111 first hides the mic panel, then falls through to the reset shared with 112.
            case 111:
                postView.hideMicPanel();
                // falls through
            case 112:
                postView.hideMediaLayout();
                postView.micText.setText("按住说话");
                break;
            // Code 113 is posted while the finger stays on the button, and 114 once it moves above
            // it. Each swaps the status text and mic icon.
            case 113:
                postView.micStatus.setText(R.string.up_to_stop);
                postView.micText.setText("松开结束");
                postView.micImage.setBackgroundResource(R.drawable.icon_mic_p);
                break;
            case 114:
                postView.micStatus.setText(R.string.out_to_stop);
                postView.micText.setText("松开结束");
                postView.micImage.setBackgroundResource(R.drawable.icon_mic_d);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
