/*
 * Shows a contact form with email, phone area code and phone number for a user whose identity
 * check is blocked, and posts it to the account repository. onCreate injects dependencies, builds
 * a FormValidator and wires the views. The fields are prefilled from the UserIdentity in the
 * launching Intent, and the email falls back to the stored sign-in credentials. Sending validates
 * the form, shows the loading view and posts with the validation flow taken from the Intent.
 * Success returns RESULT_OK with EXTRA_HIDE_OPEN_BLOCKED_IDENTITY set to true and finishes.
 * Failure restores the content and shows an error dialog.
 */
package com.pellenia.pellenia.identityValidation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

public class BlockedIdentityValidationActivity extends ChildActivity {

    private static final String EXTRA_VALIDATION_FLOW = "EXTRA_VALIDATION_FLOW";
    /**
     * The stored key text differs from the constant's name, so newIntent and onCreate must both go
     * through this constant to match.
     */
    private static final String EXTRA_CONTACT = "EXTRA_TITLE";
    /**
     * Public so the caller can read it from the result Intent; onFormPosted sets it to true only
     * after a successful post.
     */
    public static final String EXTRA_HIDE_OPEN_BLOCKED_IDENTITY = "EXTRA_HIDE_OPEN_BLOCKED_IDENTITY";

    private EditText mEmailView;
    private EditText mPhoneAreaView;
    private EditText mPhoneNumberView;
    private Dialog mErrorDialog;

    @Inject
    MyAccountRepository mRepository;
    @Inject
    UserSignCredentialsRepository mCredentials;
    private FormValidator mValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setupViews, because setupContactFormViews reads mCredentials
        // for the fallback email.
        getApplicationComponent().inject(this);
        setContentView(R.layout.activity_blocked_identity_validation);
        setTitle(null);

        mValidator = new FormValidator();
        UserIdentity contact = getIntent().getParcelableExtra(EXTRA_CONTACT);
        // Passing whether state was restored stops the prefill from overwriting text the system
        // restored into the EditTexts after recreation.
        setupViews(mValidator, contact, savedInstanceState != null);
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        safeDismiss(mErrorDialog);
        super.onDestroy();
    }

    private void setupViews(FormValidator validator, UserIdentity contact, boolean isRestoredState) {
        setupSmallScreenViewsIfNeeded();
        findViewById(R.id.postFormAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendForm();
            }
        });
        setupFormViews(validator, contact, isRestoredState);
    }

    private void setupFormViews(FormValidator validator, UserIdentity contact, boolean restoredState) {
        mEmailView = (EditText) findViewById(R.id.formEmail);
        mPhoneAreaView = (EditText) findViewById(R.id.formPhoneArea);
        mPhoneNumberView = (EditText) findViewById(R.id.formPhoneNumber);
        setupContactFormViews(contact, restoredState);
        setupFormValidators(validator);
    }

    private void setupContactFormViews(UserIdentity contact, boolean restoredState) {
        // Prefill runs only on a fresh start. The email comes from the contact when it is
        // non-empty and otherwise from the credentials. The phone fields are filled only when a
        // contact exists. For example, a contact with an empty email and area "11" gets the
        // credentials email and "11".
        if (!restoredState) {
            if (contact != null && StringUtils.isNotEmpty(contact.getEmail())) {
                EditTextUtils.setTextNotAnimatedIfInInputLayout(mEmailView, contact.getEmail());
            } else {
                EditTextUtils.setTextNotAnimatedIfInInputLayout(mEmailView, mCredentials.getEmail());
            }
            if (contact != null) {
                EditTextUtils.setTextNotAnimatedIfInInputLayout(mPhoneAreaView, contact.getTelephoneAreaCode());
                EditTextUtils.setTextNotAnimatedIfInInputLayout(mPhoneNumberView, contact.getTelephoneNumber());
            }
        }
    }

    private void setupFormValidators(FormValidator validator) {
        // Clearing first keeps validators from stacking if this setup ever runs again on the same
        // FormValidator.
        validator.removeAllValidates();
        // The tracking label is the screen name plus a suffix, giving for example
        // "IdentityValidationBlocked - Email requerido".
        FormValidatorUtils.addEmailValidator(this, validator, mEmailView, getTrackingScreenName() + " - Email requerido");
        FormValidatorUtils.addPhoneValidator(this, validator, mPhoneAreaView, mPhoneNumberView, getTrackingScreenName() + " - " + "Teléfono requerido");
    }

    private void setupSmallScreenViewsIfNeeded() {
        // Screens 600 px wide or narrower hide the icon to save room; 480 px hides it and 720 px
        // keeps it.
        boolean forceLayout = ScreenUtils.getScreenWidthInPixels(this) <= 600;
        if (forceLayout) {
            findViewById(R.id.icon).setVisibility(View.GONE);
        }
    }

    private void onSendForm() {
        // Nothing is read or sent unless validate() returns true.
        if (mValidator == null || !mValidator.validate()) return;
        String email = mEmailView.getText().toString();
        String phoneArea = mPhoneAreaView.getText().toString();
        String phoneNumber = mPhoneNumberView.getText().toString();

        // Any earlier error dialog is dismissed before loading, so a retry never leaves an old
        // dialog behind when onFormPostedFailed replaces mErrorDialog.
        safeDismiss(mErrorDialog);
        showLoadingView();
        // The failure branch ignores the error type and message, so every failure leads to the
        // same generic dialog.
        mRepository.postBlockedUserContactForm(getValidationFlow(), email, phoneArea, phoneNumber, new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onFormPosted();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                onFormPostedFailed();
            }
        });
    }

    private String getValidationFlow() {
        Bundle extras = getIntent().getExtras();
        // When the flow extra is absent, the string "not-setted" is sent as the flow.
        return extras.getString(EXTRA_VALIDATION_FLOW, "not-setted");
    }

    private void onFormPostedFailed() {
        showContentView();
        CharSequence message = getText(R.string.floating_error_message);
        // The dialog is kept in mErrorDialog so the next send or onDestroy can dismiss it.
        mErrorDialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content), message);
        mErrorDialog.show();
    }

    private void onFormPosted() {
        // finishAfterTransition lets an exit transition play where the platform supports it before
        // the activity closes.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_HIDE_OPEN_BLOCKED_IDENTITY, true));
        ActivityCompat.finishAfterTransition(this);
    }


    @Override
    public String getTrackingScreenName() {
        // Also serves as the prefix of the validator tracking labels built in setupFormValidators.
        return "IdentityValidationBlocked";
    }


    /**
     * Callers should build the launching Intent here, so the contact and the flow land under the
     * keys that onCreate and getValidationFlow read.
     */
    public static Intent newIntent(Context context, UserIdentity contact, String validationFlow) {
        return new Intent(context, BlockedIdentityValidationActivity.class)
                .putExtra(EXTRA_CONTACT, contact)
                .putExtra(EXTRA_VALIDATION_FLOW, validationFlow);
    }

}
