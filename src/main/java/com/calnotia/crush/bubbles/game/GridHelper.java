package com.calnotia.crush.bubbles.game;

import android.widget.AdapterView;
import android.widget.GridView;

import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.logic.MatchFinder;

/**
 * Turns the board's taps off and on, and tells whether any move is left.
 */
public class GridHelper {

	public static void clearItemClickListener(GridView gridView) {
		gridView.setOnItemClickListener(null);
	}

	/**
	 * The grid's activity listens to its taps again.
	 */
	public static void setItemClickListener(GridView gridView) {
		gridView.setOnItemClickListener((AdapterView.OnItemClickListener) gridView.getContext());
	}

	/**
	 * True when two touching non-empty cells hold the same image anywhere on the board.
	 */
	public static boolean hasAdjacentMatch() {
		for (int position = 0; position < GameApplication.bubbles.size(); position++) {
			if (MatchFinder.areMatching(position, GridMath.getRightNeighbor(position))
					|| MatchFinder.areMatching(position, GridMath.getDownNeighbor(position))) {
				return true;
			}
		}
		return false;
	}
}
