/*
 * Holds process-wide game state in static fields: the current level, and the 80-slot map of grid
 * cells that GameActivity fills and reads by position. It also wraps one private preferences file
 * that stores the run count and the installed version code. getInstance keeps a single object but
 * swaps in the caller's context on each call, and every preference method uses that latest
 * context. The run count read by showRatingOrShare decides whether the share dialog, the rate
 * dialog or neither appears.
 */
package com.calnotia.crush.bubbles.activities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.game.GridCell;
import com.calnotia.crush.bubbles.game.LevelData;
import com.m2factory.helpers.RatingManager;
import com.m2factory.helpers.ShareHelper;

/* Singleton managing global game state — level, bubbles, ratings
 *
 * - Maintains current level and bubble grid
 * - Tracks run count for the rate and share prompts
 * - Saves the installed version code
 */
public class GameApplication extends Application {

	private Context mContext;
	private static LevelData currentLevel;
	/**
	 * Keyed by grid position 0 to 79; 80 is only the starting capacity.
	 */
	public static final SparseArray<GridCell> bubbles = new SparseArray<GridCell>(80);
	private static GameApplication instance;

	private GameApplication(Context context) {
		mContext = context;
	}

	public static GameApplication getInstance(Context context) {
		if (instance == null) {
			instance = new GameApplication(context);
		} else {
			// Each call replaces the stored context, so preference reads and dialogs use whichever
			// caller came last.
			instance.mContext = context;
		}
		return instance;
	}

	public void setLevel(LevelData level) {
		currentLevel = level;
	}

	public LevelData getLevel() {
		return currentLevel;
	}

	public void incrementRunCount() {
		SharedPreferences preference = mContext.getSharedPreferences("bubbles crush preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("run time", getRunCount() + 1);
		// commit writes synchronously, so a getRunCount right after sees the new value.
		editor.commit();
	}

	public void showRatingOrShare() {
		SharedPreferences preference = mContext.getSharedPreferences("bubbles crush preference", Context.MODE_PRIVATE);
		int runCount = getRunCount();
		// Share is checked first, so it wins when both rules match: counts 0, 5, 11, 22 and 165
		// show sharing, 6, 15 and 30 show rating, and a count like 7 shows nothing.
		if (runCount == 5 || runCount % 11 == 0) {
			ShareHelper.getInstance().showShareDialog(mContext, mContext.getPackageName(), R.string.share,
                    R.string.close, R.drawable.share_img, R.string.dialog_share_title,
                    R.string.dialog_share_message, false);
		} else if (runCount == 6 || runCount % 15 == 0) {
			RatingManager.getInstance().showRateDialog(mContext, mContext.getPackageName(), R.string.rate, R.string.close,
					R.drawable.rate_img, R.string.dialog_rate_title, R.string.dialog_rate_message, false);
		}
	}

	public int getRunCount() {
		SharedPreferences preference = mContext.getSharedPreferences("bubbles crush preference", Context.MODE_PRIVATE);
		// Defaults to 0 before the first increment.
		return preference.getInt("run time", 0);
	}

	public void saveVersionCode() {
		SharedPreferences preference = mContext.getSharedPreferences("bubbles crush preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		PackageInfo pInfo = null;
		try {
			pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		editor.putInt("version code", pInfo.versionCode);
		editor.commit();
	}
}
