/*
 * Runs a sign-in screen where the user signs in with email and password or through Facebook, and
 * can pick or save credentials through Google's Smart Lock credentials API. onCreate builds the
 * views, the form validators and a SignInHelper, then hands control to a SignInPresenter, which
 * calls back into the SignInView methods here to show loading, errors, prefilled credentials or
 * success. SignInHelper owns the GoogleApiClient and the Facebook CallbackManager: it connects in
 * onStart, disconnects in onStop, and routes their results to the presenter. onActivityResult
 * dispatches child-screen and Smart Lock results by request code and passes any other code to
 * Facebook. Successful sign-ins end in finishWithResultOk, which sets RESULT_OK and goes back,
 * sometimes after a delay.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.Validate;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.myaccount.presenters.SignInPresenter;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;
import com.pellenia.pellenia.views.OverlayDialogFactory;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;

public class SignInActivity extends ChildActivity implements SignInPresenter.SignInView {

    /**
     * Boolean intent extras read in onCreate. The ..._SHOW_MESSAGE flag is read only when its
     * matching ..._RECOVERED or ..._CONFIRMED flag is true, and a missing extra counts as false.
     */
    public static final String EXTRA_IS_PASSWORD_RECOVERED = "EXTRA_IS_PASSWORD_RECOVERED";
    public static final String EXTRA_IS_ACCOUNT_CONFIRMED = "EXTRA_IS_ACCOUNT_CONFIRMED";
    public static final String EXTRA_IS_PASSWORD_RECOVERED_SHOW_MESSAGE = "EXTRA_IS_PASSWORD_RECOVERED_SHOW_MESSAGE";
    public static final String EXTRA_IS_ACCOUNT_CONFIRMED_SHOW_MESSAGE = "EXTRA_IS_ACCOUNT_CONFIRMED_SHOW_MESSAGE";

    private static final String LOG_TAG = SignInActivity.class.getSimpleName();

    /**
     * Request codes for startActivityForResult and Smart Lock resolutions. onActivityResult tests
     * these first, so a result carrying one of these values is handled here and never reaches the
     * Facebook callback manager.
     */
    private static final int PASSWORD_SEND_REQUEST = 1;
    private static final int SIGN_UP_REQUEST = 2;
    private static final int SAVE_CREDENTIAL_REQUEST = 3;
    private static final int PICK_FROM_CREDENTIALS_REQUEST = 4;

    /**
     * Null until getApplicationComponent().inject(this) runs in onCreate. After that it is handed
     * to the presenter.
     */
    @Inject
    ShortcutHelper shortcutHelper;

    /**
     * The "SignIn"-qualified email repository. It is passed to the presenter and is also read
     * directly in showSignUpUser to prefill the email field.
     */
    @Inject
    @Named("SignIn")
    EmailPriorityRepository mEmailRepository;

    @Inject
    LocalFastCheckoutRepository mLocalFastCheckoutRepository;

    /**
     * Built in setupViews. Most methods null-check it before touching a view, and onDestroy uses
     * it to dismiss the last overlay dialog.
     */
    private ViewHolder mViewHolder;

    private SignInPresenter mPresenter;

    /**
     * Created in onCreate before the presenter. onStart, onStop, onActivityResult and
     * onSignInSuccess each null-check it before forwarding to it.
     */
    private SignInHelper mSignInHelper;

    /**
     * Holds both field validators. updateValidators also keeps a direct reference to each one so
     * onSignInValidationFailed can tell which field failed.
     */
    private FormValidator mValidator;
    private Validate mPasswordValidator;
    private Validate mEmailValidator;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setupViews, because the ViewHolder constructor looks up every view with
        // findViewById.
        setContentView(R.layout.activity_login);

        // Injection has to happen before the presenter is built, since the presenter receives the
        // injected repositories and the shortcut helper.
        getApplicationComponent().inject(this);

        setTitle(null);

        getWindow().setBackgroundDrawableResource(R.drawable.bg_my_account);

        // The validator must exist before updateValidators runs, and updateValidators also needs
        // the ViewHolder from setupViews. Without that order it silently registers nothing.
        mValidator = new FormValidator();

        setupViews();

        setupMessages();

        updateValidators();

        // Constructing the helper registers the Facebook callback, builds the Smart Lock client
        // and logs out of any earlier Facebook session.
        mSignInHelper = new SignInHelper();

        mPresenter = new SignInPresenter(this, getMyAccountRepository(), mEmailRepository, mLocalFastCheckoutRepository, shortcutHelper);
        mPresenter.loadSignUpUser();

        Intent intent = getIntent();
        // These two checks only forward intent flags to the presenter. Any message the presenter
        // shows comes back through showRecoveredPasswordMessage or showVerifiedAccountMessage.
        checkForPasswordRecovery(intent, mPresenter);
        checkForAccountConfirmation(intent, mPresenter);

        // The screen starts in the loading state. The form appears only when showContentView runs,
        // through showSignInForm, a sign-in error, a Facebook cancel or error, or a Smart Lock
        // connection problem.
        showLoadingView();
    }

    private void checkForAccountConfirmation(Intent intent, SignInPresenter presenter) {
        final boolean isAccountConfirmed = intent.getBooleanExtra(EXTRA_IS_ACCOUNT_CONFIRMED, false);
        if (isAccountConfirmed) {
            final boolean showMessage = intent.getBooleanExtra(EXTRA_IS_ACCOUNT_CONFIRMED_SHOW_MESSAGE, false);
            presenter.setAccountConfirmed(showMessage);
        }
    }

    private void checkForPasswordRecovery(Intent intent, SignInPresenter presenter) {
        final boolean isPasswordRecovered = intent.getBooleanExtra(EXTRA_IS_PASSWORD_RECOVERED, false);
        if (isPasswordRecovered) {
            final boolean showMessage = intent.getBooleanExtra(EXTRA_IS_PASSWORD_RECOVERED_SHOW_MESSAGE, false);
            presenter.setPasswordRecovered(showMessage);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the helper choose between connecting to Smart Lock and asking the presenter to load
        // the form straight away.
        if (mSignInHelper != null) {
            mSignInHelper.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a child screen, so a user who is already
        // signed in never stays on this screen.
        if (getMyAccountRepository().isUserSignedIn()) {
            safeGoBack();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSignInHelper != null) {
            mSignInHelper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The account repository is stopped and the overlay dialog dismissed before
        // super.onDestroy, so no dialog stays attached to the closing window.
        safeStop(getMyAccountRepository());
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.messageDialog);
        }
        super.onDestroy();
    }

    /**
     * Wires the sign-in, restore-password, sign-up and Facebook buttons, the field watchers, the
     * password eye icons and the keyboard listener. Each handler only forwards to a method of this
     * activity or the presenter.
     */
    private final void setupViews() {

        mViewHolder = new ViewHolder();

        mViewHolder.signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        mViewHolder.restorePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordSend();
            }
        });

        mViewHolder.signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.signUp();
                }
            }
        });

        setupTextWatchers(mViewHolder);

        setupVisiblePassword();

        // When the keyboard opens, the surrounding views are dimmed and hidden and the form is
        // moved up. Closing the keyboard undoes both changes.
        ScreenUtils.addKeyboardListener(mViewHolder.root, new ScreenUtils.OnKeyboardListener() {
            @Override
            public void onKeyboardShown() {
                hideViewsOnKeyboardShown();
            }

            @Override
            public void onKeyboardHidden() {
                showAllViewsOnKeyboardHidden();
            }
        });

        mViewHolder.facebookSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFacebookSignIn();
            }
        });
    }

    private void setupTextWatchers(ViewHolder viewHolder) {

        viewHolder.email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any edit to the email text clears its error icon. The field is not re-validated
            // until the next sign-in tap.
            @Override
            public void afterTextChanged(Editable s) {
                if (mViewHolder != null) {
                    mViewHolder.emailErrorIcon.setVisibility(View.GONE);
                }
            }
        });

        viewHolder.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the password clears its error icon and brings back the eye icon that
                // matches the current masking.
                hidePasswordError();
            }
        });
    }

    /**
     * Undoes hideViewsOnKeyboardShown: full alpha, bottom views visible, Facebook button clickable
     * again, and the form placed back below the top views.
     */
    private void showAllViewsOnKeyboardHidden() {
        if (mViewHolder != null) {
            mViewHolder.facebookSignInButton.setClickable(true);
            mViewHolder.topViewsContainer.setAlpha(1);
            mViewHolder.bottomViewsContainer.setVisibility(View.VISIBLE);
            updateSignInFormParamsOnKeyboardHidden(mViewHolder);
        }
    }

    private void updateSignInFormParamsOnKeyboardHidden(ViewHolder viewHolder) {

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.signInForm.getLayoutParams();

        layoutParams.addRule(RelativeLayout.BELOW, R.id.topViewsContainer);
        // The top margin goes back to 0 so the offset set while the keyboard was shown does not
        // remain. The side margins are kept.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);

        viewHolder.signInForm.setLayoutParams(layoutParams);
    }

    private void hideViewsOnKeyboardShown() {
        // Nothing changes unless willKeyboardCoverScreen says the form sits below the spot it
        // should move to. The Facebook button stops taking clicks while its container is dimmed to
        // 0.3 alpha.
        if (mViewHolder != null && willKeyboardCoverScreen(mViewHolder)) {
            mViewHolder.facebookSignInButton.setClickable(false);
            safeDismiss(mViewHolder.messageDialog);
            mViewHolder.topViewsContainer.setAlpha(0.3f);
            mViewHolder.bottomViewsContainer.setVisibility(View.GONE);
            updateSignInFormOnKeyboardShown(mViewHolder);
            scrollToTop(mViewHolder);
        }
    }

    private void scrollToTop(ViewHolder viewHolder) {
        final ScrollView scroll = viewHolder.scroll;
        // Posted so the scroll runs after the new layout params have been applied on the next
        // layout pass.
        scroll.post(new Runnable() {
            public void run() {
                scroll.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Example: a scroll height of 1000, a form height of 600 and a restore link height of 100 give
     * a target margin of 300. A form at y=450 returns true and is moved up, while a form at y=200
     * returns false and nothing moves.
     */
    private boolean willKeyboardCoverScreen(ViewHolder viewHolder) {
        final int marginTopOnKeyboardShown = getCoveredSignInFormMarginTop(viewHolder);
        final float topForSignInForm = viewHolder.signInForm.getY();

        return marginTopOnKeyboardShown < topForSignInForm;
    }

    private void updateSignInFormOnKeyboardShown(ViewHolder viewHolder) {

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.signInForm.getLayoutParams();

        final int marginTopOnKeyboardShown = getCoveredSignInFormMarginTop(viewHolder);

        // removeRule exists only from API 17. On older versions, setting the BELOW anchor to 0
        // clears the rule instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.BELOW);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, 0);
        }
        // The margin is clamped at 0. If the scroll is shorter than the form plus the link, for
        // example 500 - 600 - 100 = -200, the form is pinned to the top with margin 0.
        layoutParams.setMargins(layoutParams.leftMargin, Math.max(marginTopOnKeyboardShown, 0), layoutParams.rightMargin, 0);

        viewHolder.signInForm.setLayoutParams(layoutParams);
    }

    /**
     * The top margin that puts the form, with the restore-password link under it, at the bottom of
     * the scroll's visible height.
     */
    private int getCoveredSignInFormMarginTop(ViewHolder viewHolder) {
        return viewHolder.scroll.getHeight()
                - viewHolder.signInForm.getHeight()
                - viewHolder.restorePasswordView.getHeight();
    }

    private void passwordSend() {
        // The result comes back under PASSWORD_SEND_REQUEST, and its message is shown as an
        // overlay warning.
        startActivityForResult(new Intent(this, PasswordSendActivity.class), PASSWORD_SEND_REQUEST);
    }

    private void setupMessages() {

        final Intent intent = getIntent();

        // The extras are copied into a new Bundle before reading. A dialog appears only when
        // EXTRA_SIGN_UP_MESSAGE is present; without it the screen shows no message.
        if (intent.getExtras() != null) {

            final Bundle extras = new Bundle(intent.getExtras());

            final String message = extras.getString("EXTRA_SIGN_UP_MESSAGE");

            if (message != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setTitle("Mensaje")
                        .setMessage(message)
                        .setPositiveButton(R.string.checkout_logout_alert_positive, null)
                        .show();
            }
        }
    }

    /**
     * On success only the access token string reaches the presenter. Cancel and error both just
     * bring back the form and show no message.
     */
    private FacebookCallback<LoginResult> createFacebookSignInCallback() {
        return new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (mPresenter != null) {
                    mPresenter.signInFacebook(loginResult.getAccessToken().getToken());
                }
            }

            @Override
            public void onCancel() {
                showContentView();
            }

            @Override
            public void onError(FacebookException exception) {
                showContentView();
            }
        };
    }

    private void onFacebookSignIn() {
        // The loading view is shown before the Facebook flow starts. The result returns through
        // onActivityResult to SignInHelper's CallbackManager, which invokes the callback built by
        // createFacebookSignInCallback.
        showLoadingView();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PASSWORD_SEND_REQUEST) {
            // A message is shown only for RESULT_OK. The dialog is kept in messageDialog so the
            // keyboard handler and onDestroy can dismiss it.
            if (resultCode == Activity.RESULT_OK) {
                final String message = data.getStringExtra("EXTRA_PASSWORD_SEND_MESSAGE");
                if (mViewHolder != null) {
                    mViewHolder.messageDialog = OverlayDialogFactory.buildWarningDialog(findViewById(android.R.id.content), message);
                    mViewHolder.messageDialog.show();
                }
            }
        } else if (requestCode == SIGN_UP_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                final String message = data.getStringExtra("EXTRA_SIGN_UP_MESSAGE");
                if (mViewHolder != null) {
                    mViewHolder.messageDialog = OverlayDialogFactory.buildWarningDialog(findViewById(android.R.id.content), message);
                    mViewHolder.messageDialog.show();
                }
            }
        } else if (requestCode == SAVE_CREDENTIAL_REQUEST) {
            // Finishes with RESULT_OK whatever the resultCode is, so accepting or declining the
            // Smart Lock save prompt both complete the sign-in. There is no gamification delay on
            // this path.
            finishWithResultOk();
        } else if (requestCode == PICK_FROM_CREDENTIALS_REQUEST) {
            // The chosen credential is read from Credential.EXTRA_KEY and handed to the presenter,
            // which decides what to do with it.
            final Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (mPresenter != null) {
                mPresenter.onSmartLockCredentialsResolved(credential);
            }
        } else if (mSignInHelper == null || !mSignInHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void signUp(SignUpUser signUpUser) {
        // Called by the presenter. The sign-up result comes back under SIGN_UP_REQUEST.
        startActivityForResult(SignUpActivity.newIntent(this, signUpUser), SIGN_UP_REQUEST);
    }

    /**
     * Only one eye icon is meant to be visible at a time. Tapping passVisibleIcon unmasks the
     * password and reveals passNotVisibleIcon, and tapping passNotVisibleIcon masks it again.
     */
    private void setupVisiblePassword() {
        if (mViewHolder != null) {
            mViewHolder.passVisibleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPassword();
                }
            });

            mViewHolder.passNotVisibleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePassword();
                }
            });
        }
    }

    private void showPassword() {
        // A null transformation shows the password as plain text.
        updateVisibilityPassword(View.VISIBLE, View.INVISIBLE, null);
    }

    private void hidePassword() {
        updateVisibilityPassword(View.INVISIBLE, View.VISIBLE, new PasswordTransformationMethod());
    }

    private void updateVisibilityPassword(int notVisible, int visible, TransformationMethod transformation) {
        if (mViewHolder != null) {
            // The selection start is read before the transformation changes and restored
            // afterwards, so the cursor keeps its position in the password.
            int cursor = mViewHolder.password.getSelectionStart();
            mViewHolder.passNotVisibleIcon.setVisibility(notVisible);
            mViewHolder.passVisibleIcon.setVisibility(visible);
            mViewHolder.password.setTransformationMethod(transformation);
            mViewHolder.password.setSelection(cursor);
            // Switching visibility also clears any password error icon.
            mViewHolder.passwordErrorIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void signIn() {

        if (mViewHolder != null && mPresenter != null) {

            // A missing validator counts as a failed validation, so nothing is sent and the error
            // icons are updated instead.
            if (mValidator != null && mValidator.validate()) {
                doSignIn(mViewHolder, mPresenter);
            } else {
                onSignInValidationFailed(mViewHolder);
            }
        }
    }

    private void onSignInValidationFailed(ViewHolder mVH) {

        // Each field is judged on its own, so both error icons can show at once.
        if (mEmailValidator != null && !mEmailValidator.isValid()) {
            mVH.emailErrorIcon.setVisibility(View.VISIBLE);
        } else {
            mVH.emailErrorIcon.setVisibility(View.GONE);
        }

        if (mPasswordValidator != null && !mPasswordValidator.isValid()) {
            mVH.passwordErrorIcon.setVisibility(View.VISIBLE);
            // Both eye icons are removed while the password error icon shows. hidePasswordError
            // later restores the correct one.
            mVH.passNotVisibleIcon.setVisibility(View.GONE);
            mVH.passVisibleIcon.setVisibility(View.GONE);
        } else {
            hidePasswordError();
        }
    }

    private void hidePasswordError() {
        if (mViewHolder != null) {
            // A non-null transformation means the password is masked, so the "show" icon
            // (passVisibleIcon) is displayed. A null transformation means plain text, so the
            // "hide" icon is displayed.
            if (mViewHolder.password.getTransformationMethod() != null) {
                mViewHolder.passNotVisibleIcon.setVisibility(View.INVISIBLE);
                mViewHolder.passVisibleIcon.setVisibility(View.VISIBLE);
                mViewHolder.passwordErrorIcon.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.passNotVisibleIcon.setVisibility(View.VISIBLE);
                mViewHolder.passVisibleIcon.setVisibility(View.INVISIBLE);
                mViewHolder.passwordErrorIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void doSignIn(ViewHolder viewHolder, SignInPresenter presenter) {
        // The field text is sent exactly as typed, with no trimming. The presenter reports back
        // through showSignInLoading, onSignInSuccess or an error method.
        final String email = viewHolder.email.getText().toString();
        final String password = viewHolder.password.getText().toString();
        viewHolder.emailErrorIcon.setVisibility(View.INVISIBLE);
        presenter.signIn(email, password);
    }

    private void updateValidators() {

        if (mValidator != null && mViewHolder != null) {

            // Clearing first means calling this again replaces the two validators instead of
            // adding duplicates.
            mValidator.removeAllValidates();

            final Validate.ErrorDrawer errorDrawer = new Validate.ErrorDrawer() {
                @Override
                public void showError(Context ctx, TextView textView) {
                    // The error line under the field is drawn only below Lollipop. On newer
                    // versions this drawer draws nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        EditTextUtils.showErrorLine(ctx, textView);
                    }
                }

                @Override
                public void removeError(Context ctx, TextView textView) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        EditTextUtils.removeErrorLine(ctx, textView);
                    }
                }
            };

            // The titles combine the tracking screen name with a suffix, for example "SignIn -
            // Password requerido". The password is only checked for being non-empty.
            final String passwordErrorTitle = getTrackingScreenName() + " - Password requerido";
            mPasswordValidator = FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.password, passwordErrorTitle);
            mPasswordValidator.setErrorDrawer(errorDrawer);

            final String emailErrorTitle = getTrackingScreenName() + " - Email requerido";
            mEmailValidator = FormValidatorUtils.addEmailValidator(this, mValidator, mViewHolder.email, emailErrorTitle);
            mEmailValidator.setErrorDrawer(errorDrawer);
        }
    }

    @Override
    public void showSignInLoading() {
        // The soft keyboard is hidden before the loading view replaces the form.
        hideSoftKeyboard(getContentContainer());
        showLoadingView();
    }

    @Override
    public void onSignInSuccess(String email, String password, Meta meta) {

        getTrackingService().trackSignIn();
        trackEvent(new TrackingEvent("MyAccount", "SignIn", "EMAIL"));

        boolean gamificationDialogShown = showGamificationMeta(meta);

        // The credentials are saved to Smart Lock only when its client is connected at this
        // moment. Otherwise the screen finishes directly.
        if (mSignInHelper != null && mSignInHelper.shouldSaveCredentialsInSmartLock()) {
            mSignInHelper.saveCredentialsInSmartLock(email, password, gamificationDialogShown);
        } else {
            finishWithResultOk(gamificationDialogShown);
        }
    }

    private void finishWithResultOk(boolean gamificationDialogShown) {
        // When the gamification dialog was shown, finishing waits 2500 ms so the dialog stays on
        // screen before the activity closes.
        if (gamificationDialogShown) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWithResultOk();
                }
            }, 2500);
        } else {
            finishWithResultOk();
        }
    }

    private void finishWithResultOk() {
        // The caller sees RESULT_OK, and safeGoBack then closes this screen.
        setResult(Activity.RESULT_OK);
        safeGoBack();
    }

    @Override
    public void onFacebookSignInSuccess(String token, Meta meta) {

        getTrackingService().trackSignIn();
        trackEvent(new TrackingEvent("MyAccount", "SignIn", "FACEBOOK"));

        boolean gamificationDialogShown = showGamificationMeta(meta);

        finishWithResultOk(gamificationDialogShown);
    }

    @Override
    public void showSignInErrorMsg(String message) {
        // An empty or missing server message is replaced by the default sign-in error text.
        if (StringUtils.isEmpty(message)) {
            message = getString(R.string.sign_in_dialog_error_message);
        }
        showSignInError(R.string.sign_in_dialog_error_title, message);
    }

    @Override
    public void showSignInNetworkErrorMessage() {
        showSignInError(R.string.sign_in_dialog_error_network_title, getString(R.string.sign_in_dialog_error_network_message));
    }

    @Override
    public void showCredentialsInSignInForm(String userName, String password) {
        if (mViewHolder != null) {
            mViewHolder.email.setText(userName);
            // Fills both fields, for example with a credential chosen from Smart Lock. Each change
            // fires the text watchers, which clear the error icons.
            mViewHolder.password.setText(password);
        }
    }

    @Override
    public void showSignInForm() {
        // Ends the loading state started in onCreate or by a sign-in attempt.
        showContentView();
    }

    @Override
    public void resolveSmartLockPickupCredentials(Status status) {
        try {
            // Opens the Smart Lock picker, whose choice comes back under
            // PICK_FROM_CREDENTIALS_REQUEST. If the intent cannot be sent, the error is logged and
            // the form is shown instead.
            status.startResolutionForResult(this, PICK_FROM_CREDENTIALS_REQUEST);
        } catch (IntentSender.SendIntentException e) {
            Logger.exception(LOG_TAG, "Can not handle SmartLock's Status.startResolutionForResult(, PICK_FROM_CREDENTIALS_REQUEST)", e);
            showContentView();
        }
    }

    @Override
    public void showRecoveredPasswordMessage() {
        if (mViewHolder != null) {
            final String message = getString(R.string.recover_password_recovered_message);
            // An info-style overlay, unlike the warning overlays used for child-screen results. It
            // replaces the stored messageDialog reference.
            mViewHolder.messageDialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content), message);
            mViewHolder.messageDialog.show();
        }
    }

    @Override
    public void showVerifiedAccountMessage() {
        if (mViewHolder != null) {
            final String message = getString(R.string.confirm_account_success_message);
            mViewHolder.messageDialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content), message);
            mViewHolder.messageDialog.show();
        }
    }

    private void showSignInError(int titleResId, String message) {

        // isDestroyed exists only from API 17, so older versions check just isFinishing. No dialog
        // is built for a closing activity, and in that case the loading view stays.
        if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {

            final AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle(titleResId)
                    .setMessage(message)
                    .setPositiveButton(R.string.checkout_logout_alert_positive, null)
                    .create();

            // The dialog is shown through AlertDialogUtils, which receives both the activity and
            // the dialog, and then the form replaces the loading view.
            AlertDialogUtils.showWithButtonsColors(this, alert);

            showContentView();
        }
    }

    @Override
    public void showSignUpUser() {
        if (mViewHolder != null && mEmailRepository != null) {
            // Prefills the email field with the highest-priority address the "SignIn" email
            // repository holds.
            mViewHolder.email.setText(mEmailRepository.getMaxPriorityEmail());
        }
    }

    @Override
    public String getTrackingScreenName() {
        // Also used as the prefix of the validator error titles.
        return "SignIn";
    }

    /**
     * Inner helper that reaches the activity's fields directly (mPresenter, mSignInHelper). It
     * keeps the Smart Lock client and the Facebook callback manager together for the activity's
     * lifecycle.
     */
    private class SignInHelper {

        private GoogleApiClient credentialsApiClient;
        private CredentialRequest credentialRequest;
        private CallbackManager callbackManager;

        private SignInHelper() {
            setupFacebookLogin();
            createCredentialsApiClient();
            // Logging out here clears any previous Facebook session, so each Facebook sign-in
            // starts from a fresh login.
            LoginManager.getInstance().logOut();
        }

        private void createCredentialsApiClient() {

            // The client is built at most once per helper, but credentialRequest is rebuilt on
            // every call. The request asks only for password-based credentials.
            if (credentialsApiClient == null) {

                credentialsApiClient = new GoogleApiClient.Builder(SignInActivity.this)
                        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle bundle) {
                                // Credentials are requested only when the presenter still wants
                                // Smart Lock. A suspended or failed connection falls back to
                                // showing the form.
                                if (mSignInHelper != null && mPresenter != null && mPresenter.shouldConnectWithSmartLock()) {
                                    mSignInHelper.onCredentialApiClientConnected();
                                }
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                showContentView();
                            }
                        })
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                                showContentView();
                            }
                        })
                        .addApi(Auth.CREDENTIALS_API)
                        .build();
            }

            credentialRequest = new CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .build();
        }

        private void onStart() {
            if (mPresenter != null) {
                // The form loads directly when there is no client, when it is already connected
                // (for example on a second onStart), or when the presenter declines Smart Lock.
                // Otherwise connect() is called, and onConnected continues the flow.
                if (credentialsApiClient == null || credentialsApiClient.isConnected() || !mPresenter.shouldConnectWithSmartLock()) {
                    mPresenter.loadSignInForm();
                } else {
                    credentialsApiClient.connect();
                }
            }
        }

        private void onStop() {
            // Disconnects when the activity stops. The next onStart connects again if the
            // presenter still wants Smart Lock.
            if (credentialsApiClient != null && credentialsApiClient.isConnected()) {
                credentialsApiClient.disconnect();
            }
        }

        private void onCredentialApiClientConnected() {
            if (credentialsApiClient != null && credentialsApiClient.isConnected()) {
                // The request is asynchronous. The presenter receives the raw result and decides
                // whether to fill the form, show the picker through
                // resolveSmartLockPickupCredentials, or load the form.
                Auth.CredentialsApi.request(credentialsApiClient, credentialRequest).setResultCallback(
                        new ResultCallback<CredentialRequestResult>() {
                            @Override
                            public void onResult(final CredentialRequestResult credentialRequestResult) {
                                if (mPresenter != null) {
                                    mPresenter.onSmartLockCredentialsRequested(credentialRequestResult);
                                }
                            }
                        }
                );
            }
        }

        private void setupFacebookLogin() {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, createFacebookSignInCallback());
        }

        private boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Returns true when the Facebook SDK recognised and handled the result.
            return callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        private boolean shouldSaveCredentialsInSmartLock() {
            // Saving depends only on the connection state at the moment of a successful email
            // sign-in.
            return credentialsApiClient != null && credentialsApiClient.isConnected();
        }

        private void saveCredentialsInSmartLock(String email, String password, boolean gamificationDialogShown) {
            if (credentialsApiClient != null && credentialsApiClient.isConnected()) {
                // The email serves as the credential id, with the typed password attached.
                final Credential credential = new Credential.Builder(email)
                        .setPassword(password)
                        .build();
                Auth.CredentialsApi.save(credentialsApiClient, credential).setResultCallback(createSaveApiCredentialsCallback(gamificationDialogShown));
            }
        }

        /**
         * A success, a failure without resolution, or a failed resolution launch all finish at
         * once. A resolvable status opens the save prompt instead, and finishing then happens in
         * onActivityResult under SAVE_CREDENTIAL_REQUEST.
         */
        private ResultCallback<Status> createSaveApiCredentialsCallback(final boolean gamificationDialogShown) {
            return new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (status.isSuccess()) {
                        onFinish();
                    } else if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(SignInActivity.this, SAVE_CREDENTIAL_REQUEST);
                        } catch (IntentSender.SendIntentException e) {
                            Logger.exception(LOG_TAG, "Can not handle SmartLock's Status.startResolutionForResult(, SAVE_CREDENTIAL_REQUEST)", e);
                            onFinish();
                        }
                    } else {
                        onFinish();
                    }
                }

                private void onFinish() {
                    // Passes on the gamification flag captured when the callback was built, so the
                    // 2500 ms delay still applies.
                    finishWithResultOk(gamificationDialogShown);
                }
            };
        }
    }

    // Holds the views of the sign in layout that this screen updates
    private class ViewHolder {

        /**
         * The last overlay dialog shown. It is the only non-final field because each new message
         * replaces it.
         */
        private Dialog messageDialog;
        private final View root;
        private final ScrollView scroll;
        private final View facebookSignInButton;
        private final EditText email;
        private final EditText password;
        private final Button signIn;
        private final Button signUp;
        private final ImageView passVisibleIcon;
        private final ImageView passNotVisibleIcon;
        private final ImageView emailErrorIcon;
        private final ImageView passwordErrorIcon;
        private final TextView restorePasswordView;
        private final View topViewsContainer;
        private final View signInForm;
        private final View bottomViewsContainer;

        /**
         * Must run after setContentView, because every field is looked up by id and cast to its
         * widget type.
         */
        private ViewHolder() {
            root = findViewById(R.id.root);
            scroll = (ScrollView) findViewById(R.id.scroll);
            facebookSignInButton = findViewById(R.id.facebookSignInButton);
            email = (EditText) findViewById(R.id.etSignInEmail);
            password = (EditText) findViewById(R.id.etSignInPassword);
            signIn = (Button) findViewById(R.id.btSignIn);
            signUp = (Button) findViewById(R.id.btSignUp);
            passVisibleIcon = (ImageView) findViewById(R.id.ivVisible);
            passNotVisibleIcon = (ImageView) findViewById(R.id.ivVisibleNot);
            emailErrorIcon = (ImageView) findViewById(R.id.ivErrorIcon);
            passwordErrorIcon = (ImageView) findViewById(R.id.ivPasswordErrorIcon);
            restorePasswordView = (TextView) findViewById(R.id.tvSignInPasswordSend);
            topViewsContainer = findViewById(R.id.topViewsContainer);
            signInForm = findViewById(R.id.signInForm);
            bottomViewsContainer = findViewById(R.id.bottomViewsContainer);
        }
    }
}
