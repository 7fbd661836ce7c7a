package com.calnotia.crush.bubbles.gravity;

import com.calnotia.crush.bubbles.activities.GameApplication;

/**
 * 
 * This class is responsible for checking if a cell is empty or not
 *
 */
public class EmptyCellChecker {
	/**
	 * This method checks and reports whether a GridCell is empty given it's position
	 * 
	 * @param position
	 * This the location of the GridCell to be checked for an empty image
	 * @return
	 * A boolean value returned that's true if the image is empty and false if it isn't
	 */
	public static boolean isEmpty(int position) {
		// Image names must never be null; a cell counts as empty only when its name is exactly
		// "empty".
		return GameApplication.bubbles.get(position).getImageName().equals("empty");
	}
}
