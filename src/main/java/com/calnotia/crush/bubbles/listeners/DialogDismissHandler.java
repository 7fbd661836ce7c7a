package com.calnotia.crush.bubbles.listeners;

import android.content.DialogInterface;

import com.calnotia.crush.bubbles.game.GameState;

/**
 * 
 * This class is responsible for handling GameState when a dialog is dismissed from the user
 *
 */
public class DialogDismissHandler implements DialogInterface.OnDismissListener {

	/**
	 * Runs on every dismissal, whether cancelled or dismissed, so the game unpauses whenever the
	 * dialog closes.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		/* Clear the paused state when the dialog is dismissed */
		GameState.setPaused(false);
	}
}
