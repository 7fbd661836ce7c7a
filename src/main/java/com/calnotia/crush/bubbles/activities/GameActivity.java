/*
 * Runs one level. startGame reads the level, world and mode from the launching intent, loads the
 * level, and fills the shared 80-cell map in GameApplication with one image view per cell. It then
 * builds the 8-column grid and the score display over that map. Grid taps reach CrushController
 * only for non-empty cells, and the listener callbacks decide how gaps close and which
 * end-of-level dialog appears. The running flag decides whether onStop pauses the level music;
 * finish clears the flag and pauses the music itself.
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
import com.calnotia.crush.bubbles.adapters.BubbleAdapter;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.dialogs.ExitGameDialog;
import com.calnotia.crush.bubbles.dialogs.GameOverDialog;
import com.calnotia.crush.bubbles.dialogs.WinLevelDialog;
import com.calnotia.crush.bubbles.listeners.OnBubblesSettledListener;
import com.calnotia.crush.bubbles.listeners.OnNoMovesListener;
import com.calnotia.crush.bubbles.gravity.ColumnDropper;
import com.calnotia.crush.bubbles.gravity.EmptyCellChecker;
import com.calnotia.crush.bubbles.gravity.SideShifter;
import com.calnotia.crush.bubbles.logic.CrushController;
import com.calnotia.crush.bubbles.logic.LevelLoader;
import com.calnotia.crush.bubbles.logic.ScorePopup;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.GameState;
import com.calnotia.crush.bubbles.game.GridCell;
import com.calnotia.crush.bubbles.game.LevelData;
import com.calnotia.crush.bubbles.game.LevelHelper;
import com.calnotia.crush.bubbles.game.SoundManager;
import com.m2factory.ads.AdManager;
import com.m2factory.utils.BubbleStorage;
import com.m2factory.utils.RandomHelper;

import java.util.ArrayList;

/*
 * Main game activity — handles bubble grid display and user interactions
 *
 * Closes the gaps in the grid according to the game mode and, when no moves
 * are left, shows the win or game over dialog depending on the target score.
 */
public class GameActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		OnBubblesSettledListener, OnNoMovesListener {

	private GridView bubbleGrid;
	private BubbleAdapter bubbleAdapter;
	private TextView levelNumberView;
	private TextView targetScoreView;
	private TextView scoreView;
	private ImageView musicButton;
	private ImageView soundButton;
	/**
	 * Level, world and mode are read again from the intent extras on every startGame, so a replay
	 * restarts the same level.
	 */
	private int levelNumber;
	private GameMode gameType;
	private int worldNumber;
	/**
	 * The level is loaded by LevelLoader and read back from GameApplication; its target score
	 * drives both the header text and the win check.
	 */
	private LevelData level;
	/**
	 * Image names picked for this level; each cell's colour index from the level is used as a
	 * position in this list, so every index must be below its size.
	 */
	private ArrayList<String> bubbleNames;
	/**
	 * Set by onStart and onResume and cleared by finish; onStop pauses the music only while it is
	 * set.
	 */
	private boolean running;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdManager.getInstance().initActivity(this);
		AdManager.getInstance().loadAds(this);
		setContentView(R.layout.activity_game);
		// startGame needs the layout set just above, since initViews looks up its views in it.
		startGame();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SoundManager.updateButtons(musicButton, soundButton);
		// The track is chosen by level number, which startGame has already read from the intent
		// during onCreate.
		SoundManager.playMusic(this, LevelHelper.getMusicResId(levelNumber), true);
		running = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (running) {
			SoundManager.pauseMusic();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundManager.resumeMusic();
		running = true;
	}

	@Override
	public void onBackPressed() {
		ExitGameDialog exitGameDialog = new ExitGameDialog();
		exitGameDialog.show(this);
	}

	@Override
	public void finish() {
		// Clearing running first means no later onStop pauses again; the music is paused here
		// directly, and the score popup state is reset before the activity goes away.
		running = false;
		SoundManager.pauseMusic();
		ScorePopup.reset();
		super.finish();
	}

	private void initViews() {
		levelNumberView = (TextView) findViewById(R.id.textViewLevelNumber);
		String levelTitle = getResources().getString(R.string.level) + " " + levelNumber;
		levelNumberView.setText(levelTitle);

		targetScoreView = (TextView) findViewById(R.id.textViewTargetScore);
		// Concatenating with "" turns the int into text; passing the int straight to setText would
		// make it read as a string resource id.
		targetScoreView.setText(level.getTargetScore() + "");

		musicButton = (ImageView) findViewById(R.id.imageViewMusic);
		soundButton = (ImageView) findViewById(R.id.imageViewSound);
		musicButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);

		ImageView replayButton = (ImageView) findViewById(R.id.imageViewReplay);
		replayButton.setOnClickListener(this);
		DrawableCache.setStateImage(replayButton, "replay_game_normal", "replay_game_pressed");

		scoreView = (TextView) findViewById(R.id.textViewScore);

		bubbleGrid = (GridView) findViewById(R.id.gridViewBubbles);
		// 8 columns over the 80 cells built by createBubbles gives 10 rows; an adapter position
		// equals the key in the shared bubble map.
		bubbleGrid.setNumColumns(8);

		// A new adapter is made on each startGame, so a replay rebinds the grid to the refreshed
		// bubble map.
		bubbleAdapter = new BubbleAdapter(this, android.R.layout.simple_list_item_1);
		bubbleGrid.setAdapter(bubbleAdapter);
		bubbleGrid.setOnItemClickListener(this);

