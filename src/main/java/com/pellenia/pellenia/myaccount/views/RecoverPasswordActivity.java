/*
 * Lets a user set a new password after opening a recovery deep link, whose path segment arrives as
 * the confirmationCode extra. onCreate injects dependencies and inflates the layout, then builds
 * the presenter, view holder and form validator only when that code is non-empty. Tapping update
 * validates both password fields and hands the password to the presenter, which answers through
 * the RecoverPasswordView callbacks. On success this screen closes and opens the sign-in assistant
 * or the sign-in screen, depending on whether a user is already signed in. Without a code the
 * three objects stay null and every handler's null check makes the screen do nothing.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.myaccount.presenters.RecoverPasswordPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

/**
 * The {confirmationCode} placeholder in this pattern is the key read back from the intent extras
 * in onCreate, so the two spellings must stay in step.
 */
@DeepLink("app://store.example/users/recovery/{confirmationCode}")
public class RecoverPasswordActivity extends ChildActivity implements RecoverPasswordPresenter.RecoverPasswordView {
    private static final String EXTRA_CONFIRMATION_CODE = "confirmationCode";

    private static final String LOG_TAG = RecoverPasswordActivity.class.getSimpleName();

    @Inject UserSignCredentialsRepository mCredentials;
    @Inject MyAccountRepository mRepository;
    private RecoverPasswordPresenter mPresenter;
    private ViewHolder mViewHolder;
    private FormValidator mValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first: mRepository is passed to the presenter below, and mCredentials
        // is read later in onPasswordRecovered.
        getApplicationComponent().inject(this);
        // The layout must be set before ViewHolder is built, because its field initializers call
        // findViewById and would otherwise get null views.
        setContentView(R.layout.activity_recover_password);
        String confirmationCode = getIntent().getStringExtra(EXTRA_CONFIRMATION_CODE);
        if (StringUtils.isNotEmpty(confirmationCode)) {
            mPresenter = new RecoverPasswordPresenter(this, mRepository, confirmationCode);
            mViewHolder = new ViewHolder();
            mValidator = new FormValidator();
            showTitle();
            setupValidators();
        } else {
            // The activity is not finished here; it stays on screen with an inert form and the
            // missing code is only reported.
            Logger.exception(LOG_TAG, new RuntimeException(RecoverPasswordActivity.class.getSimpleName()
                                                           + " started without confirmation code."));
        }
    }

    @Override
    protected void onDestroy() {
        // Runs whether or not onCreate built the view holder; the error dialog is dismissed only
        // when a holder exists.
        safeStop(mRepository);
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
        super.onDestroy();
    }

    private void showTitle() {
        if (mViewHolder != null) {
            mViewHolder.title.setText(R.string.recover_password_recover_action_title);
        }
    }

    private void onUpdatePassword() {
        hideSoftKeyboard();
        // A null validator (no confirmation code) or a failed check both skip the request.
        if (mValidator != null && mValidator.validate()) {
            updatePassword();
        }
    }

    private void updatePassword() {
        if (mPresenter != null && mViewHolder != null) {
            // Only the first password field's text is sent; confirmPassword is read only by the
            // validator set up in setupValidators.
            mPresenter.recoverPassword(mViewHolder.password.getText().toString());
        }
    }

    private void setupValidators() {
        if (mValidator != null && mViewHolder != null) {
            // Clearing first keeps validators from piling up if this method is ever called more
            // than once.
            mValidator.removeAllValidates();
            // The last argument is a label built from getTrackingScreenName, so renaming the
            // tracking name changes this label too.
            FormValidatorUtils.addPasswordValidator(this, mValidator,
                                               mViewHolder.password,
                                               mViewHolder.confirmPassword,
                                               getTrackingScreenName() + " - Contrase\u00f1a requerida");
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // The retry resends whatever is currently in the password field without running the
        // validator again.
        updatePassword();
    }

    @Override
    public void onPasswordRecovered(String email) {
        // This screen is finished before the next one starts, so leaving the next screen does not
        // return to the recovery form.
        ActivityCompat.finishAfterTransition(this);
        if (mCredentials.isUserSigned()) {
            startChangeSignedInAccountActivity();
        } else {
            startSignInActivity();
        }
    }

    private void startSignInActivity() {
        Intent intent = new Intent(this, SignInActivity.class);
        // These two keys are plain literals that SignInActivity must read with the same spelling;
        // SignInAssistantActivity sends only the first of them.
        intent.putExtra("EXTRA_IS_PASSWORD_RECOVERED", true);
        intent.putExtra("EXTRA_IS_PASSWORD_RECOVERED_SHOW_MESSAGE", true);
        startActivity(intent);
    }

    private void startChangeSignedInAccountActivity() {
        Intent intent = new Intent(this, SignInAssistantActivity.class);
        // The success text travels as EXTRA_MESSAGE, which SignInAssistantActivity shows in its
        // banner on a fresh start.
        intent.putExtra(SignInAssistantActivity.EXTRA_MESSAGE, getString(R.string.recover_password_recovered_message));
        startActivity(intent);
    }

    @Override
    public void showRecoverNetworkErrorView() {
        showNetworkErrorView();
    }

    @Override
    public void showRecoverErrorView() {
        showContentView();
        showRecoverErrorMessage();
        // Both fields are emptied, so after the error the user has to type the new password again.
        cleanForm();
    }

    private void cleanForm() {
        if (mViewHolder != null) {
            mViewHolder.password.setText(null);
            mViewHolder.confirmPassword.setText(null);
        }
    }

    private void showRecoverErrorMessage() {
        if (mViewHolder != null) {
            // Each call builds a new dialog anchored to the content root and stores it in the
            // holder so onDestroy can dismiss it.
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content),
                                                       getText(R.string.floating_error_message));
            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public void showAsLoading() {
        showLoadingView();
    }

    @Override
    public String getTrackingScreenName() {
        return "RecoverPassword";
    }

    /**
     * Looks up its views as it is constructed, so it may be created only after setContentView.
     * Field initializers run before the constructor body, which is why update is already set when
     * setupListeners runs.
     */
    private class ViewHolder {
        final View update = findViewById(R.id.update);
        final TextView title = (TextView) findViewById(R.id.title);
        final EditText password = (EditText) findViewById(R.id.password);
        final EditText confirmPassword = (EditText) findViewById(R.id.confirmPassword);
        /**
         * Stays null until a recovery error is shown.
         */
        Dialog errorDialog;

        ViewHolder() {
            setupListeners();
        }

        private void setupListeners() {
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUpdatePassword();
                }
            });
        }
    }
}
