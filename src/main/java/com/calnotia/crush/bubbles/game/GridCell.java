package com.calnotia.crush.bubbles.game;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One cell of the bubble board: its position, the name of the image it holds ("empty" when
 * crushed) and the ImageView that shows it.
 */
public class GridCell {

	private final int position;
	private String imageName;
	private final ImageView imageView;

	public GridCell(int position, String imageName, ImageView imageView) {
		this.position = position;
		this.imageName = imageName;
		this.imageView = imageView;
	}

	public int getPosition() {
		return position;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public Drawable getDrawable() {
		return imageView.getDrawable();
	}

	public void setDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	public void clearImage() {
		imageName = "empty";
		imageView.setImageDrawable(null);
	}
}
