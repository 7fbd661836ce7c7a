/*
 * Shows the level-complete dialog. It rates the score as one to three stars against the current
 * level's thresholds, saves that rating and the solved level, and offers next-level, retry and
 * main-screen buttons. The ad from initAds comes first. As in the other game dialogs, a paused
 * game makes show return before anything is built or saved. On the final level, the next button is
 * disabled and its listener cleared.
 */
package com.calnotia.crush.bubbles.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.activities.GameActivity;
import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.listeners.DialogDismissHandler;
import com.m2factory.ads.AdManager;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.LevelData;
import com.calnotia.crush.bubbles.game.LevelHelper;

public class WinLevelDialog extends DialogSpec {

	public void show(final Activity activity) {
		// Runs before the pause check, so the ad is requested even when no dialog follows.
		initAds(activity);
		
		if (GameState.isPaused()) {
			return;
		}
		
		GameState.setPaused(true);
		
		final Dialog dialog = DialogBuilder.build(this, activity);
		// Every button calls cancel, which also dismisses, so this handler runs on each exit.
		dialog.setOnDismissListener(new DialogDismissHandler());
		
        TextView textView = (TextView) dialog.findViewById(R.id.textViewWinLevelDialogMessage);
        textView.setTypeface(LevelHelper.loadArcenaFontSecondary(activity));
		
        ImageView next = (ImageView) dialog.findViewById(R.id.imageViewWinDialogNextLevel);
        ImageView retry = (ImageView) dialog.findViewById(R.id.imageViewWinDialogRetry);
        ImageView goMain = (ImageView) dialog.findViewById(R.id.imageViewWinDialogGoMain);
        
        DrawableCache.setStateImage(goMain, "go_main_normal", "go_main_pressed");
        DrawableCache.setStateImage(retry, "retry_normal", "retry_pressed");
        DrawableCache.setStateImage(next, "next_level_normal", "next_level_pressed");
        
        ImageView stars = (ImageView) dialog.findViewById(R.id.imageViewWinLevelDialogStars);
        LevelData levelData = GameApplication.getInstance(activity).getLevel();
        int score = GameState.getScore();
        int starsNumber;
        
        // Thresholds are checked from highest down, and any score below the two-star mark still
        // gets one star. With thresholds of 5000 and 3000, a score of 4000 gives two stars.
        if (score >= levelData.getThreeStarsScore()) {
        	starsNumber = 3;
        } else if (score >= levelData.getTwoStarsScore()) {
        	starsNumber = 2;
        } else {
            starsNumber = 1;
        }
        String starsLabel = LevelHelper.getStarsLabel(starsNumber);
        DrawableCache.setCachedImage(stars, starsLabel);
        // Stars and progress are saved as the dialog appears, before any button is pressed, so
        // they are kept whichever button the player picks.
        LevelHelper.saveLevelStars(activity, starsNumber);
        LevelHelper.saveLatestSolvedLevel(activity, GameState.getLevel());

        
        next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Writes the next level number into the activity's intent under "chosen level"
				// before startGame; level 12 writes 13. Retry skips this, so the extra keeps its
				// existing value.
				activity.getIntent().putExtra("chosen level", GameState.getLevel() + 1);
				((GameActivity) activity).startGame();
			}
		});
        
        retry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				((GameActivity) activity).startGame();
			}
		});
        
        goMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				activity.finish();
			}
		});
        
        // Runs after the listeners are attached, so clearing the listener here replaces the one
        // set above.
        if (isFinalLevel()) {
        	next.setEnabled(false);
        	DrawableCache.setCachedImage(next, "next_level_disabled");
        	next.setOnClickListener(null);
        }
        
        dialog.show();
	}
	
	/**
	 * Requests an interstitial and shows it with a close listener that does nothing.
	 */
	private void initAds (Activity activity) {
		AdManager.getInstance().loadInterstitial(activity, AdManager.interstitialAdUnitId);
		AdManager.CloseListener closeListener = new AdManager.CloseListener() {
			public void onClose() {
			}
		};
		AdManager.getInstance().showInterstitial(closeListener);
	}

	private boolean isFinalLevel() {
		// True only at level 300 when the mode is NORMAL_GAME or GRAVITY_GAME; in any other mode
		// the next button stays enabled.
		return (GameState.getLevel() == 300 && GameState.getGameMode() == GameMode.NORMAL_GAME)
			|| (GameState.getLevel() == 300 && GameState.getGameMode() == GameMode.GRAVITY_GAME);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_win_level;
	}

	@Override
	public int getAnimationStyle() {
		return R.style.win_dialog_style;
	}

	@Override
	public int getThemeStyle () {
		return R.style.game_dialogs_theme;
	}

	@Override
	public int getSoundRes() {
		return R.raw.win_sound;
	}

}
