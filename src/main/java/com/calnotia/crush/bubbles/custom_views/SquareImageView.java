package com.calnotia.crush.bubbles.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *
 * An ImageView that is always measured as a square
 * The side is the smallest measured side seen so far
 *
 */
public class SquareImageView extends ImageView {
	
	/**
	 * Starts far above any real measurement so the first pass always replaces it; after that the
	 * side can only shrink, never grow.
	 */
	int squareSide = 1000000000;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		int smallerMeasure = Math.min(width, height);

		if (smallerMeasure < squareSide) {
			squareSide = smallerMeasure;
		}

		// Both dimensions use the stored side, e.g. a 300x200 measure followed by a 400x400 one
		// gives 200x200 both times.
		setMeasuredDimension(squareSide, squareSide);
	}
}
