/*
 * Reads and writes whole numbers under text keys built from mode, world and level. putInt turns
 * each value to text, passes it through SecureStore's encryptString and saves it with PrefsStore
 * under one preferences name; getInt reverses those steps.
 */
package com.calnotia.crush.bubbles.game;

import android.content.Context;

import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.util.PrefsStore;
import com.calnotia.crush.bubbles.util.SecureStore;

/**
 * Stars, the latest solved level and the classic high scores, kept in SharedPreferences with
 * each value hidden by SecureStore.
 */
public class ProgressStore {

	private static final String PREFS_NAME = "bubbles crush progress";
	private static ProgressStore instance;
	private Context context;

	private ProgressStore() {
	}

	/**
	 * There is one shared instance, and each call swaps in the given context, so later reads and
	 * writes use the context from the most recent getInstance.
	 */
	public static ProgressStore getInstance(Context context) {
		if (instance == null) {
			instance = new ProgressStore();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * The stars of a 1-based level; 0 for a level never won.
	 */
	public int getStars(int level, GameMode mode, int world) {
		// Key example: mode NORMAL_GAME, world 1 and level 3 give the key "stars NORMAL_GAME 1 3".
		return getInt("stars " + mode.name() + " " + world + " " + level);
	}

	public void setStars(int level, GameMode mode, int world, int stars) {
		putInt("stars " + mode.name() + " " + world + " " + level, stars);
	}

	public int getLatestSolved(int world, GameMode mode) {
		return getInt("latest solved " + mode.name() + " " + world);
	}

	public void setLatestSolved(int world, GameMode mode, int level) {
		putInt("latest solved " + mode.name() + " " + world, level);
	}

	public int getHighScore(int bubbles) {
		return getInt("high score " + bubbles);
	}

	public void setHighScore(int bubbles, int score) {
		putInt("high score " + bubbles, score);
	}

	private int getInt(String key) {
		String hidden = PrefsStore.getInstance(PREFS_NAME, context).getString(key, null);
		// A key that was never written gives 0, and so does a value that decryptString returns as
		// null.
		if (hidden == null) {
			return 0;
		}
		String value = SecureStore.getInstance(context).decryptString(hidden);
		return value == null ? 0 : Integer.parseInt(value);
	}

	private void putInt(String key, int value) {
		String hidden = SecureStore.getInstance(context).encryptString(String.valueOf(value));
		PrefsStore.getInstance(PREFS_NAME, context).putString(key, hidden);
	}
}
