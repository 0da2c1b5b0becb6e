/*
 * Gates actions behind sign-in, signs the user out, caches drawer user data and opens the drawer
 * on the first home visit. An action requested while signed out is kept as a single pending
 * command until executePendingSignedUserCommand runs it or cleanPendingCommands drops it. Sign-out
 * also disables credentials auto sign-in, either at once when a connected GoogleApiClient is set
 * or later through setCredentialsApi. The drawer item is static and is therefore shared by all
 * instances.
 */
package com.pellenia.pellenia.myaccount.presenters;

import android.content.SharedPreferences;

import com.pellenia.pellenia.models.ActionCommand;
import com.pellenia.pellenia.models.home.DrawerUserItem;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

public class SignedInUserPresenter {
    private static final String PREFERENCES_SHOW_DRAWER = "PREFERENCES_SHOW_DRAWER";
    /**
     * Shared across presenter instances; cleared on sign-out and returned only while the
     * repository reports a signed-in user.
     */
    private static DrawerUserItem item;
    private final WeakReference<SignedInUserView> view;
    private final MyAccountRepository repository;
    private final SharedPreferences drawerPreferences;
    private ShortcutHelper shortcutHelper;

    /**
     * Only one command is kept; a later request made while signed out replaces it.
     */
    private ActionCommand pendingCommand;
    /**
     * Set when sign-out happens before a connected credentials client is available.
     */
    private boolean requestDisableAutoSignIn;
    private GoogleApiClient credentialsApi;
    private static final String LOG_TAG = SignedInUserPresenter.class.getSimpleName();

    public SignedInUserPresenter(SignedInUserView view, MyAccountRepository repository,
                                 SharedPreferences drawerPreferences, ShortcutHelper shortcutHelper) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
        requestDisableAutoSignIn = false;
        this.drawerPreferences = drawerPreferences;
        this.shortcutHelper = shortcutHelper;
    }

    public void executeCommandIfUserSignedIn(ActionCommand action) {
        if (repository.isUserSignedIn()) {
            action.execute();
        } else {
            pendingCommand = action;
            if (getView() != null) {
                getView().requestSignIn();
            }
        }
    }

    public void executePendingSignedUserCommand() {
        if (pendingCommand != null) {
            // Runs at most once per request; the field is cleared after execution.
            pendingCommand.execute();
            pendingCommand = null;
        }
    }

    public void cleanPendingCommands() {
        pendingCommand = null;
    }

    public void signOut() {
        repository.postSignOut(new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                shortcutHelper.updateShortcuts(false);
            }

            @Override
            public void onFailure(RepositoryErrorType type, String errorMessage) {
                Logger.w(LOG_TAG, "Sign out error: " + errorMessage);
            }
        });
        // The cached item and the view update do not wait for the sign-out response; success only
        // refreshes shortcuts and failure is only logged.
        item = null;

        if (credentialsApi != null && credentialsApi.isConnected()) {
            Auth.CredentialsApi.disableAutoSignIn(credentialsApi);
        } else {
            // Deferred until setCredentialsApi receives a client.
            requestDisableAutoSignIn = true;
        }

        if (getView() != null) {
            getView().onSignOutSuccess();
        }
    }

    private SignedInUserView getView() {
        return view.get();
    }

    public boolean hasUserData() {
        return repository.isUserSignedIn() && item != null;
    }

    public void requestUserData() {
        if (repository.isUserSignedIn()) {
            repository.getUser(true, new RepositoryCallback<User>() {
                @Override
                public void onSuccess(User result) {
                    // A null result keeps the previous item, but the view is still notified.
                    if (result != null) {
                        item = new DrawerUserItem(result);
                    }

                    if (getView() != null) {
                        getView().onUserDataRequested();
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String errorMessage) {
                    // No action required
                }
            });
        } else if (getView() != null) {
            getView().onNotSignedIn();
        }
    }

    public DrawerUserItem getUserData() {
        return repository.isUserSignedIn() ? item : null;
    }

    public void setCredentialsApi(GoogleApiClient credentialsApi) {
        this.credentialsApi = credentialsApi;
        // The flag is cleared once a non-null client arrives; auto sign-in is disabled only if
        // that client is already connected at this point.
        if (requestDisableAutoSignIn && credentialsApi != null) {
            requestDisableAutoSignIn = false;

            if (credentialsApi.isConnected()) {
                Auth.CredentialsApi.disableAutoSignIn(this.credentialsApi);
            }
        }
    }

    public void onHomeBecomeVisible() {
        // Defaults to true, so the drawer opens on the first visit; the flag is then stored as
        // false and later visits do nothing.
        boolean shouldShowDrawer = drawerPreferences.getBoolean(PREFERENCES_SHOW_DRAWER, true);

        if (shouldShowDrawer && getView() != null) {
            getView().showDrawer();
            drawerPreferences.edit().putBoolean(PREFERENCES_SHOW_DRAWER, false).apply();
        }
    }

    public interface SignedInUserView {
        void requestSignIn();
        void onSignOutSuccess();
        void onUserDataRequested();
        void showDrawer();
        void onNotSignedIn();
    }
}
