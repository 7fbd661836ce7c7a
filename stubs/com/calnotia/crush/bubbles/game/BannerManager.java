/*
 * Stand-in for the banner ad manager, an ad service that is not rebuilt: it shows no banner.
 */
package com.calnotia.crush.bubbles.game;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class BannerManager {

	public enum AdPosition {
		BUTTOM
	}

	private static BannerManager instance;

	public static BannerManager getInstance(Context context) {
		if (instance == null) {
			instance = new BannerManager();
		}
		return instance;
	}

	/**
	 * @return false: no banner was shown
	 */
	public boolean showBanner(Activity activity, LinearLayout holder, Animation animation, AdPosition position) {
		return false;
	}
}
