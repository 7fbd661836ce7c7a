package com.calnotia.crush.bubbles.gravity;

import android.view.animation.TranslateAnimation;

import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.game.GridCell;
import com.calnotia.crush.bubbles.game.GridMath;

/**
 * 
 * This class shifts columns of cells to the left where the bottom row has empty cells
 *
 */
public class ColumnDropper {
	
	/**
	 * For every empty cell of the bottom row, the column of the next non-empty bottom cell
	 * to its right is moved left into it
	 */
	public static void dropColumns() {
		// Positions 72-79 are the bottom row of the 80-cell grid, 8 cells wide.
		for (int y = 72; y < 80; y++) { 									  /* Loop through the bottom row */
			if (EmptyCellChecker.isEmpty(y)) {								  /* An empty cell must exist in the row */
				// x stays in the bottom row, since 79 is its last cell.
				for (int x = y + 1; x < 80; x++) { 							  /* Finds the cell in the same row w/ an image */
					if (!EmptyCellChecker.isEmpty(x)) { 
						
						/* Loop upwards through the column of x until an empty cell is reached */
						for (int position = GridMath.getColumnBottom(x); position >= 0 && !EmptyCellChecker.isEmpty(position); position -= 8) {
							
							GridCell focus = GameApplication.bubbles.get(position);     /* The image to be moved from one column to another */
							// Every cell moves left by the same x - y columns, e.g. empty 73 and
							// filled 76 move 76 to 73 and 68 to 65.
							GridCell drop = GameApplication.bubbles.get(position - (x - y)); /* The position image will be moved to */
							
							/* Replace drop image/name with focus image/name */
							drop.setImageName(focus.getImageName());
							drop.setDrawable(focus.getDrawable());
							
							/* Erase focus image/name */
							focus.clearImage();
							
							/* Create and add a shifting right->left animation to the image as the column shifts left */
							int cellDiff = focus.getImageView().getRight() - drop.getImageView().getRight();
							
							final TranslateAnimation shift = new TranslateAnimation(cellDiff, 0, 0, 0);
							shift.setDuration(200); 
							drop.getImageView().startAnimation(shift);
						}
						
						// Only the nearest filled column moves for each empty bottom cell; the
						// scan then goes on from y + 1.
						break;
					}
				}
			}
		}
	}
}
