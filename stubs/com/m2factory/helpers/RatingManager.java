/*
 * Replacement for the rating helper of the com.m2factory helper library, which no registry
 * serves: its rate dialog opens the app's store page. promoteApp, a cross-promotion of another
 * app, is an ad and only a stand-in that shows nothing.
 */
package com.m2factory.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RatingManager {

	private static RatingManager instance;

	public static RatingManager getInstance() {
		if (instance == null) {
			instance = new RatingManager();
		}
		return instance;
	}

	/**
	 * A dialog whose rate button opens the app's store page and whose close button closes it.
	 */
	public void showRateDialog(final Context context, final String packageName, int rateText, int closeText,
			int icon, int title, int message, boolean cancelable) {
		ShareHelper.showDialog(context, rateText, closeText, icon, title, message, cancelable,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(ShareHelper.STORE_LINK + packageName)));
					}
				});
	}

	public void promoteApp(Activity activity, String packageName) {
	}
}
