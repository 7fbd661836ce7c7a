/*
 * Every field is static, so all callers share one game. LevelHelper reads the level, world and
 * mode from here when it saves stars and progress.
 */
package com.calnotia.crush.bubbles.game;

import android.widget.TextView;

import com.calnotia.crush.bubbles.enums.GameMode;

/**
 * The running game's state: level, world, mode, score and whether a dialog pauses it.
 */
public class GameState {

	private static int level;
	private static int worldNumber;
	private static GameMode gameMode;
	private static int score;
	private static TextView scoreView;
	private static boolean paused;

	public static void setLevel(int levelNumber) {
		level = levelNumber;
	}

	public static int getLevel() {
		return level;
	}

	public static void setWorldNumber(int world) {
		worldNumber = world;
	}

	public static int getWorldNumber() {
		return worldNumber;
	}

	public static void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public static GameMode getGameMode() {
		return gameMode;
	}

	/**
	 * The score view shows the score from now on.
	 */
	public static void initScore(TextView view, int startScore) {
		scoreView = view;
		score = startScore;
		scoreView.setText(String.valueOf(score));
	}

	public static void addScore(int points) {
		// initScore must run first, because scoreView is null until then. The view is rewritten
		// after each addition, so adding 6 and then 12 points from zero shows 6 and then 18.
		score += points;
		scoreView.setText(String.valueOf(score));
	}

	public static int getScore() {
		return score;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static void setPaused(boolean isPaused) {
		paused = isPaused;
	}
}
