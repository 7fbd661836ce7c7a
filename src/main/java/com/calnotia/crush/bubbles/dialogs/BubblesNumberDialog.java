/*
 * Shows a cancelable picker of six tiles in a three-column grid. Tapping a tile closes the dialog
 * and starts a classic game on the hosting activity, passing the tile's position. Layout, theme,
 * sound and animation come from the overrides below through DialogBuilder.build. The width is
 * derived from the screen size, so show must store the context before it builds the dialog.
 */
package com.calnotia.crush.bubbles.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calnotia.crush.bubbles.R;
import com.calnotia.crush.bubbles.activities.ChooseGameActivity;
import com.calnotia.crush.bubbles.adapters.ImageTileAdapter;
import com.calnotia.crush.bubbles.game.LevelHelper;
import com.calnotia.crush.bubbles.util.ScreenMetrics;

import java.util.ArrayList;

public class BubblesNumberDialog extends DialogSpec {

    /**
     * Set by show and read by getWidth. DialogBuilder.build calls getWidth, so this must be
     * assigned before the build.
     */
    private Context mContext;

    public void show(final Context context){
        mContext = context;

        ArrayList<String> data = new ArrayList<String>();

        data.add("number_3");
        data.add("number_4");
        data.add("number_5");
        data.add("number_6");
        data.add("number_7");
        data.add("number_8");

        final Dialog dialog = DialogBuilder.build(this, context);

        TextView message = (TextView) dialog.findViewById(R.id.textViewBubblesNumberDialogMessage);
        message.setTypeface(LevelHelper.loadArcenaFontSecondary(context));

        // Six entries at three per row give two rows.
        GridView gridView = (GridView) dialog.findViewById(R.id.gridViewBubblesNumbersDialogNumbers);
        gridView.setNumColumns(3);

        ImageTileAdapter adapter = new ImageTileAdapter(context, android.R.layout.simple_list_item_1, data);
        
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // The position, 0 to 5, is passed straight to startClassicGame. The cast requires
                // that show was given a ChooseGameActivity; any other context throws
                // ClassCastException on the first tap.
                dialog.cancel();
                ((ChooseGameActivity) context).startClassicGame(pos);
            }
        });

        dialog.show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bubbles_number;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.left_to_right_style;
    }

    @Override
    public int getThemeStyle() {
        return R.style.game_dialogs_theme;
    }

    @Override
    public int getSoundRes() {
        return R.raw.play_sound;
    }

    @Override
    public void configure(Dialog dialog) {
        if (dialog != null) {
            // Overrides the base default so that the back button or a tap outside can close this
            // picker.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public int getWidth() {
        // The screen width is divided by four and truncated, then multiplied by 3.4: a 1080-pixel
        // screen gives 270, then 918 pixels.
        return (int) ((int) (ScreenMetrics.getInstance(mContext).getWidth() / 4f) * 3.4f);
    }

    @Override
    public int getHeight() {
        // WRAP_CONTENT is non-zero, so together with the width it makes DialogBuilder call
        // setLayout.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
