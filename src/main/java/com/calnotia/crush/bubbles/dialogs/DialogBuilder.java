/*
 * Turns a DialogSpec into a Dialog and returns it unshown for the caller to fill in. It plays the
 * spec's sound, then applies the theme, layout, size, cancel settings and animation.
 */
package com.calnotia.crush.bubbles.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.calnotia.crush.bubbles.game.SoundManager;

public class DialogBuilder {

    public static Dialog build(DialogSpec spec, Context context) {
        int sound = spec.getSoundRes();

        // Zero is the base spec's value for no sound.
        if (sound != 0) {
            SoundManager.playSoundEffect(context, sound);
        }

        Dialog dialog = new Dialog(context, spec.getThemeStyle());
        spec.registerDialog(dialog);

        dialog.setContentView(spec.getLayoutRes());

        // A zero in either dimension, the base default, leaves the theme's window size.
        if (spec.getWidth() != 0 && spec.getHeight() != 0) {
            dialog.getWindow().setLayout(spec.getWidth(), spec.getHeight());
        }

        spec.configure(dialog);

        dialog.getWindow().getAttributes().windowAnimations = spec.getAnimationStyle();

        return dialog;
    }

}
