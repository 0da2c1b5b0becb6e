/*
 * Helpers for text fields. They tint a field's underline to mark or clear an error, and they set
 * text on a field inside a TextInputLayout without playing the floating hint animation. Both tint
 * states go through editLine, and the layout lookup walks up the view hierarchy.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.R;

public class EditTextUtils {

    private EditTextUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static void showErrorLine(TextView tv) {
        showErrorLine(tv.getContext(), tv);
    }

    /**
     * The error state and the normal state differ only in the color passed to editLine.
     */
    public static void showErrorLine(Context context, TextView tv) {
        editLine(context, tv, R.color.red80);
    }

    public static void removeErrorLine(TextView tv) {
        removeErrorLine(tv.getContext(), tv);
    }

    public static void removeErrorLine(Context context, TextView tv) {
        editLine(context, tv, R.color.blue00);
    }

    /**
     * Applies the color with SRC_IN to the current background drawable, so its shape is kept and
     * its pixels take the given color. The field must have a background, or this call throws.
     */
    private static void editLine(Context context, TextView tv, int colorId) {
        Drawable background = tv.getBackground();
        background.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Hint animation is turned off, the text is set, and the previous flag is restored. The hint
     * therefore moves at once instead of animating, while later edits animate as before.
     */
    public static void setTextNotAnimatedIfInInputLayout(EditText et, String text) {
        final TextInputLayout inputLayout = findInputLayout(et);
        if (inputLayout != null) {
            final boolean isAnimationEnabled = inputLayout.isHintAnimationEnabled();
            inputLayout.setHintAnimationEnabled(false);
            et.setText(text);
            inputLayout.setHintAnimationEnabled(isAnimationEnabled);
        } else {
            et.setText(text);
        }
    }

    /**
     * Checks the parent of each ancestor, starting from the field's grandparent, and returns the
     * first TextInputLayout found, or null when the top of the hierarchy is reached.
     */
    private static TextInputLayout findInputLayout(EditText et) {
        ViewParent parent = et.getParent();
        do {
            if (parent.getParent() instanceof TextInputLayout) {
                return (TextInputLayout) parent.getParent();
            }

            parent = parent.getParent();
        } while (parent != null);

        return null;
    }

}
