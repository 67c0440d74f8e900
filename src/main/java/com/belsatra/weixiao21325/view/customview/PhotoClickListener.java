package com.belsatra.weixiao21325.view.customview;

import android.view.View;

/**
 * Click on one cell of the ChoosePhotosView grid; hands the cell's index to the view.
 */
class PhotoClickListener implements View.OnClickListener {
	final ChoosePhotosView photosView;
	/**
	 * The cell's position in the grid, fixed when the listener is made, so no lookup is needed at
	 * click time.
	 */
	final int index;

	PhotoClickListener(ChoosePhotosView photosView, int index) {
		this.photosView = photosView;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		photosView.onPhotoClick(index);
	}
}
