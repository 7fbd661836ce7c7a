package com.calnotia.crush.bubbles.gravity;

import android.view.animation.TranslateAnimation;

import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.game.GridCell;
import com.calnotia.crush.bubbles.game.GridMath;

/**
 * 
 * This class is responsible for shifting grid cells to the left into empty cells of the same row
 *
 */
public class SideShifter {

	/**
	 * The method loops through each grid cell and fills every empty cell with the closest
	 * non-empty cell to its right in the same row; wholly empty rows are skipped
	 */
	public static void shiftSideways() {
		// The grid holds 80 cells in rows of 8, indexed row by row, so 0-7 is the top row and
		// 72-79 the bottom.
		for (int count = 0; count < 80; count++) {
			if (EmptyCellChecker.isEmpty(count)) {
				// Checked only at a row's first cell; adding 7 plus the loop's own step jumps to
				// the next row start, e.g. 8 to 16.
				if (count == GridMath.getRowStart(count) && isRowEmpty(count)) {
					/* Skip the rest of an empty row */
					count += 7;
					continue;
				}
				
				int rowEnd = GridMath.getRowEnd(count);
				int cellGap = 1;
				
				// cellGap grows past empty cells; if the rest of the row is empty nothing moves.
				while (count + cellGap <= rowEnd) {
					if (EmptyCellChecker.isEmpty(count + cellGap)) {
						cellGap++;
					} else {
						GridCell left = GameApplication.bubbles.get(count); /* empty cell */
						GridCell right = GameApplication.bubbles.get(count + cellGap); /* cell with image */
						
						/* Replace empty cell image/name with the image/name from right(closest) cell that's not empty */
						left.setImageName(right.getImageName());
						left.setDrawable(right.getDrawable());
						
						/* Clear right cell's image/name after it shifts left */
						right.clearImage();
						
						/* Create and add a shifting right->left animation to the image if the cell shifts left */
						int cellDiff = right.getImageView().getRight() - left.getImageView().getRight();
						
						final TranslateAnimation shift = new TranslateAnimation(cellDiff, 0, 0, 0);
						shift.setDuration(200); 
						left.getImageView().startAnimation(shift);
						
						// One fill per empty cell; the cell just emptied on the right is filled
						// when the scan reaches it.
						break;
					}
				}
			}
		}
	}
	
	/**
	 * A method for checking if a grid cell's row is empty
	 * 
	 * @param position
	 * This is the position of a cell in the row to be checked
	 * @return
	 * A flag for whether the current row is empty
	 */
	private static boolean isRowEmpty(int position) {
		// Assumes exactly 8 cells from the row start.
		int firstPosition = GridMath.getRowStart(position);
		
		/* Loop through all positions and return false if one position on the row isn't empty */
		for (int s = firstPosition; s < firstPosition + 8; s++) {
			if (!EmptyCellChecker.isEmpty(s)) {
				return false;
			}
		}
		
		return true;
	}
}
