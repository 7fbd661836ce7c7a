/*
 * Drives the level grid and the game activities through Host taps and checks what ProgressStore,
 * GameState and the shared bubble list hold afterwards. Each test gets a new Host, so its activity
 * stack and outside list start empty. Host.settle runs after every tap, so dialogs and started
 * activities are in place before the asserts. Games are ended in one of three ways: greedy play, a
 * board cut down to one pair, or a direct onNoMovesLeft call after setting the score.
 */
package com.calnotia.crush.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.calnotia.crush.bubbles.activities.ChooseLevelActivity;
import com.calnotia.crush.bubbles.activities.ClassicGameActivity;
import com.calnotia.crush.bubbles.activities.GameActivity;
import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.game.BoardRulesTest;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.LevelData;
import com.calnotia.crush.bubbles.game.LevelHelper;
import com.calnotia.crush.bubbles.game.ProgressStore;
import com.calnotia.crush.bubbles.logic.LevelLoader;
import com.calnotia.crush.bubbles.logic.MatchFinder;
import com.m2factory.utils.BubbleStorage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Level grid, wins, losses, stars, progress and the classic game's end. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	/**
	 * JUnit builds a new test instance per method, so each test starts with a new Host.
	 */
	private final Host host = new Host();

	/**
	 * Fetched from the application each time; stars, latest solved level and classic high scores
	 * are all read through it.
	 */
	private ProgressStore store() {
		return ProgressStore.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * The mode reaches ChooseLevelActivity as its enum name under the "chosen game" extra.
	 */
	private Host levelGrid(GameMode mode) {
		return host.launch(ChooseLevelActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ChooseLevelActivity.class).putExtra("chosen game", mode.name()));
	}

	/** Taps the largest group until no move is left. */
	private void playGreedily() {
		// A paused game or a showing dialog is how the end of a game appears here; each pass makes
		// one tap, which Host.tap settles before the next check.
		while (GameState.isPaused() == false && host.dialog() == null) {
			int best = -1;
			// Starting at 1 means only a group of two or more bubbles counts as a move.
			int bestSize = 1;
			// The board has 10 rows of 8, so cell = row * 8 + column, 0 to 79.
			for (int position = 0; position < 80; position++) {
				if (!GameApplication.bubbles.get(position).getImageName().equals("empty")) {
					int size = MatchFinder.findMatches(GameApplication.bubbles.get(position)).size();
					// The strict comparison keeps the lowest position among groups of equal size.
					if (size > bestSize) {
						best = position;
						bestSize = size;
					}
				}
			}
			host.tap("gridViewBubbles:" + best);
		}
	}

	/** Leaves one pair on the board and crushes it. */
	private void crushLastPair() {
		// Nine empty rows and then "RR......", so the pair sits at cells 72 and 73 (row 9 is 9 * 8
		// = 72); tapping 72 clears the board and ends the game.
		BoardRulesTest.setBoard("........\n".repeat(9) + "RR......\n");
		host.tap("gridViewBubbles:72");
	}

	@Test
	public void gridShowsLevelsOpensTheFirstAndLocksTheRest() {
		levelGrid(GameMode.NORMAL_GAME);
		GridView grid = host.top().findViewById(R.id.gridViewLevels);
		assertEquals(300, grid.getAdapter().getCount());
		// Position 1 is level 2, locked in a new store, so only the locked toast shows and the
		// grid stays on top.
		host.tap("gridViewLevels:1");
		assertEquals(host.top().getString(R.string.locked), ShadowToast.getTextOfLatestToast());
		assertSame(ChooseLevelActivity.class, host.top().getClass());
		host.tap("gridViewLevels:0");
		assertSame(GameActivity.class, host.top().getClass());
		assertEquals(host.top().getString(R.string.level) + " 1",
				((TextView) host.top().findViewById(R.id.textViewLevelNumber)).getText().toString());
		LevelData level = GameApplication.getInstance(host.top()).getLevel();
		assertEquals(String.valueOf(level.getTargetScore()),
				((TextView) host.top().findViewById(R.id.textViewTargetScore)).getText().toString());
		// Each cell's colour index picks an image from the names BubbleStorage.select orders for
		// this level id, so the board must match the level file cell by cell.
		List<String> images = BubbleStorage.select(LevelHelper.getImageNames(), level.getLevelId());
		for (int cell = 0; cell < 80; cell++) {
			assertEquals(images.get(level.getColorIndex(cell)), GameApplication.bubbles.get(cell).getImageName());
		}
	}

	@Test
	public void winSavesStarsOpensTheNextLevelAndNextPlaysIt() {
		host.launch(GameActivity.class, GameTest.level(GameMode.NORMAL_GAME, 1));
		playGreedily();
		// Greedy play on level 1 reaches the target, so the dialog that shows is the win dialog.
		assertTrue(GameState.getScore() >= GameApplication.getInstance(host.top()).getLevel().getTargetScore());
		assertNotNull(host.dialog().findViewById(R.id.imageViewWinDialogNextLevel));
		assertTrue(store().getStars(1, GameMode.NORMAL_GAME, 1) >= 1);
		// Latest solved 1 is what unlocks grid position 1 later in this test.
		assertEquals(1, store().getLatestSolved(1, GameMode.NORMAL_GAME));
		host.tap("imageViewWinDialogNextLevel");
		assertNull(host.dialog());
		assertEquals(2, GameState.getLevel());
		assertEquals(0, GameState.getScore());
		// The level 2 board is saved so that replay, after one move, can be checked to restore it
		// and a score of 0.
		String layout = Host.board();
		host.tap("gridViewBubbles:" + GameTest.findGroup(false)).tap("imageViewReplay");
		assertEquals(2, GameState.getLevel());
		assertEquals(0, GameState.getScore());
		assertEquals(layout, Host.board());
		// Back shows the exit dialog and yes finishes the game; the grid launched next must now
		// open level 2 rather than toast.
		host.tap("back").tap("imageViewExitDialogTrue");
		levelGrid(GameMode.NORMAL_GAME).tap("gridViewLevels:1");
		assertEquals(2, GameState.getLevel());
		assertSame(GameActivity.class, host.top().getClass());
	}

	@Test
	public void starsFollowTheThreeScores() {
		host.launch(GameActivity.class, GameTest.level(GameMode.GRAVITY_GAME, 7));
		LevelData level = GameApplication.getInstance(host.top()).getLevel();
		// Each pass ends the game at exactly one threshold, since retry resets the score to 0; a
		// score equal to a threshold must earn its stars, e.g. the second pass scores the two-star
		// score and expects 2.
		int[] scores = { level.getTargetScore(), level.getTwoStarsScore(), level.getThreeStarsScore() };
		int[] stars = { 1, 2, 3 };
		for (int i = 0; i < scores.length; i++) {
			GameState.addScore(scores[i]);
			((GameActivity) host.top()).onNoMovesLeft();
			host.settle();
			assertEquals(stars[i], store().getStars(7, GameMode.GRAVITY_GAME, 1));
			host.tap("imageViewWinDialogRetry");
			assertEquals(0, GameState.getScore());
		}
	}

	@Test
	public void lastLevelHasNoNext() {
		// Level 300 is the last of the grid's 300, so the win dialog's next button is disabled.
		host.launch(GameActivity.class, GameTest.level(GameMode.NORMAL_GAME, 300));
		GameState.addScore(GameApplication.getInstance(host.top()).getLevel().getTargetScore());
		((GameActivity) host.top()).onNoMovesLeft();
		host.settle();
		assertFalse(host.dialog().findViewById(R.id.imageViewWinDialogNextLevel).isEnabled());
		host.tap("imageViewWinDialogGoMain");
		// Main finishes the only activity launched, leaving the stack empty.
		assertNull(host.top());
	}

	@Test
	public void lossShowsGameOverWhoseRetryAndMainWork() {
		host.launch(GameActivity.class, GameTest.level(GameMode.NORMAL_GAME, 1));
		String layout = Host.board();
		// Two bubbles fall short of level 1's target, so the game over dialog shows and no stars
		// are stored.
		crushLastPair();
		assertNotNull(host.dialog().findViewById(R.id.imageViewGameOverDialogRetry));
		assertEquals(0, store().getStars(1, GameMode.NORMAL_GAME, 1));
		host.tap("imageViewGameOverDialogRetry");
		assertNull(host.dialog());
		// Retry must restore the file's layout, saved before crushLastPair replaced the board.
		assertEquals(layout, Host.board());
		assertEquals(0, GameState.getScore());
		crushLastPair();
		host.tap("imageViewGameOverDialogGoMain");
		assertNull(host.top());
	}

	@Test
	public void backOpensExitDialogWhoseNoPlaysOnAndYesLeaves() {
		host.launch(GameActivity.class, GameTest.level(GameMode.NORMAL_GAME, 1));
		host.tap("back");
		assertNotNull(host.dialog().findViewById(R.id.imageViewExitDialogFalse));
		host.tap("imageViewExitDialogFalse");
		assertNull(host.dialog());
		// No must dismiss the dialog and resume the game.
		assertFalse(GameState.isPaused());
		host.tap("back").tap("imageViewExitDialogTrue");
		assertNull(host.top());
	}

	@Test
	public void classicEndShowsScoreKeepsABeatenHighScoreAndRetries() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassicGameActivity.class)
				.putExtra("chosen game", GameMode.CLASSIC_GAME.name()).putExtra("chosen bubbles number", 6);
		host.launch(ClassicGameActivity.class, intent);
		// A high score of 1 is set after launch; a crushed pair scores 2, so it is beaten and
		// replaced.
		store().setHighScore(6, 1);
		crushLastPair();
		TextView message = host.dialog().findViewById(R.id.textViewGameOverClassicDialogMessage);
		assertTrue(message.getText().toString().contains("2"));
		assertEquals(2, store().getHighScore(6));
		host.tap("imageViewGameOverClassicDialogRetry");
		assertEquals(0, GameState.getScore());
		// Removing dots and newlines leaves one letter per filled cell; all 80 cells must be
		// refilled.
		assertEquals(80, Host.board().replaceAll("[.\n]", "").length());
		// A high score of 5 is above the pair's 2, so it must stay.
		store().setHighScore(6, 5);
		crushLastPair();
		assertEquals(5, store().getHighScore(6));
		host.tap("imageViewGameOverClassicDialogBack");
		assertNull(host.top());
	}

	@Test
	public void firstAndLastLevelFilesOfEachModeLoad() {
		for (GameMode mode : new GameMode[] { GameMode.NORMAL_GAME, GameMode.GRAVITY_GAME }) {
			for (int number : new int[] { 1, 300 }) {
				// Cleared first, so a level left from an earlier pass can't satisfy the asserts.
				GameApplication.getInstance(RuntimeEnvironment.getApplication()).setLevel(null);
				LevelLoader.getInstance(RuntimeEnvironment.getApplication()).loadLevel(1, number, mode);
				LevelData level = GameApplication.getInstance(RuntimeEnvironment.getApplication()).getLevel();
				// Gravity level ids are offset by 1000, e.g. gravity level 300 has id 1300.
				assertEquals(mode == GameMode.NORMAL_GAME ? number : 1000 + number, level.getLevelId());
				assertTrue(level.getTargetScore() <= level.getTwoStarsScore() && level.getTwoStarsScore() <= level.getThreeStarsScore());
				for (int cell = 0; cell < 80; cell++) {
					// Every colour index must pick one of the 8 image names.
					assertTrue(level.getColorIndex(cell) < 8);
				}
			}
		}
	}
}
