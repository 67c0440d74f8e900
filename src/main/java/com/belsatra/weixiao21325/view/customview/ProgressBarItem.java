/*
 * Shows a looping loading image: each constructor inflates the progressbar_item layout into this
 * row and starts its frame animation right away.
 */
package com.belsatra.weixiao21325.view.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.R;

/**
 * 显示加载动画的item
 */
public class ProgressBarItem extends LinearLayout {

	@TargetApi(11)
	public ProgressBarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startLoading(context);
	}

	public ProgressBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		startLoading(context);
	}

	public ProgressBarItem(Context context) {
		super(context);
		startLoading(context);
	}

	/**
	 * The image's drawable must be an AnimationDrawable, or the cast fails. The view is added
	 * before the findViewById lookup, because that lookup searches this view's children.
	 */
	private void startLoading(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.addView(inflater.inflate(R.layout.progressbar_item, null));
		
		ImageView imageView = (ImageView) findViewById(R.id.myloading_image_id);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
	}
}
