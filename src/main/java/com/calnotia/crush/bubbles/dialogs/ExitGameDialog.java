/*
 * Asks the player to confirm leaving: the true button finishes the activity, and the false button
 * gets a DialogCancelListener for this dialog. An interstitial ad is shown first, then show
 * returns early if the game is paused; otherwise it sets the pause flag before building. The
 * window fills the screen. After the first layout pass, the body is padded and the footer is
 * shifted up using their measured heights, so the buttons overlap the body.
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
import com.calnotia.crush.bubbles.listeners.DialogCancelListener;
import com.calnotia.crush.bubbles.listeners.DialogDismissHandler;
import com.m2factory.ads.AdManager;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.LevelHelper;

public class ExitGameDialog extends DialogSpec {

	public void show(final Activity activity){
        AdManager.getInstance().loadInterstitial(activity, AdManager.interstitialAdUnitId);
		AdManager.CloseListener closeListener = new AdManager.CloseListener() {
			public void onClose() {
			}
		};
		AdManager.getInstance().showInterstitial(closeListener);


        // The ad has already been requested above even when this returns.
        if (GameState.isPaused()){
	    	return;
	    }
		
		GameState.setPaused(true);
		
		final Dialog dialog = DialogBuilder.build(this, activity);
        // Cancel from either button also dismisses, so this handler runs for both.
        dialog.setOnDismissListener(new DialogDismissHandler());


        final LinearLayout body = (LinearLayout) dialog.findViewById(R.id.linearLayoutExitGameDialogBody);
        final LinearLayout footer = (LinearLayout) dialog.findViewById(R.id.linearLayoutExitGameDialogFooter);
        ImageView quit = (ImageView) dialog.findViewById(R.id.imageViewExitDialogTrue);
        ImageView play = (ImageView) dialog.findViewById(R.id.imageViewExitDialogFalse);
        TextView exit = (TextView) dialog.findViewById(R.id.textViewExitGameDialogMessage);
        exit.setTypeface(LevelHelper.loadArcenaFontSecondary(activity));
        
        DrawableCache.setStateImage(quit, "true_normal", "true_pressed");
        DrawableCache.setStateImage(play, "false_normal", "false_pressed");
        
        // View heights are zero until layout has run, so the offsets are computed in a layout
        // callback.
        footer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				
				// Once sizes are known, pad the body and pull the footer up so it overlaps the body
				footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// The listener was removed just above, so this runs once. The padding and margin
				// changes trigger another layout, which would otherwise subtract the margin again.
				int footerHeigth = footer.getHeight();
				int bodyHeight = body.getHeight();
				// Three quarters of the footer height, using integer division: a 200-pixel footer
				// gives 100 + 50 = 150 pixels, top and bottom.
				int topPadding = (footerHeigth / 2) + (footerHeigth / 4);
				body.setPadding(0, topPadding, 0, topPadding);
				
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) footer.getLayoutParams();
				
				// Pulls the footer up by half the body plus half the footer: a 600-pixel body and
				// a 200-pixel footer lower the bottom margin by 400. The cast above requires the
				// footer's parent to be a FrameLayout.
				lp.bottomMargin -= (bodyHeight / 2) + (footerHeigth / 2);
				
				footer.setLayoutParams(lp);
			}
		});
	
        play.setOnClickListener(new DialogCancelListener(dialog));

        quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Cancel runs first so the dialog's dismissal handling happens before the activity
				// finishes.
				activity.finish();
			}
		});
        
        dialog.show();
	}

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_exit_game;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.exit_dialog_style;
    }

    @Override
    public int getThemeStyle() {
        return R.style.game_dialogs_theme;
    }

	@Override
	public int getSoundRes () {
		return R.raw.play_sound;
	}
	
	@Override
	public int getWidth () {
		// MATCH_PARENT is non-zero in both dimensions, so DialogBuilder sizes the window to fill
		// its parent.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public int getHeight () {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

}
