/*
 * Drives the start screen. On creation it shows any due share or rate dialog, counts the launch,
 * stores the version code, loads the sound settings, and lays out the menu scaled to the screen.
 * onStart restarts the menu music and the button animations each time the screen becomes visible.
 * The running flag lets onStop stop the music except after Play is pressed. Exit, from the button
 * or from back, goes through ExitActivity and finishes this screen only if that result asks for
 * it.
 */
package com.calnotia.crush.bubbles.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.SoundManager;
import com.calnotia.crush.bubbles.util.ScreenMetrics;
import com.m2factory.ads.AdManager;
import com.m2factory.helpers.NetworkUtil;
import com.m2factory.helpers.RatingManager;
import com.m2factory.helpers.ShareHelper;

public class MainActivity extends Activity implements View.OnClickListener {

	private ImageView playButton;
	private ImageView exitButton;
	private ImageView shareButton;
	private ImageView musicButton;
	private ImageView aboutButton;
	private ImageView balloonView;
	private boolean running;
	/**
	 * Static, so it stays set across recreations of this activity for the life of the process.
	 */
	private static boolean ratePromptShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdManager.getInstance().initActivity(this);
		AdManager.getInstance().loadAds(this);
		setContentView(R.layout.activity_main);

		// The dialogs are picked from the count before this launch is added, so the fifth launch
		// sees 4 and the share dialog for count 5 comes on the sixth.
		GameApplication.getInstance(this).showRatingOrShare();
		GameApplication.getInstance(this).incrementRunCount();
		GameApplication.getInstance(this).saveVersionCode();
		SoundManager.loadPreferences(this);
		initViews();
		// Read after the increment, so this count includes the current launch, unlike the one used
		// by showRatingOrShare.
		int runCount = GameApplication.getInstance(this).getRunCount();

		// Promotes another app once per process on selected run counts
		if (NetworkUtil.isConnected(this) && !ratePromptShown
				&& (runCount == 5 || runCount == 15 || runCount == 25)) {
			ratePromptShown = true;
			RatingManager.getInstance().promoteApp(this, "com.mana.puzzle.blockbuliding1010");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SoundManager.updateButtons(musicButton, null);
		SoundManager.playMusic(this, R.raw.music_1_circusi3, false);
		startAnimations();
		running = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (running) {
			SoundManager.stopMusic();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundManager.releaseMusic();
		SoundManager.resetMusic();
	}

	private void initViews() {
		playButton = (ImageView) findViewById(R.id.imageViewPlay);
		exitButton = (ImageView) findViewById(R.id.imageViewExit);
		shareButton = (ImageView) findViewById(R.id.imageViewShare);
		musicButton = (ImageView) findViewById(R.id.imageViewMusic);
		aboutButton = (ImageView) findViewById(R.id.imageViewAbout);
		balloonView = (ImageView) findViewById(R.id.imageViewBallon);

		playButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);

		setupButtonImages();
		// Runs in onCreate, before the first layout pass, so the changed params take effect when
		// the screen is first drawn.
		scaleLayout();
		setupBackground();
	}

	private void setupButtonImages() {
		DrawableCache.setStateImage(playButton, "play_normal", "play_pressed");
		DrawableCache.setStateImage(exitButton, "exit_normal", "exit_pressed");
		DrawableCache.setStateImage(shareButton, "share_game_normal", "share_game_pressed");
		DrawableCache.setStateImage(aboutButton, "about_normal", "about_pressed");
	}

	private void setupBackground() {
		DrawableCache.setCachedBackground(findViewById(R.id.frameLayoutMainActivityLayout),
				"main_activity_bg", "all_backgrounds");
		DrawableCache.setCachedImage(balloonView, "ballon");
	}

	// Scales the children of the main layout from the design size to the screen size
	private void scaleLayout() {
		// These give the design size that the children's layout params were written for.
		float originalWidth = getResources().getInteger(R.integer.main_activity_background_width);
		float originalHeight = getResources().getInteger(R.integer.main_activity_background_height);

		float screenWidth = ScreenMetrics.getInstance(this).getWidth();
		float screenHeight = ScreenMetrics.getInstance(this).getHeight();
		// Each axis scales on its own, e.g. a 720 by 1280 design on a 1080 by 1920 screen gives
		// 1.5 for both, while a 1080 by 2160 screen gives 1.5 and 1.6875.
		float scaleX = screenWidth / originalWidth;
		float scaleY = screenHeight / originalHeight;
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayoutMainActivityLayout);
		for (int i = 0; i < frameLayout.getChildCount(); i++) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getChildAt(i)
					.getLayoutParams();
			// Compound assignment multiplies as float and truncates back to int, e.g. a width of
			// 101 at 1.5 becomes 151.
			params.width *= scaleX;
			params.height *= scaleY;
			params.leftMargin *= scaleX;
			params.topMargin *= scaleY;
			// Gravity is forced to TOP so the scaled top margin measures each child from the top
			// edge.
			params.gravity = Gravity.TOP;
		}
	}

	private void startAnimations() {
		playButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_activity_views_anim2));
		exitButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_activity_views_anim1));
		musicButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_activity_views_music_anim));
		shareButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_activity_views_share_anim));
		aboutButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_activity_views_about_anim));
		balloonView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ballon_anim));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewMusic:
			SoundManager.toggleMusic(musicButton);
			break;
		case R.id.imageViewShare:
			ShareHelper.getInstance().shareApp(this, getPackageName());
			break;
		case R.id.imageViewPlay:
			SoundManager.playSoundEffect(this, R.raw.play_sound);
			// Clearing running makes onStop skip stopMusic while the game screen opens.
			running = false;
			Intent intent = new Intent(this, ChooseGameActivity.class);
			startActivity(intent);
			break;
		case R.id.imageViewExit:
			openExitDialog();
			break;
		case R.id.imageViewAbout:
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);
			break;
		}
	}

	private void openExitDialog() {
		Intent intent = new Intent(this, ExitActivity.class);
		// Request code 73 must match the case in onActivityResult.
		startActivityForResult(intent, 73);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 73:
			// A cancelled result or missing data keeps the screen open; only a should_exit_game
			// extra set to true finishes it.
			if (resultCode == Activity.RESULT_OK && data != null) {
				boolean shouldExit = data
						.getBooleanExtra("should_exit_game", false);
				if (shouldExit) {
					finish();
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back behaves the same as the exit button.
		openExitDialog();
	}
}
