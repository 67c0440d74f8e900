/*
 * A LinkMovementMethod that maps each down or up touch to a character offset and looks for a
 * ClickableSpan at that offset. When it finds one, it handles the touch itself and consumes it.
 * Other actions, and touches that land off a link, go to the base class.
 */
package com.belsatra.weixiao21325.view.customview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时选中链接，在500毫秒内抬起才触发链接点击。
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod
{
	private static final long clickTimeout = 500;
	/**
	 * Time of the last down on any link, held in one field, so every TextView using the shared
	 * instance shares it.
	 */
	private long lastDownTime;
	private static ClickableLinkMovementMethod sharedInstance;

	public ClickableLinkMovementMethod()
	{
		super();
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// Converts the touch point from view coordinates to layout coordinates by removing
			// padding and then adding scroll; a tap at x=50 with 10 padding and 20 scroll maps to
			// layout x=60.
			int x = (int) event.getX(); int y = (int) event.getY();

			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
			if (link.length != 0)
			{
				if (action == MotionEvent.ACTION_UP)
				{
					// The elapsed time is measured from the last down on any link, not necessarily
					// the link now under the finger.
					if (System.currentTimeMillis() - lastDownTime < clickTimeout) {
						link[0].onClick(widget);
					}
				}
				else if (action == MotionEvent.ACTION_DOWN)
				{
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					lastDownTime = System.currentTimeMillis();
				}
				return true;
			}
			else
			{
				// Off a link, the selection is cleared before falling through to the base
				// handling.
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static ClickableLinkMovementMethod getSharedInstance()
	{
		if (sharedInstance == null)
		{
			sharedInstance = new ClickableLinkMovementMethod();
		}
		return sharedInstance;
	}
}
