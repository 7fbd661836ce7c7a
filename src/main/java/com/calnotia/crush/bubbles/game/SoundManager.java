package com.calnotia.crush.bubbles.game;

import android.content.Context;
import android.widget.ImageView;

import com.calnotia.crush.bubbles.util.PrefsStore;
import com.calnotia.crush.bubbles.util.SoundPlayer;

/**
 * Plays the music and the sound effects, and keeps whether each is on.
 */
public class SoundManager {

	private static final String PREFS_NAME = "bubbles crush sound";
	private static final String MUSIC_KEY = "music on";
	private static final String SOUND_KEY = "sound on";

	private static boolean musicOn = true;
	private static boolean soundOn = true;
	private static SoundPlayer music;
	/**
	 * The track of the music player, 0 when there is none.
	 */
	private static int musicRes;

	public static void loadPreferences(Context context) {
		PrefsStore prefs = PrefsStore.getInstance(PREFS_NAME, context);
		musicOn = prefs.getBoolean(MUSIC_KEY, true);
		soundOn = prefs.getBoolean(SOUND_KEY, true);
	}

	/**
	 * Starts the track; the same track already playing goes on.
	 */
	public static void playMusic(Context context, int res, boolean looping) {
		if (music == null || musicRes != res) {
			releaseMusic();
			music = new SoundPlayer(context.getApplicationContext(), res, looping, null);
			musicRes = res;
		}
		if (musicOn) {
			music.setPlaying(true);
		}
	}

	public static void stopMusic() {
		releaseMusic();
		resetMusic();
	}

	public static void pauseMusic() {
		if (music != null) {
			music.pause();
		}
	}

	public static void resumeMusic() {
		if (music != null && musicOn) {
			music.setPlaying(true);
		}
	}

	public static void releaseMusic() {
		if (music != null) {
			music.release();
			music = null;
		}
	}

	/**
	 * Forgets the track, so the next playMusic starts it anew.
	 */
	public static void resetMusic() {
		musicRes = 0;
	}

	public static void toggleMusic(ImageView musicButton) {
		musicOn = !musicOn;
		PrefsStore.getInstance(PREFS_NAME, musicButton.getContext()).putBoolean(MUSIC_KEY, musicOn);
		if (musicOn) {
			resumeMusic();
		} else {
			pauseMusic();
		}
		updateButtons(musicButton, null);
	}

	public static void toggleSound(ImageView soundButton) {
		soundOn = !soundOn;
		PrefsStore.getInstance(PREFS_NAME, soundButton.getContext()).putBoolean(SOUND_KEY, soundOn);
		updateButtons(null, soundButton);
	}

	/**
	 * Shows the on or off icon of each button given; either may be null.
	 */
	public static void updateButtons(ImageView musicButton, ImageView soundButton) {
		if (musicButton != null) {
			DrawableCache.setCachedImage(musicButton, musicOn ? "music_on" : "music_off");
		}
		if (soundButton != null) {
			DrawableCache.setCachedImage(soundButton, soundOn ? "sound_on" : "sound_off");
		}
	}

	public static void playSoundEffect(Context context, int res) {
		if (soundOn) {
			new SoundPlayer(context, res, false, SoundPlayer.releaseOnCompletion).setPlaying(true);
		}
	}
}
