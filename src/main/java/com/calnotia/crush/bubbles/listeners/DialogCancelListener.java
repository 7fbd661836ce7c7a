package com.calnotia.crush.bubbles.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * 
 * This class is responsible for cancelling a dialog from the UI in namely 'cancel' buttons
 *
 */
public class DialogCancelListener implements View.OnClickListener {

	/**
	 * Kept for the listener's lifetime; every click cancels this same dialog.
	 */
	private Dialog mDialog;
	
	/**
	 * 
	 * @param dialog
	 * This dialog object is the dialog the cancel button refers to
	 */
	public DialogCancelListener(Dialog dialog) {
		mDialog = dialog;
	}

	/**
	 * Cancelling runs any cancel listener and then any dismiss listener set on the dialog.
	 */
	@Override
	public void onClick(View v) {
		/* Cancel the dialog that was passed into the constructor */
		mDialog.cancel();
	}
}
