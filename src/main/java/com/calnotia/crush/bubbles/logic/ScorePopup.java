package com.calnotia.crush.bubbles.logic;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.activities.GameApplication;

import java.util.ArrayList;

/**
 * 
 * This class shows the movement score at the location of the center matching GridCell
 *
 */
public class ScorePopup {

	/**
	 * Cached across calls so the lookups and the animation load happen once; reset() forces a
	 * fresh lookup.
	 */
	private static Animation movementScoreAnim;
	private static TextView movementScoreView;
	private static FrameLayout.LayoutParams movementScoreParams;
	
	/**
	 * The public showScorePopup is called when a crush takes place and displays the score popup
	 * 
	 * @param gridView
	 * This the GridView holding the crushed cells
	 * @param matchingPositions
	 * These are the matching positions associated with this specific GridView
	 * @param crushScore
	 * This the specifically calculated score for the crush
	 */
	public static void showScorePopup(GridView gridView, ArrayList<Integer> matchingPositions, int crushScore) {
		/* Set the context to the calling context from the GridView context so as to obtain a widget.FrameLayout */
		Activity context = (Activity)gridView.getContext();
		
		/* Get the center matchingPositions and use that position's imageview as the layoutparam locations */
		int centerPosition = matchingPositions.get(matchingPositions.size() / 2);
		// Takes the middle entry in discovery order, not the geometric centre, e.g. index 2 of 5;
		// its left and top within the GridView become the popup margins.
		final int touchX = GameApplication.bubbles.get(centerPosition).getImageView().getLeft();
		final int touchY = GameApplication.bubbles.get(centerPosition).getImageView().getTop();
		
		/* Initialize the static objects if they haven't been already */
		if (movementScoreView == null) {
			/* The movement score layout from the calling activity */
			FrameLayout moveFrameLayout = (FrameLayout)context.findViewById(R.id.frameLayoutMovementScore);
			
			/* Set static movementScoreView, parms and animation objects */
			movementScoreView = (TextView)moveFrameLayout.findViewById(R.id.textViewMovementScore);
			movementScoreParams = (FrameLayout.LayoutParams)movementScoreView.getLayoutParams();
			// The GridView's context must be an Activity whose layout holds both views.
			movementScoreAnim = AnimationUtils.loadAnimation(context, R.anim.movement_score_anim);
			
			/* Set the layout to the front so the movement score keeps showing up */
			moveFrameLayout.bringToFront();
		}
		
		/* Set the layout parms to the X and Y of the center matching cell */
		movementScoreParams.leftMargin = touchX;
		movementScoreParams.topMargin = touchY;
		// Setting the params again applies the changed margins.
		movementScoreView.setLayoutParams(movementScoreParams);
		
		/* Show score popup with animation */
		movementScoreView.setText(crushScore + "");
		// Clearing first restarts the popup even while the previous one is still animating.
		movementScoreView.clearAnimation();
		movementScoreView.startAnimation(movementScoreAnim);
	}
	
	/**
	 * Clears the cached view so it is looked up again on the next popup
	 */
	public static void reset() {
		// The null check covers all three cached objects, so the params and the animation are
		// reloaded along with the view.
		movementScoreView = null;
	}
}
