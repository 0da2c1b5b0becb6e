/*
 * Static helper that tells a signed-out user they must sign in. It shows a one-button alert, and
 * its dismiss listener restarts the app at HomeActivity in a fresh task.
 */
package com.pellenia.pellenia.myaccount.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.utils.AlertDialogUtils;

public class SignInRequiredHelper {

    /**
     * Throws even when reached through reflection, so no instance can ever exist.
     */
    private SignInRequiredHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static void showSignInRequiredDialog(final PelleniaActivity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.my_account_change_password_signed_out_message)
                .setPositiveButton(R.string.my_account_change_password_signed_out_action, null)
                .create();
        // The positive button has no click listener of its own, so pressing it just dismisses the
        // dialog; every dismissal lands here and triggers the restart.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startToSignInOnUserSignedOut(activity);
            }
        });
        AlertDialogUtils.showWithButtonsColors(activity, alertDialog);
    }

    private static void startToSignInOnUserSignedOut(PelleniaActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the activities of the current task, so back
        // cannot return to the screens that needed a signed-in user.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityCompat.startActivity(activity, intent, null);
    }
}
