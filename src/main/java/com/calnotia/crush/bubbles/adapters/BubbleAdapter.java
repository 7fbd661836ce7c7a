/*
 * Supplies a grid with a fixed 80 cells, each shown by the image view already held in
 * GameApplication.bubbles under that position; convertView is never reused.
 */
package com.calnotia.crush.bubbles.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calnotia.crush.bubbles.activities.GameApplication;

public class BubbleAdapter extends ArrayAdapter<Integer> {

	private Context mContext;

	public BubbleAdapter(Context context, int textViewResourceId){
		super(context, textViewResourceId);
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return 80;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Hands back the stored view as it is, so a position gets the same view object on every
		// call.
		return GameApplication.bubbles.get(position).getImageView();
	}
}
