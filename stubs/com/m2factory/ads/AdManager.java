/*
 * Stand-in for the ad manager of the com.m2factory helper library, which no registry serves.
 * Ads are not rebuilt: it loads and shows no ad.
 */
package com.m2factory.ads;

import android.app.Activity;
import android.app.Dialog;

public class AdManager {

	public static String interstitialAdUnitId = "";

	private static AdManager instance;

	public interface CloseListener {
		void onClose();
	}

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void initActivity(Activity activity) {
	}

	public void loadAds(Activity activity) {
	}

	public void attachDialog(Dialog dialog) {
	}

	public void trackDialog(Dialog dialog) {
	}

	public void loadInterstitial(Activity activity, String adUnitId) {
	}

	/**
	 * With no ad to show, the listener hears at once that the ad closed.
	 */
	public void showInterstitial(CloseListener listener) {
		listener.onClose();
	}
}
