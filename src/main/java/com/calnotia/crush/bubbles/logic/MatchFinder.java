package com.calnotia.crush.bubbles.logic;

import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.game.GridCell;
import com.calnotia.crush.bubbles.game.GridMath;

import java.util.ArrayList;

/**
 * 
 * This MatchFinder class contains only two methods used for finding the positions of matching cells
 * This class mainly uses the getUpNeighbor, getDownNeighbor, getRightNeighbor and getLeftNeighbor methods from the GridMath static class
 *
 */
public class MatchFinder {

	/**
	 * This method collects all cells connected to the given cell with the same image, much like a 'fill' tool
	 * If there is only 1 item in the list, it's not a match
	 * 
	 * @param findFrom
	 * The cell the search starts from
	 * @return
	 * An ArrayList of matches
	 */
	public static ArrayList<Integer> findMatches(GridCell findFrom) {
		/* Establishes shorthand for GridCell.getPosition() of a gridCell */
		int position = findFrom.getPosition();
		
		/* Creates a list to store all indices of items matching at the given position */
		ArrayList<Integer> matchingCells = new ArrayList<Integer>();
		// The start cell is always listed, so the result has at least one entry; size 1 means no
		// match.
		matchingCells.add(position);
		
		// The list doubles as the queue of a breadth-first fill; checkedCount - 1 is the index of
		// the cell being expanded.
		int checkedCount = 1; /* Counts the cells whose neighbors have been checked */
		while (true) {
			// Cells added in this pass are expanded in later passes, so every connected cell with
			// the same image is reached.
			int current = matchingCells.get(checkedCount - 1); /* Neighbors and matching cells will be added to the current position */
			
			int upNeighbor = GridMath.getUpNeighbor(current);
			int downNeighbor = GridMath.getDownNeighbor(current);
			int rightNeighbor = GridMath.getRightNeighbor(current);
			int leftNeighbor = GridMath.getLeftNeighbor(current);
			
			/* Checks if any neighbor matches focus cell item and isn't already in the list */
			if (areMatching(current, upNeighbor) && !matchingCells.contains(upNeighbor)) {
				matchingCells.add(upNeighbor);
			}
			
			if (areMatching(current, downNeighbor) && !matchingCells.contains(downNeighbor)) {
				matchingCells.add(downNeighbor);
			}
			
			if (areMatching(current, rightNeighbor) && !matchingCells.contains(rightNeighbor)) {
				matchingCells.add(rightNeighbor);
			}
			
			if (areMatching(current, leftNeighbor) && !matchingCells.contains(leftNeighbor)) {
				matchingCells.add(leftNeighbor);
			}
			
			/* Once every cell in the list has had its neighbors checked, no more matches can be found */
			if (checkedCount == matchingCells.size()) {
				break;
			} else {
				checkedCount++;
			}
		}
		
		return matchingCells;
	}
	
	/**
	 * This method checks to see if two cells, given their positions, have matching images
	 * 
	 * @param position1
	 * @param position2
	 * @return
	 * A sort of match flag
	 */
	public static boolean areMatching(int position1, int position2) {
		/* Retrieve GridCells at both indices */
		GridCell gridCell1 = GameApplication.bubbles.get(position1);
		GridCell gridCell2 = GameApplication.bubbles.get(position2);
		
		/* Return a match boolean for the two cell images given them being positive integers and not empty */
		if (position1 >= 0 && position2 >= 0 
				&& !gridCell1.getImageName().equals("empty") && !gridCell2.getImageName().equals("empty")) {
			// Empty cells never match, even each other, so cleared cells never form a group.
			return gridCell1.getImageName().equals(gridCell2.getImageName());
		} else {
			return false;
		}
	}
}
