/*
 * Checks the intents MainActivity and ChooseGameActivity send out of the app, collected in
 * Host.outside, and which prompt MainActivity shows for a stored run count.
 */
package com.calnotia.crush.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.calnotia.crush.bubbles.activities.MainActivity;
import com.m2factory.utils.BubbleStorage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing, the share and rate prompts, and the bubble sets. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndRateTest {

	/**
	 * The run count is written before launch, and a new Host starts with an empty stack and
	 * outside list.
	 */
	private Host start(int runCount) {
		RuntimeEnvironment.getApplication().getSharedPreferences("bubbles crush preference", 0).edit()
				.putInt("run time", runCount).commit();
		return new Host().launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	/**
	 * The chooser must wrap a send intent whose text ends with the store query for this package.
	 */
	private static void assertSharesStoreLink(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.calnotia.crush.bubbles"));
	}

	@Test
	public void shareOnMainAndChooseGameStartsTheChooser() {
		Host host = start(1);
		host.tap("imageViewShare");
		assertSharesStoreLink(host.outside.get(0));
		host.tap("imageViewPlay").tap("imageViewShare");
		assertSharesStoreLink(host.outside.get(1));
	}

	@Test
	public void runCountsBringShareOrRate() {
		String share = RuntimeEnvironment.getApplication().getString(R.string.dialog_share_title);
		String rate = RuntimeEnvironment.getApplication().getString(R.string.dialog_rate_title);
		// Worked table: runs 0, 5, 11 and 165 show the share prompt, 6 and 15 the rate prompt, and
		// 7 none.
		int[] runCounts = { 0, 5, 6, 11, 15, 165, 7 };
		String[] titles = { share, share, rate, share, rate, share, null };
		for (int i = 0; i < runCounts.length; i++) {
			Host host = start(runCounts[i]);
			AlertDialog dialog = (AlertDialog) host.dialog();
			assertEquals("run " + runCounts[i], titles[i], dialog == null ? null
					: shadowOf(dialog).getTitle().toString());
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Test
	public void shareAndRateButtonsWork() {
		Host host = start(0);
		// button1 and button2 are Android's own positive and negative dialog button ids, which
		// Host.find also looks up.
		host.tap("button1");
		assertSharesStoreLink(host.outside.get(0));
		host = start(6);
		host.tap("button1");
		// On the rate prompt the positive button opens the store page as a view intent.
		Intent store = host.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("?id=com.calnotia.crush.bubbles"));
		host = start(15);
		// The negative button on the rate prompt closes it and starts nothing.
		host.tap("button2");
		assertNull(host.dialog());
		assertTrue(host.outside.isEmpty());
	}

	@Test
	public void bubbleSetsAreFixedPerLevelOrDifferentAtRandom() {
		List<String> names = Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h");
		// The same seed must give the same order and keep every name.
		assertEquals(BubbleStorage.select(names, 42), BubbleStorage.select(names, 42));
		assertEquals(new HashSet<>(names), new HashSet<>(BubbleStorage.select(names, 42)));
		for (int n = 3; n <= 8; n++) {
			// Each pick of n from 3 to 8 must return n distinct names.
			assertEquals(n, new HashSet<>(BubbleStorage.pickRandom(names, n)).size());
		}
	}
}
