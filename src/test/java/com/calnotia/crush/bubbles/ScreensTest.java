/*
 * Walks the menus through Host taps and checks that each screen and dialog opens with its
 * controls, and that music and sound settings act and are kept. Before each test the music is
 * stopped, a run count is stored and the shadow media player is given a provider. For every data
 * source it is asked about, the provider appends the matching raw resource name to played. The
 * sound tests then read what was played, and in what order, from that list.
 */
package com.calnotia.crush.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import com.calnotia.crush.bubbles.activities.AboutActivity;
import com.calnotia.crush.bubbles.activities.ChooseGameActivity;
import com.calnotia.crush.bubbles.activities.ChooseLevelActivity;
import com.calnotia.crush.bubbles.activities.ClassicGameActivity;
import com.calnotia.crush.bubbles.activities.ExitActivity;
import com.calnotia.crush.bubbles.activities.GameActivity;
import com.calnotia.crush.bubbles.activities.MainActivity;
import com.calnotia.crush.bubbles.game.SoundManager;
import com.calnotia.crush.bubbles.util.SoundPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The screens open through their buttons; music and sound toggle and are kept. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * New per test, like the played list below.
	 */
	private final Host host = new Host();
	/** The resource names of the sounds that were played, in order. */
	private final List<String> played = new ArrayList<>();

	@Before
	public void recordSounds() {
		// The music player is held statically by SoundManager, so one left over from an earlier
		// test would still be playing.
		SoundManager.stopMusic();
		Context context = RuntimeEnvironment.getApplication();
		// The run count is what ShareAndRateTest shows decides MainActivity's share and rate
		// prompts.
		context.getSharedPreferences("bubbles crush preference", 0).edit().putInt("run time", 1).commit();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			for (String name : new String[] { "play_sound", "music_1_circusi3", "music_2", "music_3", "music_4" }) {
				int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
				// Raw resources are played through android.resource URIs ending in the resource
				// id, so each candidate name is turned into that form and compared.
				if (source.equals(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id))) {
					played.add(name);
				}
			}
			// 600000 ms long with no preparation delay, so a track never completes during the 3
			// second settles.
			return new ShadowMediaPlayer.MediaInfo(600000, 0);
		});
	}

	@Test
	public void everyScreenAndDialogOpensWithItsControls() {
		host.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		assertNotNull(host.top().findViewById(R.id.imageViewAbout));
		host.tap("imageViewAbout");
		assertSame(AboutActivity.class, host.top().getClass());
		host.tap("back").tap("imageViewPlay");
		assertSame(ChooseGameActivity.class, host.top().getClass());
		host.tap("imageViewClassic");
		assertNotNull(host.dialog().findViewById(R.id.gridViewBubblesNumbersDialogNumbers));
		// Grid item 5 must lead to a classic board using 8 distinct letters.
		host.tap("gridViewBubblesNumbersDialogNumbers:5");
		assertSame(ClassicGameActivity.class, host.top().getClass());
		assertEquals(8, Host.board().replaceAll("[.\n]", "").chars().distinct().count());
		host.tap("back");
		assertNotNull(host.dialog().findViewById(R.id.imageViewExitDialogTrue));
		host.tap("imageViewExitDialogTrue").tap("imageViewGravityLevels");
		assertSame(ChooseLevelActivity.class, host.top().getClass());
		host.tap("gridViewLevels:0");
		assertSame(GameActivity.class, host.top().getClass());
		// After the exit dialog the grid is on top; backs go to the game chooser, then the main
		// screen, then ExitActivity.
		host.tap("back").tap("imageViewExitDialogTrue").tap("back").tap("back").tap("back");
		assertSame(ExitActivity.class, host.top().getClass());
		// The window height is worked out for the header, ad and footer alone: the buttons fit in it.
		View no = host.top().findViewById(R.id.image_view_no);
		int[] place = new int[2];
		no.getLocationInWindow(place);
		// The no button's bottom edge, in window coordinates, must lie within the window height
		// set in the layout params.
		assertTrue(place[1] + no.getHeight() <= host.top().getWindow().getAttributes().height);
		host.tap("image_view_no");
		assertSame(MainActivity.class, host.top().getClass());
		// Exit opens ExitActivity again and its exit button finishes the app, leaving the stack
		// empty.
		host.tap("imageViewExit").tap("image_view_exit");
		assertEquals(null, host.top());
	}

	/** Whether the music player is playing, read from SoundManager's player. */
	private static boolean musicPlaying() throws Exception {
		// The private static music field and its player field are opened by reflection; null music
		// counts as not playing.
		Field music = SoundManager.class.getDeclaredField("music");
		music.setAccessible(true);
		Field player = SoundPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		return music.get(null) != null && ((MediaPlayer) player.get(music.get(null))).isPlaying();
	}

	@Test
	public void musicToggleIsSavedAndReadBack() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("bubbles crush sound", 0);
		host.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(musicPlaying());
		host.tap("imageViewMusic");
		assertFalse(musicPlaying());
		assertFalse(prefs.getBoolean("music on", true));
		host.tap("imageViewPlay");
		// Moving to the game chooser must not restart music that was turned off.
		assertFalse(musicPlaying());
		host.tap("imageViewMusic");
		assertTrue(musicPlaying());
		assertTrue(prefs.getBoolean("music on", false));
		// The stored setting alone is changed, and music stopped, so a new launch must read it
		// back as off.
		prefs.edit().putBoolean("music on", false).commit();
		SoundManager.stopMusic();
		new Host().launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		assertFalse(musicPlaying());
	}

	@Test
	public void menuMusicGoesOnFromMenuToMenu() {
		host.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN)).tap("imageViewPlay").tap("imageViewNormalLevels");
		// Three menu screens start the menu track only once.
		assertEquals(1, played.stream().filter("music_1_circusi3"::equals).count());
		host.tap("gridViewLevels:0");
		// The game switches to a track other than the menu's.
		assertTrue(played.get(played.size() - 1).startsWith("music_"));
		assertFalse(played.get(played.size() - 1).equals("music_1_circusi3"));
	}

	@Test
	public void noEffectPlaysWhileSoundIsOff() {
		host.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN)).tap("imageViewPlay");
		assertTrue(played.contains("play_sound"));
		host.tap("imageViewSound");
		// Cleared after the toggle, so only sounds from the next taps are counted.
		played.clear();
		host.tap("imageViewNormalLevels");
		assertFalse(played.contains("play_sound"));
		host.tap("imageViewSound").tap("back");
		// Turning sound back on and pressing back must play no effect.
		assertTrue(played.isEmpty());
		host.tap("imageViewGravityLevels");
		assertTrue(played.contains("play_sound"));
	}

	@Test
	public void aboutLoadsItsPage() {
		host.launch(AboutActivity.class, new Intent());
		WebView page = host.top().findViewById(R.id.webViewAbout);
		assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
	}
}
