package com.calnotia.crush.bubbles.game;

import java.util.Map;

/**
 * One level as LevelLoader reads it: its id, number, scores and the image index of each cell.
 */
public class LevelData {

	private final int levelId;
	private final int levelNumber;
	private final int moveLimit;
	private final int targetScore;
	private final int timeLimit;
	private final Map<Integer, Integer> colors;

	/**
	 * @param moveLimit the score that earns three stars
	 * @param targetScore the score that wins the level
	 * @param timeLimit the score that earns two stars
	 * @param colors the image index of each cell position
	 */
	public LevelData(int levelId, int levelNumber, int moveLimit, int targetScore, int timeLimit,
			Map<Integer, Integer> colors) {
		this.levelId = levelId;
		this.levelNumber = levelNumber;
		this.moveLimit = moveLimit;
		this.targetScore = targetScore;
		this.timeLimit = timeLimit;
		this.colors = colors;
	}

	public int getLevelId() {
		return levelId;
	}

	public int getColorCount(int position) {
		return colors.get(position);
	}

	public int getTargetScore() {
		return targetScore;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public int getTimeLimit() {
		return timeLimit;
	}
}
