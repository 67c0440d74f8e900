/*
 * A round record button that draws a white circle, an optional bitmap and a blue progress arc, and
 * turns touches into listener calls. A press posts a delayed message. Lifting before the message
 * fires counts as a click if the finger moved less than the stroke width. Once the message fires,
 * it calls onReset and marks the button ready, and lifting after that calls onRelease and clears
 * the arc. setProgress scales the arc against max and calls onMaxReached whenever progress reaches
 * max.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.R;

/**
 * 圆形进度条
 */

public class VideoShootButton extends View{

	private float radius;
	private int strokeWidth;
	/**
	 * Stays -1 until the first measure; onMeasure then fixes all geometry once from the first
	 * measured width.
	 */
	private int viewSize = -1;
	private Paint paint;
	private float sweepAngle;
	private int max;
	private RectF arcRect;	private Rect srcRect;
	private Rect dstRect;
	/**
	 * Milliseconds a press must last before it counts as a hold.
	 */
	private int holdDelay = 200;
	private float touchDownX;
	private float touchDownY;
	VideoShootListener listener;
	/**
	 * Starts true and is set true again when the hold message fires; resetProgress clears it, so
	 * onRelease fires at most once per hold.
	 */
	boolean ready = true;
	private int bitmapResId = -1;
	
	public VideoShootButton(Context context) {
		super(context);
		initPaint();
	}
	
	public VideoShootButton(Context context,AttributeSet attrs){
		super(context,attrs);
		initPaint();
	}
	
	public VideoShootButton(Context context,AttributeSet attrs,int style){
		super(context,attrs,style);
		initPaint();
	}

	private void initPaint() {
		strokeWidth = 6;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Style.STROKE);
	}
	
	public void setVideoShootListener(VideoShootListener l){
		this.listener = l;
	}

	public interface VideoShootListener{
		public void onClick();
		public void onRelease();
		public void onMaxReached();
		public void onReset();
	}
	
	private Handler longPressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// ready is set again only when a listener exists.
				if (listener != null) {
					listener.onReset();
					ready = true;
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			longPressHandler.sendEmptyMessageDelayed(0, holdDelay);
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float upX = event.getX();
			float upY = event.getY();
			// A pending message means the press ended within holdDelay, so it is a tap rather than
			// a hold.
			if (longPressHandler.hasMessages(0)) {
				longPressHandler.removeMessages(0);
				// The movement tolerance is the stroke width, 6 pixels on each axis.
				if ((Math.abs(upX - touchDownX) < strokeWidth && Math.abs(upY
						- touchDownY) < strokeWidth) && listener != null) {
					listener.onClick();
				}
			} else if (listener != null && ready) {
				listener.onRelease();
				// 释放之后恢复成原始状态
				resetProgress();
			}
			break;
		}
		return true;
	}
	
	public void resetProgress(){
		if (ready) {
			ready = false;
			sweepAngle = 0;
			invalidate();
		}
	}
	
	public void setBitMap(int id){
		this.bitmapResId = id;
		invalidate();
	}
	
	public void setMax(int max){
		this.max = max;
	}
	
	public void setProgress(float progress){
		// Maps progress to degrees, with 370 for a full max: at max 10 and progress 5 the arc
		// sweeps 185 degrees. A zero max gives an infinite or NaN angle.
		sweepAngle = (progress / max) * 370;
		invalidate();
		// onMaxReached fires on every call at or past max, not just the first.
		if (progress / max >= 1) {
			if (listener != null) {
				listener.onMaxReached();
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(viewSize == -1){
			viewSize = getMeasuredWidth();
			// Uses integer halves: a 100-pixel view with stroke 6 gives radius 47 and arc bounds
			// from 3 to 97, so the stroke stays inside the view.
			radius = viewSize / 2 - strokeWidth / 2;
			arcRect = new RectF();
			arcRect.left = strokeWidth / 2 ;
			arcRect.top = strokeWidth / 2;
			arcRect.right = viewSize - strokeWidth / 2 ;
			arcRect.bottom = viewSize - strokeWidth / 2;
			srcRect = new Rect(0, 0,
					viewSize,viewSize);
			dstRect = new Rect(0, 0,
					viewSize,viewSize);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.WHITE);
		// The center uses the measured width for both axes.
		canvas.drawCircle(viewSize / 2, viewSize / 2,radius, paint);
		if (bitmapResId != -1) {
			// The drawable is looked up on every draw and must be a BitmapDrawable; its top-left
			// viewSize square is drawn at the same size.
			Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(bitmapResId)).getBitmap();
			canvas.drawBitmap(bitmap,srcRect,dstRect,null);
		}
		paint.setColor(getResources().getColor(R.color.blue_common));
		// The arc starts at 270 degrees, the top, and grows clockwise by sweepAngle.
		canvas.drawArc(arcRect,270,sweepAngle , false, paint);
	}

}
