/*
 * Shows the level-mode game-over dialog with a main-screen button, which finishes the activity,
 * and a retry button, which calls GameActivity.startGame. An interstitial ad is requested and
 * shown first. If the game is already paused, show returns without a dialog; otherwise it sets the
 * pause flag and builds through DialogBuilder. The window fills the screen, and once laid out the
 * body and footer are offset by their measured heights so the buttons overlap the body. The
 * inherited configuration blocks the back button and outside taps.
 */
package com.calnotia.crush.bubbles.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.activities.GameActivity;
import com.calnotia.crush.bubbles.listeners.DialogDismissHandler;
import com.m2factory.ads.AdManager;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.LevelHelper;

public class GameOverDialog extends DialogSpec {

	public void show(final Activity activity){

		AdManager.getInstance().loadInterstitial(activity, AdManager.interstitialAdUnitId);
		AdManager.CloseListener closeListener = new AdManager.CloseListener() {
			public void onClose() {
			}
		};
		AdManager.getInstance().showInterstitial(closeListener);

		// Returns with no dialog when paused, but only after the ad above has been requested.
		if (GameState.isPaused()) {
			return;
		}

		GameState.setPaused(true);
		
		final Dialog dialog = DialogBuilder.build(this, activity);
		// Both buttons call cancel, which also dismisses, so this handler runs for either choice.
		dialog.setOnDismissListener(new DialogDismissHandler());

		final LinearLayout body = (LinearLayout) dialog.findViewById(R.id.linearLayoutGameOverDialogBody);
        final LinearLayout footer = (LinearLayout) dialog.findViewById(R.id.linearLayoutGameOverDialogFooter);

        ImageView goMain = (ImageView) dialog.findViewById(R.id.imageViewGameOverDialogGoMain);
        ImageView retry = (ImageView) dialog.findViewById(R.id.imageViewGameOverDialogRetry);
        
        TextView textView = (TextView) dialog.findViewById(R.id.textViewGameOverDialogMessage);
        textView.setTypeface(LevelHelper.loadArcenaFontSecondary(activity));
        
        DrawableCache.setStateImage(goMain, "go_main_normal", "go_main_pressed");
        DrawableCache.setStateImage(retry, "retry_normal", "retry_pressed");

        // Heights are unknown until layout, so the offsets are computed in a one-time layout
        // callback.
        footer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Once sizes are known, pad the body and pull the footer up so it overlaps the body
				footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// The listener is removed first; without that, the layout triggered by the changes
				// below would subtract the margin again.
				int footerHeigth = footer.getHeight();
				int bodyHeight = body.getHeight();
				// Integer three quarters of the footer height: a 160-pixel footer gives 80 + 40 =
				// 120 pixels of top and bottom padding.
				int topPadding = (footerHeigth / 2) + (footerHeigth / 4);
				body.setPadding(0, topPadding, 0, topPadding);
				
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) footer.getLayoutParams();
				
				// The margin drops by half the body plus half the footer: a 500-pixel body and a
				// 160-pixel footer lower it by 250 + 80 = 330. This requires the footer to sit in
				// a FrameLayout.
				lp.bottomMargin -= (bodyHeight / 2) + (footerHeigth / 2);
				
				footer.setLayoutParams(lp);
			}
		});
        
		goMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				activity.finish();
			}
		});
		
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the hosting activity to be a GameActivity.
				dialog.cancel();
				((GameActivity) activity).startGame();
			}
		});

		dialog.show();
	}

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_over;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.left_to_right_style;
    }

    @Override
    public int getThemeStyle() {
        return R.style.game_dialogs_theme;
    }

	@Override
	public int getSoundRes () {
		return R.raw.losing_sound;
	}
	
	@Override
	public int getWidth () {
		// MATCH_PARENT is non-zero, so DialogBuilder applies setLayout and the window fills its
		// parent.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public int getHeight () {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

}
