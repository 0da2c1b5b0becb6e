package com.pellenia.pellenia;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pellenia.pellenia.myaccount.views.SignInActivity;

import org.robolectric.Robolectric;

/** Signs a user in through the app's own sign-in screen, as a user would. */
public final class SignedIn {

    /** The user that stubs/backend/data/myaccount-users.json seeds. */
    public static final String EMAIL = "ana.perez@example.com";
    public static final String PASSWORD = "Clave1234";

    private SignedIn() {
    }

    public static void asSeededUser() {
        as(EMAIL, PASSWORD);
    }

    public static void as(String email, String password) {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().visible().get();
        ((EditText) signIn.findViewById(R.id.etSignInEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.etSignInPassword)).setText(password);
        signIn.findViewById(R.id.btSignIn).performClick();
        BackendRule.waitUntil(signIn::isFinishing);
        // leaving sign-in starts the home screen: dropped, so a test's wait for its own next screen is not met by it
        shadowOf(signIn).clearNextStartedActivities();
    }
}
