/*
 * Reads the screen size lazily and converts dp to pixels through a singleton that keeps the most
 * recent Context given to getInstance.
 */
package com.calnotia.crush.bubbles.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
	
	private static ScreenMetrics instance;
	private DisplayMetrics metrics;
    private static Context appContext = null;

	private ScreenMetrics() {


	}

    public static ScreenMetrics getInstance(Context contextRef) {
        appContext = contextRef;
		if (instance == null)
			instance = new ScreenMetrics();
		return instance;
	}

	public float getWidth() {
		// Metrics are cached by whichever getter runs first, so later size changes are not seen
		// here. dpToPx reads the density fresh on each call.
		if(metrics == null)
			metrics = appContext.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public float getHeight() {
		if(metrics == null)
			metrics = appContext.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public int dpToPx(int dp) {
		// For example, 10 dp at density 2.75 gives 27.5, which rounds to 28 px.
		return Math.round(dp * appContext.getResources().getDisplayMetrics().density);
	}

}
