package com.calnotia.crush.bubbles;

import android.content.Intent;

import com.calnotia.crush.bubbles.activities.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -q test -Dtest=Start -Dtaps="imageViewPlay imageViewNormalLevels gridViewLevels:0"
 * launches MainActivity as the launcher does, then taps: a view id name clicks that view (in the
 * dialog on top if one shows), name:N clicks item N of that grid, back presses back. After the
 * launch and each tap it prints the screen and saves it as target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		new File("target/screens").mkdirs();
		Host host = new Host();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		host.launch(MainActivity.class, launcher);
		show(host, 0, "launch");
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		int step = 1;
		for (String tap : taps) {
			if (tap.isEmpty()) {
				continue;
			}
			if (host.top() == null) {
				System.out.println("the app is closed; " + tap + " not done");
				break;
			}
			host.tap(tap);
			show(host, step++, tap);
		}
	}

	private static void show(Host host, int step, String tap) throws Exception {
		System.out.println("== " + step + ": " + tap);
		if (host.top() == null) {
			System.out.println("the app is closed");
			return;
		}
		System.out.println("activity: " + host.top().getClass().getSimpleName());
		System.out.println("dialog: " + (host.dialog() != null ? "showing" : "none"));
		System.out.println("on screen: " + String.join(" ", host.texts()));
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		for (Intent intent : host.outside) {
			System.out.println("started outside the app: " + intent);
		}
		host.outside.clear();
		String board = Host.board();
		if (board != null && host.top().findViewById(R.id.gridViewBubbles) != null) {
			System.out.print(board);
		}
		String file = String.format("target/screens/%02d.png", step);
		host.screenshot(file);
		System.out.println("screen: " + file);
	}
}
