/*
 * Static lookups over fixed tables, plus pass-throughs to ProgressStore. The save methods take the
 * level, world and mode from GameState, so GameState must hold the current game before a result is
 * saved. Each font is loaded from assets on its first request and reused after that.
 */
package com.calnotia.crush.bubbles.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.m2factory.utils.RandomHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Level helpers: the bubble images, star labels, progress saves, game music and fonts.
 */
public class LevelHelper {

	/**
	 * getImageNames copies this table into a new list on every call, so a caller may change its
	 * list without touching the table.
	 */
	private static final String[] BUBBLE_IMAGES = { "bubble_red", "bubble_blue", "bubble_green",
			"bubble_yellow", "bubble_purple", "bubble_orange", "bubble_cyan", "bubble_magenta" };
	private static final String[] STARS_LABELS = { "no_stars", "one_star", "two_stars", "three_stars" };
	private static final int[] GAME_MUSIC = { R.raw.music_2, R.raw.music_3, R.raw.music_4 };
	private static Typeface arcenaFont;
	private static Typeface bolstboFont;

	public static ArrayList<String> getImageNames() {
		return new ArrayList<String>(Arrays.asList(BUBBLE_IMAGES));
	}

	/**
	 * The image name for 0 to 3 stars.
	 */
	public static String getStarsLabel(int stars) {
		// Any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return STARS_LABELS[stars];
	}

	public static int getLatestSolved(Context context, int world, GameMode mode) {
		return ProgressStore.getInstance(context).getLatestSolved(world, mode);
	}

	/**
	 * Saves the stars of the level, world and mode that GameState holds.
	 */
	public static void saveLevelStars(Activity activity, int stars) {
		ProgressStore.getInstance(activity).setStars(GameState.getLevel(), GameState.getGameMode(),
				GameState.getWorldNumber(), stars);
	}

	public static void saveLatestSolvedLevel(Activity activity, int level) {
		// The level argument is stored as given; only the world and mode come from GameState.
		ProgressStore.getInstance(activity).setLatestSolved(GameState.getWorldNumber(),
				GameState.getGameMode(), level);
	}

	public static int getMusicResId(int level) {
		// Cycles through the three tracks by level: level 4 gives 4 % 3 = 1, which picks the
		// second track.
		return GAME_MUSIC[level % GAME_MUSIC.length];
	}

	public static int getRandomMusicResId() {
		return GAME_MUSIC[RandomHelper.randomInt() % GAME_MUSIC.length];
	}

	public static Typeface loadArcenaFontSecondary(Context context) {
		if (arcenaFont == null) {
			arcenaFont = Typeface.createFromAsset(context.getAssets(), "fonts/Arcena.ttf");
		}
		return arcenaFont;
	}

	public static Typeface loadBolstboFont(Context context) {
		if (bolstboFont == null) {
			bolstboFont = Typeface.createFromAsset(context.getAssets(), "fonts/Bolstbo.ttf");
		}
		return bolstboFont;
	}
}
