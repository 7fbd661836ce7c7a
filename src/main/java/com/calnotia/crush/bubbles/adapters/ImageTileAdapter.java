/*
 * Shows a list of image names as square tiles, each a quarter of the screen width wide, with the
 * picture set through DrawableCache by name. The count follows the list passed in, and each
 * getView call builds a new ImageView without reusing convertView.
 */
package com.calnotia.crush.bubbles.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.calnotia.crush.bubbles.game.DrawableCache;
import com.calnotia.crush.bubbles.util.ScreenMetrics;

import java.util.ArrayList;

public class ImageTileAdapter extends ArrayAdapter<Integer> {

    private Context mContext;
    private ArrayList<String> mImages;

    public ImageTileAdapter(Context context, int textViewResourceId, ArrayList<String> images){
        super(context, textViewResourceId);
        this.mContext = context;
        this.mImages = images;
    }

    @Override
    public int getCount()
    {
        return mImages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Four tiles span the screen width, so a width of 1080 gives 270 after the cast, and the
        // height matches to keep each tile square.
        int tileWidth = (int)(ScreenMetrics.getInstance(mContext).getWidth()/4.0F);
        int tileHeight = tileWidth;

        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new AbsListView.LayoutParams(tileWidth, tileHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        DrawableCache.setCachedImage(imageView, mImages.get(position));

        return imageView;
    }

}