		// Called after bubbleGrid is found, because startBubbleAnimation sets its animation on
		// that view.
		startBubbleAnimation();
		applyBackgrounds();
	}

	private void restoreGameState() {
		GameState.setLevel(levelNumber);
		GameState.setWorldNumber(worldNumber);
		GameState.setGameMode(gameType);
		// Runs after initViews because the score is bound to scoreView; the score starts at 0 on
		// each start or replay.
		GameState.initScore(scoreView, 0);
	}

	private void applyBackgrounds() {
		DrawableCache.setCachedBackground(findViewById(R.id.squareImageViewScore), "score",
				"drawable");
		DrawableCache.setCachedBackground(findViewById(R.id.linearLayoutGameActivityParent),
				"choose_level_activity_bg", "all_backgrounds");
	}

	private void startBubbleAnimation() {
		int animationResId = 0;
		// The remainder selects one of six entrance animations, e.g. 14 % 6 = 2 picks the third.
		int animationType = RandomHelper.randomInt() % 6;
		if (animationType == 0) {
			animationResId = R.anim.show_bubbles_anim1;
		} else if (animationType == 1) {
			animationResId = R.anim.show_bubbles_anim2;
		} else if (animationType == 2) {
			animationResId = R.anim.show_bubbles_anim3;
		} else if (animationType == 3) {
			animationResId = R.anim.show_bubbles_anim4;
		} else if (animationType == 4) {
			animationResId = R.anim.show_bubbles_anim5;
		} else if (animationType == 5) {
			animationResId = R.anim.show_bubbles_anim6;
		}
		Animation animation = AnimationUtils.loadAnimation(this, animationResId);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		controller.setDelay(0.005f);
		// The delay is a fraction of the animation's duration, so with a 400 ms animation each
		// bubble starts 2 ms after the previous one.
		controller.setOrder(LayoutAnimationController.ORDER_RANDOM);

		// With random order the bubbles appear scattered across the grid instead of row by row.
		bubbleGrid.setLayoutAnimation(controller);
	}

	private ArrayList<String> loadBubbleNames() {

		// The level id decides which image names serve as bubble colours; the result is cast to
		// ArrayList, so the list returned must be one.
		return (ArrayList<String>) BubbleStorage.select(LevelHelper.getImageNames(), level.getLevelId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewMusic:
			SoundManager.toggleMusic(musicButton);
			break;
		case R.id.imageViewSound:
			SoundManager.toggleSound(soundButton);
			break;
		case R.id.imageViewReplay:
			// Replay rebuilds the whole level, including a fresh score of 0.
			startGame();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is both the adapter index and the key in the shared map set up by
		// createBubbles.
		GridCell bubble = GameApplication.bubbles.get(position);

		// Taps on cells already emptied are ignored, so only occupied cells reach tryCrush.
		if (!EmptyCellChecker.isEmpty(position)) {

			CrushController.tryCrush(bubble, bubbleGrid);
		}
	}

	public void startGame() {

		// The shared map is cleared first so a replay does not keep cells from the previous round.
		GameApplication.bubbles.clear();

		levelNumber = getIntent().getIntExtra("chosen level", 1);
		worldNumber = getIntent().getIntExtra("chosen world", 1);
		// The "chosen game" extra must hold a GameMode constant name exactly; any other string
		// makes valueOf throw IllegalArgumentException, and a missing extra makes it throw
		// NullPointerException.
		gameType = GameMode.valueOf(getIntent().getStringExtra("chosen game"));
		// The order below matters: the level must be loaded before its names, cells and views are
		// built, and initViews must create scoreView before restoreGameState binds the score to
		// it.
		LevelLoader.getInstance(this).loadLevel(worldNumber, levelNumber, gameType);
		level = GameApplication.getInstance(this).getLevel();
		bubbleNames = loadBubbleNames();
		createBubbles();
		initViews();
		restoreGameState();
	}

	private void createBubbles() {

		// One cell is made per grid position, 0 to 79; for cell i the level's colour index picks
		// the image name, e.g. index 2 gives bubbleNames.get(2).
		for (int i = 0; i < 80; i++) {
			int colorKey = level.getColorIndex(i);
			String imageName = bubbleNames.get(colorKey);
			ImageView imageView = DrawableCache.createCachedImageView(this, imageName);
			GridCell bubble = new GridCell(i, imageName, imageView);
			GameApplication.bubbles.put(i, bubble);
		}
	}

	@Override
	public void onBubblesSettled() {
		// Normal mode drops columns and gravity mode shifts sideways; any other mode leaves the
		// gaps as they are.
		if (gameType == GameMode.NORMAL_GAME) {
			ColumnDropper.dropColumns();
		} else if (gameType == GameMode.GRAVITY_GAME) {
			SideShifter.shiftSideways();
		}
	}

	@Override
	public void onNoMovesLeft() {
		// Reaching the target exactly counts as a win: with a target of 1000, a score of 1000
		// shows WinLevelDialog and 999 shows GameOverDialog.
		if (GameState.getScore() >= level.getTargetScore()) {
			WinLevelDialog winLevelDialog = new WinLevelDialog();
			winLevelDialog.show(this);
		} else {
			GameOverDialog gameOverDialog = new GameOverDialog();
			gameOverDialog.show(this);
		}
	}
}
