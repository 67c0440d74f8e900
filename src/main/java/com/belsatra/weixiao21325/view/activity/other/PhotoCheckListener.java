package com.belsatra.weixiao21325.view.activity.other;

import android.widget.Button;
import android.widget.ToggleButton;

import com.belsatra.weixiao21325.view.adapter.PhotoGridAdapter;

/**
 * A photo's check box in the grid: a new check beyond maxCount is reverted, anything else updates
 * the selection.
 */
class PhotoCheckListener implements PhotoGridAdapter.OnCheckListener {
    final ChoosePhotosActivity activity;

    PhotoCheckListener(ChoosePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(ToggleButton toggleButton, int position, boolean isChecked, Button checkButton) {
        // The limit check runs first. When it reports the limit reached, the selection is left
        // unchanged.
        if (!ChoosePhotosActivity.isSelectLimitReached(activity, toggleButton, isChecked, checkButton)) {
            ChoosePhotosActivity.onPhotoChecked(activity, position, isChecked, checkButton);
        }
    }
}
