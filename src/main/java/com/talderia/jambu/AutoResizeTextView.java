/*
 * Shrinks the text one pixel at a time until it fits the view's inner width, never below 8 pixels,
 * and reruns whenever the width or the text changes. Each pass starts again from the size set at
 * construction, so shorter text grows back.
 */
package com.talderia.jambu;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/*
 * A TextView that shrinks its text size until the text fits its width
 */
public class AutoResizeTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8;
	/**
	 * Text size in pixels at construction; every resize starts from here.
	 */
	private float maxTextSize;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resizeText(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		resizeText(getWidth());
	}

	private void resizeText(int width) {
		int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// maxTextSize is still 0 if the superclass constructor sets text before this constructor's
		// body runs, and width 0 means the view is not laid out yet.
		if (available <= 0 || maxTextSize == 0) {
			return;
		}
		// A copy, so trial sizes are measured without changing the view's own paint.
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		// Stops at the first size whose measured width is at most the available width, or at 8
		// even if the text still overflows.
		while (size > MIN_TEXT_SIZE && paint.measureText(getText().toString()) > available) {
			size -= 1;
			paint.setTextSize(size);
		}
		// Pixels, because getTextSize and the trial sizes are both in pixels, not scaled units.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
