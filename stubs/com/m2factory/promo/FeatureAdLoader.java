/*
 * Stand-in for the featured-app ad loader of the com.m2factory helper library, an ad service
 * that is not rebuilt: it sets no image.
 */
package com.m2factory.promo;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

public class FeatureAdLoader {

	public enum AdType {
		FEATURE
	}

	private static FeatureAdLoader instance;

	public static FeatureAdLoader getInstance() {
		if (instance == null) {
			instance = new FeatureAdLoader();
		}
		return instance;
	}

	public void loadAd(Activity activity, ImageView imageView, List<String> packages, AdType type, boolean flag) {
	}
}
