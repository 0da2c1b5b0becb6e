/*
 * Screen where the user types an email address to request their password. A tap on the send button
 * runs the email validator, wraps the text in a PasswordSend and hands it to
 * PasswordSendPresenter. The presenter answers through the PasswordSendView callbacks. On loading
 * the keyboard is hidden and a loading view is shown. On success the response message is returned
 * to the caller and the screen finishes. On error the content comes back with an overlay dialog.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.myaccount.network.models.PasswordSend;
import com.pellenia.pellenia.myaccount.presenters.PasswordSendPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

public class PasswordSendActivity extends ChildActivity implements PasswordSendPresenter.PasswordSendView {

    private PasswordSendPresenter mPresenter;
    private FormValidator mValidator;
    @Inject
    MyAccountRepository mRepository;
    private ViewHolder mViewHolder;
    /**
     * Key under which the server's message is put into the result intent, returned with RESULT_OK,
     * so the launching screen can read it.
     */
    public static final String EXTRA_PASSWORD_SEND_MESSAGE = "EXTRA_PASSWORD_SEND_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_send);
        mValidator = new FormValidator();
        // Injection must run before the presenter is built on the next line; otherwise a null
        // repository would be handed to it.
        getApplicationComponent().inject(this);
        mPresenter = new PasswordSendPresenter(this, mRepository);
        // The ViewHolder is created here, and updateValidators needs it, so this call must stay
        // first.
        setupViews();
        updateValidators();
    }

    @Override
    protected void onDestroy() {
        // mViewHolder is null if the activity is destroyed before setupViews ran, hence the check
        // before dismissing the dialog.
        safeStop(mRepository);
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.dialog);
        }
        super.onDestroy();
    }

    private void setupViews() {
        mViewHolder = new ViewHolder();
        mViewHolder.passwordSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPassword();
            }
        });
    }

    private void sendPassword() {
        // validate() is evaluated last, so it only runs once the holder, presenter and validator
        // exist; if any field fails validation, nothing is sent.
        if (mViewHolder != null && mPresenter != null && mValidator != null && mValidator.validate()) {
            PasswordSend passwordSend = new PasswordSend(mViewHolder.emailSend.getText().toString());
            mPresenter.passwordSend(passwordSend);
        }
    }

    private void updateValidators() {
        if (mValidator != null && mViewHolder != null) {
            // Clearing first means repeated calls leave one email validator instead of stacking
            // duplicates.
            mValidator.removeAllValidates();
            //Email Validators
            FormValidatorUtils.addEmailValidator(this, mValidator, mViewHolder.emailLayout,
                    getTrackingScreenName() + " - Email requerido");
        }
    }

    @Override
    public void showPasswordSendLoading() {
        hideSoftKeyboard();
        showLoadingView();
    }

    @Override
    public void onPasswordSendSuccess(String passwordSendResponse) {
        // Reuses the launching intent as the result, so any extras it arrived with go back to the
        // caller along with the message.
        Intent data = getIntent();
        data.putExtra(EXTRA_PASSWORD_SEND_MESSAGE, passwordSendResponse);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showPasswordSendErrorMsg(String message) {
        showContentView();
        showErrorMessage(message);
    }

    private void showErrorMessage(String message) {
        if (mViewHolder != null) {
            // An empty message from the presenter is replaced by the generic floating error text,
            // so the dialog is never blank.
            CharSequence errorMessage = StringUtils.isEmpty(message) ?
                    getText(R.string.floating_error_message) : message;
            // The dialog is kept in the holder so onDestroy can dismiss it. A later error
            // overwrites the reference to an earlier dialog.
            mViewHolder.dialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content),
                    errorMessage);
            mViewHolder.dialog.show();
        }
    }


    /**
     * An inner, non-static class so it can call the activity's findViewById. It must be built
     * after setContentView, or the lookups return null.
     */
    private class ViewHolder {
        final TextInputLayout emailLayout;
        final EditText emailSend;
        final Button passwordSend;
        Dialog dialog;

        ViewHolder() {
            emailLayout = (TextInputLayout) findViewById(R.id.etEmailSendLayout);
            emailSend = (EditText) findViewById(R.id.etEmailSend);
            passwordSend = (Button) findViewById(R.id.btPasswordSend);
        }
    }

    @Override
    public String getTrackingScreenName() {
        // Also used as the prefix of the tracking label given to the email validator.
        return "ForgotPassword";
    }

}
