package com.calnotia.crush.bubbles.game;

import java.util.Map;

/**
 * One level as LevelLoader reads it: its id, number, scores and the image index of each cell.
 */
public class LevelData {

	private final int levelId;
	private final int levelNumber;
	private final int threeStarsScore;
	private final int targetScore;
	private final int twoStarsScore;
	private final Map<Integer, Integer> colors;

	/**
	 * @param threeStarsScore the score that earns three stars
	 * @param targetScore the score that wins the level
	 * @param twoStarsScore the score that earns two stars
	 * @param colors the image index of each cell position
	 */
	public LevelData(int levelId, int levelNumber, int threeStarsScore, int targetScore, int twoStarsScore,
			Map<Integer, Integer> colors) {
		this.levelId = levelId;
		this.levelNumber = levelNumber;
		this.threeStarsScore = threeStarsScore;
		this.targetScore = targetScore;
		this.twoStarsScore = twoStarsScore;
		this.colors = colors;
	}

	public int getLevelId() {
		return levelId;
	}

	public int getColorIndex(int position) {
		return colors.get(position);
	}

	public int getTargetScore() {
		return targetScore;
	}

	public int getThreeStarsScore() {
		return threeStarsScore;
	}

	public int getTwoStarsScore() {
		return twoStarsScore;
	}
}
