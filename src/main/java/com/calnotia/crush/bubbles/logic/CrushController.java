package com.calnotia.crush.bubbles.logic;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.GridCell;
import com.calnotia.crush.bubbles.game.GridHelper;
import com.calnotia.crush.bubbles.game.SoundManager;
import com.calnotia.crush.bubbles.gravity.EmptyCellChecker;
import com.calnotia.crush.bubbles.listeners.OnBubblesSettledListener;
import com.calnotia.crush.bubbles.listeners.OnNoMovesListener;

import java.util.ArrayList;

/**
 * 
 * This CrushController class crushes groups of matching bubbles, adds the score,
 * lets the remaining bubbles settle down and notifies the calling activity
 * 
 * ***NOTE: The GridView's context must implement OnBubblesSettledListener and OnNoMovesListener
 *
 */
public class CrushController {
	
	/**
	 * Crushes the cells matching the clicked cell if at least two cells match
	 * @param crushTarget
	 * This is the GridCell that was clicked in a GridView
	 * @param crushingView
	 * This is the GridView holding the cells
	 * @return
	 * True if a crush took place
	 */
	public static boolean tryCrush(GridCell crushTarget, GridView crushingView) {
		boolean crush = true;
		
		/* Find matches to the clicked item */
		ArrayList<Integer> matchingPositions = MatchFinder.findMatches(crushTarget);   /* Get all 'matching' positions */
	
		// The clicked cell alone is not a crush; at least two connected matching cells are needed.
		if (matchingPositions.size() > 1) {
			/* Crush matches */
			crush(matchingPositions, crushingView);
		} else { 
			crush = false;
		}
		
		return crush;
	}

	/**
	 * 
	 * @param matchingPositions
	 * This is a list of all cell positions of matching cells
	 * @param crushingView
	 * This is the GridView holding the cells
	 */
	public static void crush(final ArrayList<Integer> matchingPositions, final GridView crushingView) {
		/* Remove item click listener until there are no settling bubbles */
		GridHelper.clearItemClickListener(crushingView);
		
		/* Play the crushing sound */
		SoundManager.playSoundEffect(crushingView.getContext(), R.raw.crushing_sound);
		
		/* Calculate and add to the score */
		int score = crushScore(matchingPositions.size());
		// crushScore gives n * (n - 1), e.g. 2 cells score 2 and 5 cells score 20; it is added
		// before any crush animation ends.
		GameState.addScore(score);
		
		/* Display the score popup */
		ScorePopup.showScorePopup(crushingView, matchingPositions, score);
		
		/* Loops through each image and sets it to empty with a crushing animation */
		for (int i = 0; i < matchingPositions.size(); i++) {
			// Each cell gets its own Animation object so its listener clears exactly that cell.
			final Animation crushing = AnimationUtils.loadAnimation(crushingView.getContext(), R.anim.crushing_bubbles_anim);
			
			final int position = matchingPositions.get(i);
			final GridCell cellToCrush = GameApplication.bubbles.get(position);
			
			cellToCrush.getImageView().startAnimation(crushing);
			
			crushing.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				/* When clearing the cell's image 'empty' should also be set as the cell's value */
				@Override
				public void onAnimationEnd(Animation animation) {
					// A cell only becomes "empty" here, when its animation ends, so settling must
					// wait until then.
					cellToCrush.clearImage();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
		        
		    });
		}
		
		/* Settle the remaining bubbles after a short delay */
		new Handler().postDelayed(new Runnable() {
	        @Override 
	        public void run() {
	            // Runs 204 ms after the crush; if it ran before the crush animations ended,
	            // crushed cells would still hold images and not count as empty.
	            settleBubbles(crushingView);
	        }
		}, 204);
	}

	/**
	 * Gets crush score for a given # of matching positions
	 * 
	 * @param matchCount
	 * @return
	 * The calculated score to be added to the original score
	 */
	private static int crushScore(int matchCount) {
		/* A formula to calculate crush score */
		return (matchCount - 1) * matchCount;
	}
	
	/**
	 * Shifts all grid items 'down' into a settled position
	 * 
	 * @param gridView
	 * The GridView whose context is notified once the bubbles have settled
	 */
	private static void settleBubbles(final GridView gridView) {
		// Scans from the bottom-right cell upward, so a cell emptied by a pull is higher up and
		// gets filled later in the same scan.
		for (int position = 79; position >= 0; position--) {
			if (EmptyCellChecker.isEmpty(position)) {
				GridCell emptyCell = GameApplication.bubbles.get(position);
				// Steps up one row, 8 positions, at a time until past the top row.
				for (int fillIn = position - 8; fillIn >= 0; fillIn -= 8) {
					GridCell aboveCell = GameApplication.bubbles.get(fillIn);
					String aboveCellImageName = aboveCell.getImageName();

					if (!aboveCellImageName.equals("empty")) {
						/* Replace empty cell image/name with the image/name from above cell that's not empty */
						emptyCell.setDrawable(aboveCell.getDrawable());
						emptyCell.setImageName(aboveCellImageName);
						
						/* Clear above cell's image/name after it shifts down */
						aboveCell.clearImage();
						
						/* Create and add a shifting top->down animation to the image if the cell shifts down */
						int cellDiff = aboveCell.getImageView().getTop() - emptyCell.getImageView().getTop();

						// cellDiff is negative, e.g. two rows up at 50px each gives -100, so the
						// image slides down from its old place.
						final TranslateAnimation shift = new TranslateAnimation(0, 0, cellDiff, 0);
						shift.setDuration(200);		 
						emptyCell.getImageView().startAnimation(shift);
						
						// Only the nearest filled cell above moves in.
						break;
					}
				}
			}
		}
		
		/* Give the UI thread 200ms to finish any bubble shifts */
		new Handler().postDelayed(new Runnable() {
	        // Waits 204 ms, just over the 200 ms shift animations, before notifying and checking
	        // for moves.
	        @Override 
	        public void run() {
	        	/* Notify calling source that bubbles have finished settling */
	        	((OnBubblesSettledListener)gridView.getContext()).onBubblesSettled();
	            
	        	/* Restore the item click listener only if moves are left */
				if (!checkForMoves(gridView)) {
					// checkForMoves returns true when no match remains and has already called
					// onNoMovesLeft, so clicks come back only while a match exists.
					GridHelper.setItemClickListener(gridView);
				}
	        }
		}, 204);
	}

	/**
	 * Checks for any adjacent match left on the grid
	 * 
	 * @param gridView
	 * This is a gridView object to help retrieve the context of the calling source
	 * @return
	 * True if no matches are left and false if there is at least one match 
	 */
	private static boolean checkForMoves(GridView gridView) {
		boolean moves;
		if (GridHelper.hasAdjacentMatch()) {
			moves = false;
		} else {
			/* Notify calling source that no matches are left */
			((OnNoMovesListener)gridView.getContext()).onNoMovesLeft();
			// The listener is notified before returning, so the caller only needs the flag to
			// decide on clicks.
			moves = true;
		}
		
		return moves;
	}
}
