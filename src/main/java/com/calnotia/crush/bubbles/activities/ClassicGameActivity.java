/*
 * Runs the endless mode: it reads the bubble-kind count and mode from the intent, picks that many
 * random image names and shows them in an eight-column grid backed by WordBubbleAdapter and the
 * shared GameApplication.bubbles list. Taps on non-empty cells go to CrushController, the settled
 * callback runs a column drop, and when no moves remain the score is compared with the stored best
 * for this bubble count before the game-over dialog opens. Music pauses on stop and resumes on
 * resume instead of restarting, and back opens an exit dialog rather than closing the screen.
 */
package com.calnotia.crush.bubbles.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.adapters.WordBubbleAdapter;
import com.calnotia.crush.bubbles.gravity.ColumnDropper;
import com.calnotia.crush.bubbles.gravity.EmptyCellChecker;
import com.calnotia.crush.bubbles.dialogs.ClassicGameOverDialog;
import com.calnotia.crush.bubbles.dialogs.ExitGameDialog;
import com.calnotia.crush.bubbles.logic.CrushController;
import com.calnotia.crush.bubbles.logic.ScorePopup;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.GridCell;
import com.calnotia.crush.bubbles.game.LevelHelper;
import com.calnotia.crush.bubbles.game.ProgressStore;
import com.calnotia.crush.bubbles.game.SoundManager;
import com.calnotia.crush.bubbles.listeners.OnBubblesSettledListener;
import com.calnotia.crush.bubbles.listeners.OnNoMovesListener;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.m2factory.ads.AdManager;
import com.m2factory.utils.BubbleStorage;
import com.m2factory.utils.RandomHelper;

import java.util.ArrayList;

/**
 * Activity for an infinite game
 * 
 */
public class ClassicGameActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, 
																OnBubblesSettledListener, 
																OnNoMovesListener {
	
	private GameMode gameType;
	
	private ImageView musicButton;
	private ImageView soundButton;	
	
	private GridView bubblesGrid;
	private WordBubbleAdapter bubbleAdapter;
	
	private TextView scoreView;
	private ArrayList<String> bubbleNames;
	
	private boolean gameVisible;
	
	private int bubblesNumber;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		AdManager.getInstance().initActivity( this );
		AdManager.getInstance().loadAds( this );
		setContentView( R.layout.activity_infinite_game );
		initGame();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SoundManager.updateButtons( musicButton, soundButton );
		SoundManager.playMusic( this, LevelHelper.getRandomMusicResId(), true );
		gameVisible = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pauses instead of stopping so onResume can continue the same track; finish clears
		// gameVisible and pauses first, so this branch is skipped after it.
		if( gameVisible )
			SoundManager.pauseMusic();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SoundManager.resumeMusic();
		gameVisible = true;
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super, so back never closes the game directly; the exit dialog decides.
		ExitGameDialog exitDialog = new ExitGameDialog();
		exitDialog.show( this );
	}
	
	@Override
	public void finish() {
		gameVisible = false;
		SoundManager.pauseMusic();
		ScorePopup.reset();
		super.finish();
	}
	
	private void initViews() {
		
		musicButton = (ImageView)findViewById( R.id.imageViewMusic );
		soundButton = (ImageView)findViewById( R.id.imageViewSound );
		
		musicButton.setOnClickListener( this );
		soundButton.setOnClickListener( this );
		
		// Needs bubblesNumber, which initGame reads from the intent before calling this method.
		bubbleNames = loadBubbleNames();
		scoreView = (TextView)findViewById( R.id.textViewScore );	
		
		bubblesGrid = (GridView) findViewById( R.id.gridViewBubbles );
		// The board is fixed at eight columns whatever the screen size.
		bubblesGrid.setNumColumns( 8 );
		
		bubbleAdapter = new WordBubbleAdapter( this, android.R.layout.simple_list_item_1, bubbleNames, bubblesGrid );
		bubblesGrid.setAdapter( bubbleAdapter );
		bubblesGrid.setOnItemClickListener( this );
	
		// The layout animation is set before the first layout pass, so it plays as the grid first
		// fills.
		startBubblesAnimation();	
	
		setupBackgrounds();	
	}
	
	/**
	 * Must run after initViews because the score is bound to scoreView; the mode and a starting
	 * score of zero are stored in GameState.
	 */
	private void setupScore() {
		GameState.setGameMode( gameType );
		GameState.initScore( scoreView, 0 );
	}
	
	private void setupBackgrounds() {
		DrawableCache.setCachedBackground( findViewById( R.id.squareImageViewScore ), "score", "drawable" );	
		DrawableCache.setCachedBackground( findViewById( R.id.linearLayoutGameActivityParent ), "choose_level_activity_bg", "all_backgrounds" );
	}
	
	private void startBubblesAnimation() {
		int resName = 0;
		int randomNum = RandomHelper.randomInt() % 6;
		
		if( randomNum == 0 )
			resName = R.anim.show_bubbles_anim1;
		else if( randomNum == 1 )
			resName = R.anim.show_bubbles_anim2;
		else if( randomNum == 2 )
			resName = R.anim.show_bubbles_anim3;
		else if( randomNum == 3 )
			resName = R.anim.show_bubbles_anim4;
		else if( randomNum == 4 )
			resName = R.anim.show_bubbles_anim5;
		else if( randomNum == 5 )
			resName = R.anim.show_bubbles_anim6;
		
		Animation animation = AnimationUtils.loadAnimation(this, resName);
		LayoutAnimationController controller = new LayoutAnimationController( animation );
		// Children start in random order, each 0.005 of the animation's duration after the
		// previous one, so the board fills almost at once in scattered order.
		controller.setDelay( 0.005f );
		controller.setOrder( LayoutAnimationController.ORDER_RANDOM );
		bubblesGrid.setLayoutAnimation( controller );
	}
	
	private ArrayList<String> loadBubbleNames() {
		// Draws bubblesNumber names from the full image list; the result is cast to ArrayList, so
		// pickRandom must return one.
		return (ArrayList<String>) BubbleStorage.pickRandom( LevelHelper.getImageNames(), bubblesNumber );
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
		// The index comes straight from the grid position, so the shared list must stay in the
		// same order as the grid.
		GridCell cell = GameApplication.bubbles.get( position );
		if( !EmptyCellChecker.isEmpty( position ) )
			CrushController.tryCrush( cell, bubblesGrid );
	}
	
	public void initGame() {
		// The bubble list is shared application-wide, so it is cleared before the adapter is built
		// to drop cells left from a previous game.
		GameApplication.bubbles.clear();
		
		gameType = GameMode.valueOf( getIntent().getStringExtra( "chosen game" ) );		
		// Defaults to 5 kinds when the extra is absent; ChooseGameActivity sends the dialog value
		// plus three.
		bubblesNumber = getIntent().getIntExtra( "chosen bubbles number", 5 );
		initViews();
		setupScore();
	}
	
	@Override
	public void onBubblesSettled() {				
		ColumnDropper.dropColumns();
	}

	@Override
	public void onNoMovesLeft() {				
		ProgressStore pStore = ProgressStore.getInstance( this );
		int currentHighest = pStore.getHighScore( bubblesNumber );
		// Best scores are kept per bubble count, and a tie does not overwrite: a score of 120
		// against a stored 120 leaves it unchanged.
		if( GameState.getScore() > currentHighest )
			pStore.setHighScore( bubblesNumber, GameState.getScore() );
		ClassicGameOverDialog gameOverDialog = new ClassicGameOverDialog();
		gameOverDialog.show( this );
	}
	
	

}
