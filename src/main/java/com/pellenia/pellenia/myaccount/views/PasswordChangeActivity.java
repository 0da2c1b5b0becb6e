/*
 * Lets the user enter the old password and the new one twice. FormValidator checks the fields
 * before PasswordChangePresenter sends a PasswordChange built from the stored email and the field
 * values. The presenter reports back through the view callbacks: loading, network error, error
 * message, sign-in required and success. On success the new credential is saved through the
 * credentials API client when it is connected. Either way the activity finishes with RESULT_OK,
 * carrying the message under EXTRA_PASSWORD_CHANGE_MESSAGE.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.myaccount.network.models.PasswordChange;
import com.pellenia.pellenia.myaccount.presenters.PasswordChangePresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import javax.inject.Inject;

public class PasswordChangeActivity extends ChildActivity
        implements PasswordChangePresenter.PasswordChangeView {

    /**
     * The key under which the calling screen finds the success message in the result intent.
     */
    public static final String EXTRA_PASSWORD_CHANGE_MESSAGE = "EXTRA_PASSWORD_CHANGE_MESSAGE";

    private static final String LOG_TAG = PasswordChangeActivity.class.getSimpleName();

    @Inject
    MyAccountRepository mRepository;

    @Inject
    UserSignCredentialsRepository mCredentialsRepository;

    private PasswordChangePresenter mPresenter;

    private FormValidator mValidator;

    private GoogleApiClient mCredentialsApiClient;

    private ViewHolder mViewHolder;


    /**
     * The order matters: the layout comes before setupViews looks up views, the validator before
     * updateValidators uses it, and injection before the presenter takes mRepository.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle(getString(R.string.my_account_change_password));

        mValidator = new FormValidator();

        getApplicationComponent().inject(this);
        mPresenter = new PasswordChangePresenter(this, mRepository);

        setupViews();
        updateValidators();

        createCredentialsApiClient();
    }

    private void createCredentialsApiClient() {
        // The guard keeps a single client. enableAutoManage ties its connection to this activity's
        // lifecycle.
        if (mCredentialsApiClient == null) {
            mCredentialsApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Auth.CREDENTIALS_API)
                    .enableAutoManage(this, null)
                    .build();
        }
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        super.onDestroy();
    }

    private void setupViews() {
        mViewHolder = new ViewHolder();
        mViewHolder.updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                updatePassword();
            }
        });
    }

    private void updatePassword() {
        // Every condition must hold, or the tap does nothing: a missing stored email skips the
        // request silently. Because of short-circuiting, validate runs only after the null checks
        // pass. The field values are read at the moment of submission.
        if (mViewHolder != null && mPresenter != null && mCredentialsRepository.getEmail() != null &&
                mValidator != null && mValidator.validate()) {

            mPresenter.passwordChange(new PasswordChange(mCredentialsRepository.getEmail(),
                    mViewHolder.passwordOld.getText().toString(),
                    mViewHolder.passwordNew.getText().toString()));
        }
    }

    private void updateValidators() {
        if (mValidator != null && mViewHolder != null) {
            // Clearing first means a second call does not register duplicate validators on the
            // same fields.
            mValidator.removeAllValidates();
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.passwordOld,
                    getTrackingScreenName() + " - Contraseña requerido");
            // The new-password validator also gets the confirmation field, so both are checked
            // together.
            FormValidatorUtils.addPasswordValidator(this, mValidator, mViewHolder.passwordNew,
                    mViewHolder.passwordNewConfirm,
                    getTrackingScreenName() + " - Contraseña requerido");
        }
    }

    @Override
    public void showPasswordChangeLoading() {
        hideSoftKeyboard();
        showLoadingView();
    }

    @Override
    public void onPasswordChangeSuccess(final String msg, final String email, final String password) {
        // The activity finishes only after the save callback returns, whatever its status. When
        // the client is not connected, it finishes at once without saving.
        if (mCredentialsApiClient != null && mCredentialsApiClient.isConnected()) {
            final Credential credential = new Credential.Builder(email).setPassword(password).build();
            Auth.CredentialsApi.save(mCredentialsApiClient, credential).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            finishPasswordChangeSuccess(msg);
                        }
                    });
        } else {
            finishPasswordChangeSuccess(msg);
        }
    }

    private void finishPasswordChangeSuccess(final String msg) {
        // The launching intent is reused as the result data, so any extras it arrived with are
        // returned as well.
        final Intent data = getIntent();
        data.putExtra(EXTRA_PASSWORD_CHANGE_MESSAGE, msg);
        setResult(Activity.RESULT_OK, data);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onPasswordChangeNetworkError() {
        showNetworkErrorView();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // A retry resubmits the current field contents, and validation runs again.
        updatePassword();
    }

    @Override
    public void showPasswordChangeErrorMsg(final String msg) {
        showAlertMessage(msg);
        // Switching back from the loading view leaves the form usable for another attempt.
        showContentView();
    }

    @Override
    public void onSignInRequired() {
        SignInRequiredHelper.showSignInRequiredDialog(this);
    }

    private void showAlertMessage(final String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.my_account_warning_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.checkout_logout_alert_positive, null)
                .show();
    }

    /**
     * An inner class so it can call the activity's findViewById; it must be built after
     * setContentView.
     */
    private class ViewHolder {
        private final EditText passwordOld;
        private final EditText passwordNew;
        private final EditText passwordNewConfirm;
        private final Button updatePassword;

        private ViewHolder() {
            passwordOld = (EditText) findViewById(R.id.etChangePasswordOld);
            passwordNew = (EditText) findViewById(R.id.etChangePasswordNew);
            passwordNewConfirm = (EditText) findViewById(R.id.etChangePasswordNewConfirm);
            updatePassword = (Button) findViewById(R.id.btChangePassword);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "UpdatePassword";
    }
}
