/*
 * Builds the two dialogs of a sign-out flow from string resources: a progress dialog that cannot
 * be cancelled and a confirmation dialog builder. Neither one is shown here. The caller shows them
 * and runs the actual sign-out inside positiveListener.
 */
package com.pellenia.pellenia.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;

public class SignOutUtils {

    private SignOutUtils(){
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static ProgressDialog createSigningOutProgressDialog(PelleniaActivity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.sign_out_dialog_progress_message));
        // Back press and outside touches cannot dismiss it, so the caller must dismiss it when
        // signing out ends.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static AlertDialog.Builder createSignOutConfirmationDialogBuilder(PelleniaActivity activity,
                                                                             DialogInterface.OnClickListener positiveListener) {

        // The negative button has a null listener, so it only closes the dialog; only the positive
        // button runs the caller's listener. The builder is returned so the caller can adjust it
        // before create or show.
        AlertDialog.Builder confirmationDialogBuilder = new AlertDialog.Builder(activity)
                .setTitle(R.string.sign_out_dialog_confirmation_title)
                .setMessage(R.string.sign_out_dialog_confirmation_message)
                .setNegativeButton(R.string.sign_out_dialog_confirmation_button_negative, null)
                .setPositiveButton(R.string.sign_out_dialog_confirmation_button_positive, positiveListener);

        return confirmationDialogBuilder;
    }
}
