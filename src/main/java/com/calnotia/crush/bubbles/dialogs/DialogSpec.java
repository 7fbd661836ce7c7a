/*
 * Base description of a game dialog, read by DialogBuilder. Subclasses override only what differs.
 * The defaults give a non-cancelable, platform-themed dialog with no sound and the theme's own
 * size.
 */
package com.calnotia.crush.bubbles.dialogs;

import android.app.Dialog;

import com.m2factory.ads.AdManager;

public abstract class DialogSpec {

    public abstract int getLayoutRes();

    public int getAnimationStyle() {
        return android.R.style.Animation_Dialog;
    }

    public void configure(Dialog dialog) {
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public int getWidth() {
        // Zero here makes DialogBuilder skip setLayout.
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getThemeStyle() {
        return android.R.style.Theme_Dialog;
    }

    /**
     * DialogBuilder calls this right after creating the Dialog, before setting its content.
     */
    public void registerDialog(Dialog dialog) {
        if (dialog != null) {
            AdManager.getInstance().attachDialog(dialog);
            AdManager.getInstance().trackDialog(dialog);
        }
    }

	public int getSoundRes () {
		return 0;
	}

}
