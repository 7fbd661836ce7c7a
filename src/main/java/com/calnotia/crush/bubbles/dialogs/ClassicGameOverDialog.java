/*
 * Shows the classic-mode game-over dialog with the final score. The back button finishes the
 * activity, and the retry button restarts through ClassicGameActivity.initGame. An interstitial ad
 * is requested and shown first, then show returns early if the game is already paused, so a repeat
 * call while paused shows only the ad. The inherited configuration makes the dialog non-cancelable
 * by the back button or outside taps, which leaves the two buttons as the only way out.
 */
package com.calnotia.crush.bubbles.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.activities.ClassicGameActivity;
import com.m2factory.ads.AdManager;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.LevelHelper;
import com.calnotia.crush.bubbles.listeners.DialogDismissHandler;

public class ClassicGameOverDialog extends DialogSpec {

	public void show(final Activity activity) {
        // The ad is requested on every call, even when the pause check below returns without a
        // dialog.
        AdManager.getInstance().loadInterstitial(activity, AdManager.interstitialAdUnitId);
		AdManager.CloseListener closeListener = new AdManager.CloseListener() {
            public void onClose() {
            }
        };
        AdManager.getInstance().showInterstitial(closeListener);

		// Returns without building anything when the pause flag is already set. Setting the flag
		// just below makes any later call return here too.
		if (GameState.isPaused()) {
			return;
		}
		
		GameState.setPaused(true);		
		
		final Dialog dialog = DialogBuilder.build(this, activity);
		// Both buttons call cancel, and Dialog.cancel also dismisses, so this handler runs for
		// either choice.
		dialog.setOnDismissListener(new DialogDismissHandler());
		
		TextView textView = (TextView) dialog.findViewById(R.id.textViewGameOverClassicDialogMessage);
		textView.setTypeface(LevelHelper.loadArcenaFontSecondary(activity));
		
		ImageView back = (ImageView) dialog.findViewById(R.id.imageViewGameOverClassicDialogBack);
		ImageView retry = (ImageView) dialog.findViewById(R.id.imageViewGameOverClassicDialogRetry);
		
		DrawableCache.setStateImage(back, "back_normal", "back_pressed");
		DrawableCache.setStateImage(retry, "retry_normal", "retry_pressed");
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				activity.finish();
			}
		});
		
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the hosting activity to be a ClassicGameActivity.
				dialog.cancel();
				((ClassicGameActivity) activity).initGame();
			}
		});
		
		// The score is turned into a string and substituted into the localized message template.
		String message = String.format(activity.getResources().getString(R.string.dialog_gameover_classic_message), 
				String.valueOf(GameState.getScore()));
		textView.setText(message);
		
		dialog.show();
	}

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_over_classic;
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
	public int getSoundRes () {
		return R.raw.win_sound;
	}

}
