package com.calnotia.crush.bubbles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calnotia.crush.bubbles.activities.GameApplication;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the device's and Android's part for the start and the tests: launches activities, taps
 * views, lets the clock run, starts the activities that were started and finishes the ones that
 * finished, handing their results back.
 */
public class Host {

	private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final ArrayDeque<Integer> requestCodes = new ArrayDeque<>();
	/** Intents started for other apps (share chooser, store page). */
	public final List<Intent> outside = new ArrayList<>();

	public Host launch(Class<? extends Activity> activityClass, Intent intent) {
		stack.push(Robolectric.buildActivity(activityClass, intent).setup());
		requestCodes.push(-1);
		return settle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		Context owner = dialog.getContext();
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return owner == top() ? dialog : null;
	}

	/** A view id name, name:N for item N of a grid, or back. */
	public Host tap(String tap) {
		Activity top = top();
		Dialog dialog = dialog();
		if (tap.equals("back")) {
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				top.onBackPressed();
			}
			return settle();
		}
		String[] parts = tap.split(":");
		View root = dialog != null && find(dialog.getWindow().getDecorView(), parts[0]) != null
				? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
		View view = find(root, parts[0]);
		if (view == null) {
			throw new IllegalArgumentException("no view " + parts[0] + " on screen");
		}
		if (parts.length > 1) {
			GridView grid = (GridView) view;
			int position = Integer.parseInt(parts[1]);
			grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
		} else {
			view.performClick();
		}
		return settle();
	}

	private static View find(View root, String name) {
		for (String pkg : new String[] { "com.calnotia.crush.bubbles", "android" }) {
			int id = root.getResources().getIdentifier(name, "id", pkg);
			if (id != 0 && root.findViewById(id) != null && root.findViewById(id).isShown()) {
				return root.findViewById(id);
			}
		}
		return null;
	}

	/** Runs the clock for a few seconds, then starts and finishes activities as Android does. */
	public Host settle() {
		for (boolean changed = true; changed && !stack.isEmpty();) {
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			changed = false;
			ActivityController<? extends Activity> topController = stack.peek();
			ShadowActivity.IntentForResult started = shadowOf(topController.get()).getNextStartedActivityForResult();
			if (topController.get().isFinishing()) {
				Activity finished = topController.get();
				topController.pause();
				stack.pop();
				int requestCode = requestCodes.pop();
				if (!stack.isEmpty()) {
					if (requestCode >= 0) {
						shadowOf(stack.peek().get()).receiveResult(finished.getIntent(),
								shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
					}
					stack.peek().restart().resume();
				}
				topController.stop().destroy();
				changed = true;
			} else if (started != null) {
				Intent intent = started.intent;
				if (intent.getComponent() == null) {
					outside.add(intent);
				} else {
					topController.pause();
					try {
						Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName())
								.asSubclass(Activity.class);
						stack.push(Robolectric.buildActivity(next, intent).setup());
					} catch (ClassNotFoundException e) {
						throw new IllegalStateException(e);
					}
					requestCodes.push(started.requestCode);
					topController.stop();
				}
				changed = true;
			}
		}
		return this;
	}

	/** The board as 10 rows of 8 letters, '.' for empty, or null when no board is on screen. */
	public static String board() {
		if (GameApplication.bubbles.size() != 80) {
			return null;
		}
		StringBuilder rows = new StringBuilder();
		for (int position = 0; position < 80; position++) {
			String name = GameApplication.bubbles.get(position).getImageName();
			rows.append(name.equals("empty") ? '.' : Character.toUpperCase(name.charAt(7)));
			if (position % 8 == 7) {
				rows.append('\n');
			}
		}
		return rows.toString();
	}

	/** The texts and the clickable view ids on screen, the dialog's first when one shows. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		if (dialog() != null) {
			collect(dialog().getWindow().getDecorView(), texts);
		}
		if (top() != null) {
			collect(top().getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add("\"" + ((TextView) view).getText() + "\"");
		} else if (view.isClickable() && view.getId() > 0) {
			texts.add("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Here no frame advances a view's drawing time, so animations are moved to their end. */
	private static void endAnimations(View view) {
		if (view.getAnimation() != null) {
			view.getAnimation().setStartTime(-1000000);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Saves the screen, with the dialog centred over it when one shows. */
	public void screenshot(String path) throws Exception {
		View screen = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A first frame binds the animations that wait for one; the screen is taken as they end.
		screen.draw(canvas);
		endAnimations(screen);
		screen.draw(canvas);
		screen.draw(canvas);
		if (dialog() != null) {
			View window = dialog().getWindow().getDecorView();
			canvas.drawColor(Color.argb(150, 0, 0, 0));
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
