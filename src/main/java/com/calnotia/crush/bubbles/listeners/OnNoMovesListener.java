package com.calnotia.crush.bubbles.listeners;

/**
 * 
 * This interface will be implemented on any calling activity that will use the CrushController
 *
 */
public interface OnNoMovesListener {
	/* Called when no matching moves are left */
	void onNoMovesLeft();
}
