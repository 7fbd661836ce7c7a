package com.calnotia.crush.bubbles.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnotia.crush.bubbles.util.EncryptedAssetLoader;
import com.calnotia.crush.bubbles.util.ScreenMetrics;

import java.util.HashMap;

/**
 * Dresses views with the image assets folder/name.png. Each image is read once and kept by its
 * path; every view gets its own drawable of it.
 */
public class DrawableCache {

	private static final String IMAGES_FOLDER = "drawable";
	private static final HashMap<String, Drawable.ConstantState> cache = new HashMap<String, Drawable.ConstantState>();

	private static Drawable getDrawable(Context context, String name, String folder) {
		String path = folder + "/" + name + ".png";
		Drawable.ConstantState state = cache.get(path);
		if (state == null) {
			state = EncryptedAssetLoader.loadDrawable(context, path).getConstantState();
			cache.put(path, state);
		}
		return state.newDrawable(context.getResources());
	}

	public static void setCachedBackground(View view, String name, String folder) {
		view.setBackground(getDrawable(view.getContext(), name, folder));
	}

	public static void setCachedImage(ImageView imageView, String name) {
		imageView.setImageDrawable(getDrawable(imageView.getContext(), name, IMAGES_FOLDER));
	}

	/**
	 * Shows the pressed image while the view is pressed and the normal one otherwise.
	 */
	public static void setStateImage(ImageView imageView, String normal, String pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed },
				getDrawable(imageView.getContext(), pressed, IMAGES_FOLDER));
		states.addState(new int[0], getDrawable(imageView.getContext(), normal, IMAGES_FOLDER));
		imageView.setImageDrawable(states);
	}

	/**
	 * A new square ImageView showing the image, sized as a cell of the 8-column board, so that an
	 * emptied cell keeps its place.
	 */
	public static ImageView createCachedImageView(Context context, String name) {
		int side = (int) (ScreenMetrics.getInstance(context).getWidth() / 8);
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
		setCachedImage(imageView, name);
		return imageView;
	}

	/**
	 * Alternates two backgrounds by position.
	 */
	public static void applyAlternateBackground(LinearLayout layout, int position) {
		setCachedBackground(layout, position % 2 == 0 ? "level_item_bg_even" : "level_item_bg_odd",
				IMAGES_FOLDER);
	}
}
