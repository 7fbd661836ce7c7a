/*
 * Fills a level grid for one world and game mode. Each cell is inflated from a layout, numbered
 * from 1, and given the star image for its level plus a solved or unsolved background. Star counts
 * come from ProgressStore, keyed by level, mode and world, and LevelHelper turns them into labels.
 * Building the first cell also sets the grid's spacing from GridMath.
 */
package com.calnotia.crush.bubbles.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.LevelHelper;
import com.calnotia.crush.bubbles.game.GridMath;
import com.calnotia.crush.bubbles.game.ProgressStore;

public class LevelGridAdapter extends ArrayAdapter<Integer> {

	private Context mContext;
	private GridView mGridView;

	private int mWorldNumber;
	private GameMode mGameType;

	public LevelGridAdapter(Context context, GameMode gameType, int worldNumber, GridView gridView, int textViewResourceId){
		super(context, textViewResourceId);
		this.mContext = context;
		this.mGridView = gridView;
		this.mGameType = gameType;
		this.mWorldNumber = worldNumber;
	}

	@Override
	public int getCount()
	{
		// Only normal and gravity modes list levels, 300 each, and any other mode yields an empty
		// grid.
		if(this.mGameType == GameMode.NORMAL_GAME || mGameType == GameMode.GRAVITY_GAME){
			return 300;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Spacing is set only when the first cell is built without a recycled view, so later
		// scrolling does not reset it.
		if(position == 0 && convertView==null){
			mGridView.setHorizontalSpacing(GridMath.getCellWidth(mGridView));
			mGridView.setVerticalSpacing(GridMath.getCellHeight(mGridView));
		}

		LayoutInflater inflater = ((Activity) this.mContext).getLayoutInflater();
		LinearLayout xmlLayout = (LinearLayout) inflater.inflate(R.layout.layout_grid_view_levels, parent, false);

		DrawableCache.applyAlternateBackground(xmlLayout, position);

		TextView levelNumber = (TextView)xmlLayout.findViewById(R.id.textViewGridLevelsLevelNumber);
		ImageView levelStars = (ImageView)xmlLayout.findViewById(R.id.imageViewGridLevelsStars);

		Typeface tf = LevelHelper.loadBolstboFont(this.mContext);
		levelNumber.setTypeface(tf);
		// Positions are zero-based, so position 4 shows level 5 and its star image comes from
		// level 5's stars.
		levelNumber.setText((position+1)+"");

        ProgressStore store = ProgressStore.getInstance(mContext);

        // Set the star "int" value
		DrawableCache.setCachedImage(levelStars,
				LevelHelper.getStarsLabel(
						store.getStars(position+1, this.mGameType, this.mWorldNumber)
				)
		);

		// Set corresponding layout background
		String levelResource = LevelHelper.getStarsLabel(store.getStars(position, this.mGameType, this.mWorldNumber));
		// The background follows the level before this one. Position 4 reads the stars of level 4,
		// so level 5 looks unsolved while level 4 has none, and the first cell always gets the
		// solved background.
		if(levelResource == "no_stars" && position != 0){
			DrawableCache.setCachedBackground(levelNumber, "levels_layout_bg_not_solved", "drawable");
		}
		else{
			DrawableCache.setCachedBackground(levelNumber, "levels_layout_bg_solved", "drawable");
		}
		return xmlLayout;
	}
}
