/*
 * Checks the board rules on a grid of 10 rows of 8, numbered row by row from 0 at the top left:
 * neighbour arithmetic, group finding, the adjacent-move check and the two ways of closing gaps.
 * Each test writes a whole board into the shared static GameApplication.bubbles through setBoard,
 * runs one rule, and compares cells or the rows from Host.board() with the expected result.
 */
package com.calnotia.crush.bubbles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.calnotia.crush.bubbles.Host;
import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.gravity.ColumnDropper;
import com.calnotia.crush.bubbles.gravity.SideShifter;
import com.calnotia.crush.bubbles.logic.MatchFinder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

	/**
	 * Eight empty rows of 8 letters each; two more rows make the 80 cells setBoard reads.
	 */
	private static final String EMPTY_ROWS = "........\n".repeat(8);

	/**
	 * Sets the board from 10 rows of 8 letters (R red, B blue, G green, '.' empty), in the cells
	 * on screen when there is a board.
	 */
	public static void setBoard(String rows) {
		String letters = rows.replace("\n", "");
		for (int position = 0; position < 80; position++) {
			char letter = letters.charAt(position);
			// Cells are created only while the map holds fewer than 80, so the first call builds
			// the grid and later calls repaint it.
			if (GameApplication.bubbles.size() < 80) {
				ImageView view = new ImageView(RuntimeEnvironment.getApplication());
				GameApplication.bubbles.put(position, new GridCell(position, "empty", view));
			}
			GridCell cell = GameApplication.bubbles.get(position);
			if (letter == '.') {
				cell.clearImage();
			} else {
				// Any letter other than R or B becomes green.
				cell.setImageName(letter == 'R' ? "bubble_red" : letter == 'B' ? "bubble_blue" : "bubble_green");
			}
		}
	}

	@Test
	public void neighboursStopAtTheEdges() {
		// Position 8 starts row 1 and 15 ends it, so neighbours stop there; 61 down is 69, one row
		// of 8 later.
		assertEquals(-1, GridMath.getLeftNeighbor(8));
		assertEquals(-1, GridMath.getRightNeighbor(15));
		assertEquals(9, GridMath.getRightNeighbor(8));
		assertEquals(14, GridMath.getLeftNeighbor(15));
		assertTrue(GridMath.getUpNeighbor(5) < 0);
		assertEquals(-1, GridMath.getDownNeighbor(77));
		assertEquals(69, GridMath.getDownNeighbor(61));
		assertEquals(64, GridMath.getRowStart(70));
		assertEquals(71, GridMath.getRowEnd(64));
		assertEquals(75, GridMath.getColumnBottom(11));
	}

	@Test
	public void fillReachesTheWholeGroupAndNoFurther() {
		setBoard(EMPTY_ROWS + "RRBBBBBR\nBRRRRRRR\n");
		List<Integer> group = MatchFinder.findMatches(GameApplication.bubbles.get(64));
		Collections.sort(group);
		// From 64 the red group runs to 65, down to 73, along the bottom to 79 and up to 71,
		// leaving out blue 66 to 70 and 72.
		assertEquals(Arrays.asList(64, 65, 71, 73, 74, 75, 76, 77, 78, 79), group);
		// A lone bubble is a group of one; empty cells never match.
		assertEquals(1, MatchFinder.findMatches(GameApplication.bubbles.get(72)).size());
		// Cells 0 and 1 are both empty here.
		assertFalse(MatchFinder.areMatching(0, 1));
	}

	@Test
	public void adjacentMatchIsFoundAnywhereButNotAcrossRows() {
		setBoard(EMPTY_ROWS + "R......B\nBRBRBRBR\n");
		// Blue 71 and 72 are consecutive positions but lie in different rows, so they must not
		// count as a match.
		assertFalse(GridHelper.hasAdjacentMatch());
		setBoard(EMPTY_ROWS + "R......B\nBRBRBRBB\n");
		assertTrue(GridHelper.hasAdjacentMatch());
		setBoard(EMPTY_ROWS + "R.......\nRGBRBRBR\n");
		assertTrue(GridHelper.hasAdjacentMatch());
	}

	@Test
	public void columnsMoveLeftIntoEmptyBottomCells() {
		setBoard(EMPTY_ROWS + "...G...B\nR..GB..R\n");
		ColumnDropper.dropColumns();
		// Bottom cells 73 and 74 are empty, so the columns holding G G, B, and B over R each slide
		// left to fill the gaps.
		assertEquals(EMPTY_ROWS + ".G.B....\nRGBR....\n", Host.board());
	}

	@Test
	public void cellsMoveLeftInTheirRows() {
		// substring(9) drops one empty row, so the three given rows still make 10 rows.
		setBoard(EMPTY_ROWS.substring(9) + "........\n..G..B..\nR..GB..R\n");
		SideShifter.shiftSideways();
		assertEquals(EMPTY_ROWS.substring(9) + "........\nGB......\nRGBR....\n", Host.board());
	}
}
