package com.calnotia.crush.bubbles.enums;

/**
 * 
 * This enumeration stores the 3 game modes
 *
 */
public enum GameMode {
	/**
	 * Selects the level asset folder; CLASSIC_GAME reads straight from the base "levels/" folder.
	 */
	NORMAL_GAME,
	GRAVITY_GAME,
	CLASSIC_GAME
}
