/*
 * Answers whether some visible TextView contains a given text, by walking the view tree depth
 * first from the window's decor view.
 */
package com.pellenia.pellenia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** True when a shown TextView of the activity's window holds the text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        // isShown is false when any ancestor is hidden, so a hidden view prunes its whole subtree.
        if (!view.isShown()) {
            return false;
        }
        // Substring match: "Oferta del día" is found inside any longer label that contains it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
