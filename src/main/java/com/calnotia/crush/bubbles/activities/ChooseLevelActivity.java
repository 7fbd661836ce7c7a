/*
 * Level picker for the normal or gravity mode named in the launching intent's "chosen game" extra.
 * It shows an optional bottom banner, fills a grid through LevelGridAdapter for world 1, scrolls
 * to the latest solved level and plays a randomly chosen layout animation on each start. Tapping a
 * cell opens GameActivity with the level, mode and world, unless the cell is locked. Music follows
 * the same rule as the game chooser: gameVisible is cleared before leaving for a game or going
 * back, and onStop stops the music only while it is still set.
 */
package com.calnotia.crush.bubbles.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.adapters.LevelGridAdapter;
import com.calnotia.crush.bubbles.game.BannerManager;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.LevelHelper;
import com.calnotia.crush.bubbles.game.ProgressStore;
import com.calnotia.crush.bubbles.game.SoundManager;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.m2factory.ads.AdManager;
import com.m2factory.utils.RandomHelper;

/**
 * Activity to choose a level from a given game
 * 
 */
public class ChooseLevelActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView musicButton;
	private ImageView soundButton;
	
	private TextView titleView;
		
	private GameMode gameType;
	private int worldNumber;
	
	private GridView levelsGrid;
	private LevelGridAdapter levelAdapter;
	
	private boolean gameVisible;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		AdManager.getInstance().initActivity( this );
		AdManager.getInstance().loadAds( this );
		
		setContentView( R.layout.activity_choose_level );
		
		Animation animation = AnimationUtils.loadAnimation( this, R.anim.ad_slide_in );
		LinearLayout smartBannerHolder = (LinearLayout)findViewById( R.id.linearLayoutSmartBannerHolder );
		// When the banner manager reports that no banner was shown, the empty holder is removed
		// from the layout so it takes no space.
		if( !BannerManager.getInstance( this ).showBanner( this, smartBannerHolder, animation, BannerManager.AdPosition.BUTTOM ) )
			smartBannerHolder.setVisibility( View.GONE );
		
		// Must be set before initViews, which hands it to the adapter and uses it to look up the
		// latest solved level.
		worldNumber = 1;
		
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid on every resume so stars and locks reflect progress made in a game that
		// just finished.
		levelAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SoundManager.updateButtons( musicButton, soundButton );
		SoundManager.playMusic( this, R.raw.music_1_circusi3, false );	
		startLevelsAnimation();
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
		gameVisible = false;
	}
		
	private void initViews() {
		// valueOf throws if the extra is missing or is not a GameMode name, so every launcher must
		// pass it.
		gameType = GameMode.valueOf( getIntent().getStringExtra( "chosen game" ) );
		
		titleView = (TextView) findViewById( R.id.textViewChooseLevel );
		titleView.setTypeface( LevelHelper.loadArcenaFontSecondary( this ) );
		setTitleText();
		
		musicButton = (ImageView)findViewById( R.id.imageViewMusic );
		soundButton = (ImageView)findViewById( R.id.imageViewSound );				
			
		int columnNum = getResources().getInteger( R.integer.gridview_levels_columns_num );
		levelsGrid = (GridView) findViewById( R.id.gridViewLevels );
		levelsGrid.setNumColumns( columnNum );
		levelAdapter = new LevelGridAdapter( this, gameType, worldNumber, levelsGrid, android.R.layout.simple_list_item_1 );
		levelsGrid.setAdapter( levelAdapter );		
		levelsGrid.setOnItemClickListener( this );
		final int latestSolved = LevelHelper.getLatestSolved( this, worldNumber, gameType );
		// The selection is posted so it runs after the grid has been laid out; latestSolved is
		// 1-based, so level 5 selects position 4.
		levelsGrid.post( new Runnable() {
			@Override
			public void run() {
				levelsGrid.setSelection( latestSolved - 1 );
			}
		});
	
		
		musicButton.setOnClickListener( this );
		soundButton.setOnClickListener( this );
		//apply the background for the activity
		DrawableCache.setCachedBackground( findViewById( R.id.linearLayoutChooseLevelActivity ), "choose_level_activity_bg", "all_backgrounds" );
	}
	
	private void startLevelsAnimation(){
		
		int resName;
		// Java's % keeps the sign of the dividend, so if randomInt returned a negative value the
		// remainder would fall outside 0–3 and take the final fallback branch.
		int randomNum = RandomHelper.randomInt() % 4;
		
		if( randomNum == 0 )
			resName = R.anim.show_levels_anim1;
		else if( randomNum == 1 )
			resName = R.anim.show_levels_anim2;
		else if( randomNum == 2 )
			resName = R.anim.show_levels_anim3;
		else if( randomNum == 3 )
			resName = R.anim.show_levels_anim4;
		else
			resName = R.anim.show_bubbles_anim6;
					
		Animation animation = AnimationUtils.loadAnimation(this, resName);
		// The controller animates the grid children one after another, each starting a tenth of
		// the animation's duration after the previous one.
		LayoutAnimationController controller = new LayoutAnimationController( animation );
		controller.setDelay( 0.1f );
		controller.setOrder( LayoutAnimationController.ORDER_NORMAL );
		levelsGrid.setLayoutAnimation( controller );
	}

	@Override
	public void onClick( View view ) {
		switch( view.getId() ) {			
			case R.id.imageViewMusic:
				SoundManager.toggleMusic( musicButton );
				break;
			case R.id.imageViewSound:
				SoundManager.toggleSound( soundButton );
				break;
		}				
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		// Position 0 is always playable; any other cell opens only when getStars for its position
		// is nonzero. Grid positions are 0-based while the intent carries a 1-based level, so
		// position 4 starts level 5.
		int starsNumber = ProgressStore.getInstance( this ).getStars( position, gameType, worldNumber );
		if( position != 0 && starsNumber == 0 )
			Toast.makeText( this, getResources().getString( R.string.locked ), Toast.LENGTH_SHORT ).show();
		else {
			gameVisible = false;
			
			Intent intent = new Intent( this, GameActivity.class );
			intent.putExtra( "chosen level", position + 1 );
			intent.putExtra( "chosen game", gameType.name() );
			intent.putExtra( "chosen world", worldNumber );
			
			// The music is stopped here rather than in onStop, because gameVisible has just been
			// cleared.
			SoundManager.stopMusic();
			startActivity( intent );
		}
	}

	/**
	 * Only the normal and gravity modes have a title; any other mode leaves the text null.
	 */
	private void setTitleText() {
		String titleAsString = null;
		if( gameType == GameMode.NORMAL_GAME )
			titleAsString = getResources().getString( R.string.normal );
		else if( gameType == GameMode.GRAVITY_GAME )
			titleAsString = getResources().getString( R.string.gravity );
		titleView.setText( titleAsString );
	}
	

}
