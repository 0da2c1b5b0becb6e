/*
 * Shows an AlertDialog and then recolors its positive and negative buttons. The coloring depends
 * on whether one or two buttons are visible. Order matters: the dialog must be shown first, so the
 * private coloring step checks isShowing and only logs if it is not.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.pellenia.pellenia.R;

public class AlertDialogUtils {

    private static final String LOG_TAG = AlertDialogUtils.class.getSimpleName();

    private AlertDialogUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Shows the [alertDialog] and then sets its buttons colors.
     * @param context Calling context.
     * @param alertDialog The AlertDialog to show.
     */
    public static void showWithButtonsColors(@NonNull Context context, @NonNull AlertDialog alertDialog) {
        // show comes first because the dialog's buttons are only created once it is displayed;
        // before that getButton can return null.
        alertDialog.show();
        setButtonsColors(context, alertDialog);
    }

    /**
     * Colors only when both buttons exist. A dialog lacking either button is left unchanged.
     */
    private static void setButtonsColors(@NonNull Context context, @NonNull AlertDialog alertDialog) {
        if (!alertDialog.isShowing()) {
            Logger.d(LOG_TAG, alertDialog.toString() + " should call dialog.show() previously");
            return;
        }
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positiveButton != null && negativeButton != null) {
            if (positiveButton.getVisibility() == View.GONE) {
                // One button alert dialog.
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.blue00));
            } else {
                // Two buttons alert dialog.
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.grey80));
            }
            // The positive button is always blue; only the negative button's color depends on
            // whether the positive one is hidden.
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.blue00));
        }
    }
}
