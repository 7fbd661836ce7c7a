/*
 * Replacement for the share helper of the com.m2factory helper library, which no registry
 * serves: shares the app's store link through the system's share chooser.
 */
package com.m2factory.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class ShareHelper {

	static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

	private static ShareHelper instance;

	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	/**
	 * Starts a share chooser whose text carries the app's store link.
	 */
	public void shareApp(Context context, String packageName) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, STORE_LINK + packageName);
		context.startActivity(Intent.createChooser(send, null));
	}

	/**
	 * A dialog whose share button shares the app and whose close button closes it.
	 */
	public void showShareDialog(final Context context, final String packageName, int shareText, int closeText,
			int icon, int title, int message, boolean cancelable) {
		showDialog(context, shareText, closeText, icon, title, message, cancelable, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				shareApp(context, packageName);
			}
		});
	}

	/**
	 * A prompt whose positive button does the action and whose close button closes it.
	 */
	static void showDialog(Context context, int actionText, int closeText, int icon, int title, int message,
			boolean cancelable, DialogInterface.OnClickListener action) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setPositiveButton(actionText, action)
				.setNegativeButton(closeText, null).show();
	}
}
