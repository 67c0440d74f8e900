/*
 * One-shot layout listener. After layout, it reads the progress view's size into the
 * RoundCornerProgressBar, fixes the view's height, and redraws the progress.
 */
package com.belsatra.weixiao21325.view.customview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

@SuppressWarnings("deprecation") // for removeGlobalOnLayoutListener
class RoundCornerProgressBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RoundCornerProgressBar progressBar;
    RoundCornerProgressBarLayoutListener(RoundCornerProgressBar progressBar) { this.progressBar = progressBar; }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it runs only once. Below API 16 the older removal
        // method is used, because the newer one does not exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            progressBar.progressView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            progressBar.progressView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        int sdk = Build.VERSION.SDK_INT;

        // On API 11 and up the measured size is used; older versions use the laid-out size.
        if (sdk >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            progressBar.width = progressBar.progressView.getMeasuredWidth();
            progressBar.height = progressBar.progressView.getMeasuredHeight();
        } else {
            progressBar.width = progressBar.progressView.getWidth();
            progressBar.height = progressBar.progressView.getHeight();
        }
        // A height of zero falls back to 30dp, and whichever height results is written into the
        // layout params.
        if (progressBar.height == 0) {
            progressBar.height = (int)progressBar.dpToPx(30.0F);
        }
        // The cast requires the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.progressView.getLayoutParams();
        params.height = progressBar.height;
        progressBar.progressView.setLayoutParams(params);

        // The progress is updated before invalidating, so the redraw uses the new width and
        // height.
        progressBar.updateProgress();
        progressBar.invalidateProgress();
    }


}
