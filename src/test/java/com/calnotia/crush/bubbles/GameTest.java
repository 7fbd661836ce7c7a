/*
 * Launches game activities under Robolectric with the mode, level and world in intent extras.
 * Reads the board through Host as ten text rows of eight, with '.' for an empty cell, and taps
 * grid cells to check the score and how the remaining bubbles close the gaps.
 */
package com.calnotia.crush.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.calnotia.crush.bubbles.activities.ClassicGameActivity;
import com.calnotia.crush.bubbles.activities.GameActivity;
import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.game.BoardRulesTest;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.logic.MatchFinder;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crushing groups in a normal level, a gravity level and a classic game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Host host = new Host();

	static Intent level(GameMode mode, int level) {
		return new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("chosen game", mode.name()).putExtra("chosen level", level).putExtra("chosen world", 1);
	}

	/** The first position whose group has at least (or, when lone, exactly one) cell. */
	static int findGroup(boolean lone) {
		for (int position = 0; position < 80; position++) {
			// With lone false, this finds a group of two or more, which a tap crushes; with lone
			// true, a group of at most one cell. It returns -1 when no such group exists.
			if (!GameApplication.bubbles.get(position).getImageName().equals("empty")
					&& (MatchFinder.findMatches(GameApplication.bubbles.get(position)).size() > 1) != lone) {
				return position;
			}
		}
		return -1;
	}

	private static int count(String board) {
		// Counts the filled cells: a row R.B..... counts 2.
		return board.replaceAll("[.\n]", "").length();
	}

	/** Crushes the first group and checks the score, the count and that the gaps closed. */
	private void crushFirstGroup(boolean rowsPackedLeft) {
		String before = Host.board();
		int position = findGroup(false);
		int n = MatchFinder.findMatches(GameApplication.bubbles.get(position)).size();
		host.tap("gridViewBubbles:" + position);
		String after = Host.board();
		// Crushing n bubbles scores n*(n-1), so 4 bubbles give 12; this assumes the score was 0
		// before the tap.
		assertEquals(n * (n - 1), GameState.getScore());
		assertEquals(String.valueOf(n * (n - 1)),
				((TextView) host.top().findViewById(R.id.textViewScore)).getText().toString());
		assertEquals(count(before) - n, count(after));
		String[] rows = after.split("\n");
		for (int row = 0; row < 10; row++) {
			for (int column = 0; column < 8; column++) {
				boolean empty = rows[row].charAt(column) == '.';
				// On gravity levels, no filled cell may have an empty cell to its left in the same
				// row.
				if (rowsPackedLeft) {
					assertFalse(after, column > 0 && !empty && rows[row].charAt(column - 1) == '.');
				} else {
					// In the other modes, no filled cell may sit above an empty one, and on the
					// bottom row no empty cell may come before a filled one.
					assertFalse(after, row < 9 && !empty && rows[row + 1].charAt(column) == '.');
					assertFalse(after, column > 0 && !empty && rows[9].charAt(column - 1) == '.');
				}
			}
		}
	}

	@Test
	public void normalLevelCrushFallsAndMovesColumnsLeft() {
		host.launch(GameActivity.class, level(GameMode.NORMAL_GAME, 1));
		assertEquals(80, count(Host.board()));
		crushFirstGroup(false);
	}

	@Test
	public void gravityLevelCrushMovesBubblesLeftInRows() {
		host.launch(GameActivity.class, level(GameMode.GRAVITY_GAME, 1));
		crushFirstGroup(true);
	}

	@Test
	public void classicGameHasTheChosenKindsAndCrushes() {
		host.launch(ClassicGameActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassicGameActivity.class)
				.putExtra("chosen game", GameMode.CLASSIC_GAME.name()).putExtra("chosen bubbles number", 4));
		Set<Character> kinds = new HashSet<>();
		for (char letter : Host.board().replace("\n", "").toCharArray()) {
			kinds.add(letter);
		}
		// Four kinds were asked for, so exactly four letters must appear; a dot from an empty cell
		// would count as a fifth kind.
		assertEquals(4, kinds.size());
		crushFirstGroup(false);
	}

	@Test
	public void loneBubbleOrEmptyCellDoesNothing() {
		host.launch(GameActivity.class, level(GameMode.NORMAL_GAME, 1));
		String before = Host.board();
		host.tap("gridViewBubbles:" + findGroup(true));
		assertEquals(before, Host.board());
		assertEquals(0, GameState.getScore());
		crushFirstGroup(false);
		String after = Host.board();
		// The joined rows index the cells from 0 to 79, so the index of the first dot is the
		// position of an empty cell.
		int empty = after.replace("\n", "").indexOf('.');
		host.tap("gridViewBubbles:" + empty);
		assertEquals(after, Host.board());
		assertNull(host.dialog());
	}

	@Test
	public void bubbleFallsPastAnEmptyCellNamedByAnyEqualString() {
		host.launch(GameActivity.class, level(GameMode.NORMAL_GAME, 1));
		String emptyRow = "........\n";
		// R is at 56, row 8 is empty, and B, B and G are at 72, 73 and 74.
		BoardRulesTest.setBoard(emptyRow.repeat(7) + "R.......\n" + emptyRow + "BBG.....\n");
		// An equal but separate String, so a check by identity would not treat this cell as empty.
		GameApplication.bubbles.get(64).setImageName(new String("empty"));
		host.tap("gridViewBubbles:72");
		// Crushing the Bs at 72 and 73 lets R fall to 72, and the emptied column 1 is closed by
		// moving G's column left, to 73.
		assertEquals(emptyRow.repeat(9) + "RG......\n", Host.board());
	}
}
