/*
 * Provides 80 bubble cells whose views are built from randomly picked image names and recorded as
 * GridCell entries in GameApplication.bubbles by position. Once all 80 entries exist, the stored
 * views are returned instead of drawing new ones, and a store holding a single entry is emptied
 * when position 0 is requested.
 */
package com.calnotia.crush.bubbles.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.game.GridCell;
import com.m2factory.utils.RandomHelper;

import java.util.ArrayList;

public class WordBubbleAdapter extends ArrayAdapter<Integer> {

	private Context mContext;
	private GridView mGridView;

	private ArrayList<String> mWords;

	public WordBubbleAdapter(Context context, int textViewResourceId, ArrayList<String> words, GridView g){
		super(context, textViewResourceId);
		this.mContext = context;
		this.mWords = words;
		this.mGridView = g;
	}

	@Override
	public int getCount()
	{
		return 80;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Check if the grid is already full, in which
		// case we dont want to re draw the grid images
		if(position == 0 && GameApplication.bubbles.size()==1){
			GameApplication.bubbles.clear();
		}
		else if(isGridFull()){
			return GameApplication.bubbles.get(position).getImageView();
		}

		// Picks an index by remainder, so 3 words and a random value of 7 give index 1. An empty
		// word list makes the remainder throw ArithmeticException.
		int wordIndex = RandomHelper.randomInt() % mWords.size();
		String imgName = mWords.get(wordIndex);

		ImageView image = DrawableCache.createCachedImageView(mContext, imgName);

		// Only the first image created for a position is recorded, and later calls before the grid
		// is full do not replace it.
		if(GameApplication.bubbles.get(position) == null){
			GridCell cell = new GridCell(position, imgName, image);
			GameApplication.bubbles.put(position, cell);
		}

		return image;
	}

	private boolean isGridFull(){
		return GameApplication.bubbles.size() == 80;
	}
}
