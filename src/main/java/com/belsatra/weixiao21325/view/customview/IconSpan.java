package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Puts a drawable in place of a character of text, sized to the text and centred on its line.
 */
public class IconSpan extends ImageSpan {

	public IconSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getIconDrawable(paint);
		if (fm != null) {
			Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
			// The line gets the font's own metrics, so the icon does not change the line height.
			fm.ascent = paintFm.ascent;
			fm.descent = paintFm.descent;
			fm.top = paintFm.top;
			fm.bottom = paintFm.bottom;
		}
		// The icon is as wide as the text size, since getIconDrawable sizes it square.
		return drawable.getBounds().right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getIconDrawable(paint);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Centre of the text on this line, measured from the baseline y.
		int centerY = y + (fm.descent + fm.ascent) / 2;
		canvas.save();
		canvas.translate(x, centerY - drawable.getBounds().bottom / 2);
		drawable.draw(canvas);
		canvas.restore();
	}

	private Drawable getIconDrawable(Paint paint) {
		Drawable drawable = getDrawable();
		int size = (int) paint.getTextSize();
		// Resized on every call from the paint, so the icon follows any change of text size.
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
