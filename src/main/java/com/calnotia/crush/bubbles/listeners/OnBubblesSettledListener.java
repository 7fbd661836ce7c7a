package com.calnotia.crush.bubbles.listeners;

/**
 * 
 * This interface will be implemented on any calling activity that will use the CrushController
 *
 */
public interface OnBubblesSettledListener {
	/* Called once the bubbles have settled after a crush */
	void onBubblesSettled();
}
