/*
 * Main menu screen that lets the player open the level list for the normal or gravity mode, start
 * an endless classic game after a bubble-count dialog, toggle music and sound, or share the app.
 * On creation it sets up ads, binds the image buttons, applies cached drawables and rescales every
 * child of the root frame from design units to the real screen size. Each start refreshes the
 * sound icons, starts the menu music and replays the button animations. The gameVisible flag is
 * cleared by navigation clicks and the back button, so onStop stops the music only when the screen
 * is hidden some other way.
 */
package com.calnotia.crush.bubbles.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.dialogs.BubblesNumberDialog;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.SoundManager;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.util.ScreenMetrics;
import com.m2factory.ads.AdManager;
import com.m2factory.helpers.ShareHelper;

/**
 * Activity that allow the user to select the game to play.
 * 
 */
public class ChooseGameActivity extends Activity implements View.OnClickListener {

	private ImageView normalLevelsButton;
	private ImageView gravityLevelsButton;
	private ImageView classicButton;
	private ImageView balloonButton;
	private ImageView musicButton;
	private ImageView soundButton;
	private ImageView shareButton;
	/**
	 * True from onStart until a level click, startClassicGame or the back button clears it; onStop
	 * reads it to decide whether to stop the music.
	 */
	private boolean gameVisible;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		AdManager.getInstance().initActivity( this );
		AdManager.getInstance().loadAds( this );
		setContentView( R.layout.activity_choose_game );
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on creation, so the music and sound icons match the
		// current settings after returning from another screen.
		SoundManager.updateButtons( musicButton, soundButton );
		SoundManager.playMusic( this, R.raw.music_1_circusi3, false );
		startButtonAnimations();
		// Set after the music starts so a later onStop stops it, unless a navigation path clears
		// the flag first.
		gameVisible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if( gameVisible )
			SoundManager.stopMusic();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cleared after super has finished the activity, so the onStop that follows leaves the
		// music running.
		gameVisible = false;
	}

	private void initViews() {
		musicButton = (ImageView)findViewById( R.id.imageViewMusic );
		soundButton = (ImageView)findViewById( R.id.imageViewSound );				
		musicButton.setOnClickListener( this );
		soundButton.setOnClickListener( this );
		
		normalLevelsButton = (ImageView)findViewById( R.id.imageViewNormalLevels );
		gravityLevelsButton = (ImageView)findViewById( R.id.imageViewGravityLevels );
		classicButton = (ImageView)findViewById( R.id.imageViewClassic );
		
		// The balloon only gets an image and an animation; no click listener is set on it, so
		// onClick never receives it.
		balloonButton = (ImageView)findViewById( R.id.imageViewBallon );
		
		
		shareButton = (ImageView)findViewById( R.id.imageViewShare );
		
		normalLevelsButton.setOnClickListener( this );
		gravityLevelsButton.setOnClickListener( this );
		classicButton.setOnClickListener( this );
		shareButton.setOnClickListener( this );
		// Drawables are applied before scaling; scaling only edits layout params, which the views
		// pick up at their first layout pass.
		applyBackgrounds();
		scaleLayout();
	}
	
	
	
	/**
	 * Loads the screen background and the button images through the drawable cache, pairing a
	 * normal and a pressed image name for each of the four menu buttons so they show press
	 * feedback.
	 */
	private void applyBackgrounds() {
		// set background
		DrawableCache.setCachedBackground( findViewById( R.id.frameLayoutChooseGameActivityParent ), "choose_game_activity_bg", "all_backgrounds" );
		DrawableCache.setCachedImage( balloonButton, "ballon" );
		DrawableCache.setStateImage( normalLevelsButton, "normal_levels_normal", "normal_levels_pressed" );
		DrawableCache.setStateImage( gravityLevelsButton, "gravity_levels_normal", "gravity_levels_pressed" );
		DrawableCache.setStateImage( classicButton, "classic_normal", "classic_pressed" );
		DrawableCache.setStateImage( shareButton, "share_game_normal", "share_game_pressed" );
	}
		
	/**
	 * Maps the design coordinates of the layout onto the real screen: each child's width and left
	 * margin are multiplied by screen width over design width, and its height and top margin by
	 * the height ratio. For example, a design width of 480 on a 1080-pixel screen gives scaleX
	 * 2.25, so a 200-unit button becomes 450 pixels wide. The factors multiply the current params,
	 * so running this twice on the same views would scale them twice; it is called once from
	 * initViews.
	 */
	private void scaleLayout() {
		float backgroundWidth = getResources().getInteger( R.integer.main_activity_background_width );
		float backgroundHeight = getResources().getInteger( R.integer.main_activity_background_height );
				
		// calculate the scaling factor of the layout
		float scaleX = ScreenMetrics.getInstance( this ).getWidth() / backgroundWidth;
		float scaleY = ScreenMetrics.getInstance( this ).getHeight() / backgroundHeight;
		
		FrameLayout parentLayout = (FrameLayout) findViewById( R.id.frameLayoutChooseGameActivityParent );
		// scale the layout
		for( int index = 0; index < parentLayout.getChildCount(); index++ ) {			
			// Every child of the root frame must use FrameLayout params, or this cast throws.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parentLayout.getChildAt( index ).getLayoutParams();
			lp.width = (int) ( lp.width * scaleX );
			lp.height = (int) ( lp.height * scaleY );			
			lp.leftMargin = (int)( lp.leftMargin * scaleX );
			lp.topMargin = (int) (lp.topMargin * scaleY);
			// Top gravity anchors each child at the top-left so the scaled margins act as absolute
			// offsets.
			lp.gravity = Gravity.TOP;
		}
	}
	
	/**
	 * A fresh Animation is loaded for each view on every start, so each button runs its own
	 * instance; the normal and classic buttons share one resource and the gravity button uses
	 * another.
	 */
	private void startButtonAnimations(){
		
		Animation normalAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_game_activity_views_anim2);
		
		normalLevelsButton.startAnimation(normalAnimation);
		
		Animation gravityAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_game_activity_views_anim1);
		
		gravityLevelsButton.startAnimation(gravityAnimation);
		
		Animation classicAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_game_activity_views_anim2);
		
		classicButton.startAnimation(classicAnimation);
		
		Animation musicAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_game_activity_views_music_anim);
		
		musicButton.startAnimation(musicAnimation);
		
		Animation soundAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_game_activity_views_sound_anim);
		
		soundButton.startAnimation(soundAnimation);
		
		Animation shareAnimation = AnimationUtils.loadAnimation(this, R.anim.choose_game_activity_views_share_anim);
		
		shareButton.startAnimation(shareAnimation);
		
		Animation overlayBallonAnimation = AnimationUtils.loadAnimation(this, R.anim.ballon_anim);
		
		balloonButton.startAnimation(overlayBallonAnimation);
	}

	@Override
	public void onClick( View view ) {
		switch( view.getId() ) {
			// Both level buttons clear gameVisible before launching, so this screen's onStop does
			// not stop the music; the mode travels by enum name under the "chosen game" key, which
			// ChooseLevelActivity parses with GameMode.valueOf.
			case R.id.imageViewNormalLevels:
				gameVisible = false;				
				SoundManager.playSoundEffect( this, R.raw.play_sound );
				Intent intent = new Intent( this, ChooseLevelActivity.class );
				intent.putExtra( "chosen game", GameMode.NORMAL_GAME.name() );
				startActivity( intent );
				break;
			case R.id.imageViewGravityLevels:
				gameVisible = false;				
				SoundManager.playSoundEffect( this, R.raw.play_sound );
				Intent intent2 = new Intent( this, ChooseLevelActivity.class );
				intent2.putExtra( "chosen game", GameMode.GRAVITY_GAME.name() );
				startActivity( intent2 );
				break;
			case R.id.imageViewClassic:
				// No screen starts here and gameVisible stays set; the classic game is started by
				// startClassicGame instead.
				BubblesNumberDialog numDialog = new BubblesNumberDialog();
				numDialog.show( this );
				break;
			case R.id.imageViewMusic:
				SoundManager.toggleMusic( musicButton );
				break;
			case R.id.imageViewShare:
				ShareHelper.getInstance().shareApp( this, getPackageName() );
				break;
			case R.id.imageViewSound:
				SoundManager.toggleSound( soundButton );
				break;
		}
	}
	
	/**
	 * Starts the endless mode with the chosen count offset by three, so a value of 2 is sent as 5
	 * under "chosen bubbles number". It clears gameVisible and stops the music itself before
	 * launching ClassicGameActivity, which picks its own random track on start.
	 */
	public void startClassicGame( int bubblesNum ) {
		gameVisible = false;
		Intent intent = new Intent( this, ClassicGameActivity.class );
		intent.putExtra( "chosen game", GameMode.CLASSIC_GAME.name() );
		intent.putExtra( "chosen bubbles number", bubblesNum + 3 );
		SoundManager.stopMusic();
		startActivity( intent );
	}

}
