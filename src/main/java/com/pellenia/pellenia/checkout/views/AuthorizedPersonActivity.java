/*
 * Shows a form for adding, editing or removing an authorized person and returns the result to the
 * calling activity. The person comes from saved state, else from the intent, else starts empty.
 * onCreate fills the name, document and gender inputs from it, then registers the validation
 * rules. In normal mode a continue button validates and returns the person with RESULT_OK. In edit
 * mode a done menu item does the same, and a remove button returns RESULT_DELETE. Invalid
 * submissions send one tracking event plus one more event for each failed rule.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.Document;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.DocumentTypeFormHelper;

public class AuthorizedPersonActivity extends ChildActivity {

    /**
     * Equals Activity.RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and RESULT_CANCELED (0)
     * and the caller can tell a removal from a save or a cancel.
     */
    public static final int RESULT_DELETE = 1;
    public static final String EXTRA_AUTH_PERSON = "EXTRA_AUTH_PERSON";
    /**
     * Boolean intent extra; when true, the continue button is swapped for the remove button and
     * the done menu is shown.
     */
    public static final String EXTRA_SHOW_AS_EDIT_MODE = "EXTRA_SHOW_AS_EDIT_MODE";
    private FormValidator mValidator;
    private AuthorizedPerson mPerson;
    private DocumentTypeFormHelper mDocumentTypeHelper;
    private ViewHolder mViewHolder;
    /**
     * Read by onCreateOptionsMenu, so the done item only appears once showEditModeIfNeeded has set
     * this from the intent.
     */
    private boolean mEditMode = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_authorized_person);
        // The ViewHolder must be built right after setContentView because its constructor looks up
        // views, and the document helper needs its documentType field.
        mViewHolder = new ViewHolder();
        mDocumentTypeHelper = new DocumentTypeFormHelper(this, mViewHolder.documentType);
        createListeners();
        // createModel must run before updateInputs, because it sets mPerson, and before
        // updateValidators, because it creates mValidator.
        createModel(savedInstanceState);
        updateInputs();
        updateValidators();
        showEditModeIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // Guarded because onDestroy can run even if onCreate did not get as far as creating the
        // helper.
        if (mDocumentTypeHelper != null) {
            mDocumentTypeHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current field values into mPerson before it is parceled, so typed but
        // unsubmitted input survives recreation and is restored by createModel.
        if (mPerson != null) {
            updateAuthorizedPerson(mPerson);
        }
        outState.putParcelable(EXTRA_AUTH_PERSON, mPerson);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In edit mode the menu replaces the hidden continue button as the way to save.
        if (mEditMode) {
            getMenuInflater().inflate(R.menu.menu_checkout, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The done item goes through the same validation and tracking path as the continue button.
        if (item.getItemId() == R.id.action_done) {
            onFinishActivityWithPerson();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showEditModeIfNeeded() {
        mEditMode = getIntent().getBooleanExtra(EXTRA_SHOW_AS_EDIT_MODE, false);
        if (mViewHolder != null) {
            mViewHolder.continueButton.setVisibility(mEditMode ? View.GONE : View.VISIBLE);
            mViewHolder.removeButton.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        }
    }

    private void createModel(Bundle savedInstanceState) {
        // Saved state takes priority over the intent extra, so on recreation the caller's original
        // person does not overwrite the user's edits.
        if (savedInstanceState != null) {
            mPerson = savedInstanceState.getParcelable(EXTRA_AUTH_PERSON);
        } else {
            AuthorizedPerson authPerson = getIntent().getParcelableExtra(EXTRA_AUTH_PERSON);
            if (authPerson != null) {
                mPerson = authPerson;
            } else {
                mPerson = new AuthorizedPerson();
            }
        }
        // Created empty; updateValidators adds its rules afterwards.
        mValidator = new FormValidator();
    }

    private void updateValidators() {
        if (mValidator != null && mViewHolder != null) {
            // Clears earlier rules first so that calling this again does not register each rule
            // twice.
            mValidator.removeAllValidates();
            // First and last names must be between 2 and 50 characters; a one-letter name fails.
            FormValidatorUtils.addLengthValidator(this, mValidator, mViewHolder.firstNameLayout, getTrackingScreenName() + " - Nombre requerido", 2, 50);
            FormValidatorUtils.addLengthValidator(this, mValidator, mViewHolder.lastNameLayout, getTrackingScreenName() + " - Apellido requerido", 2, 50);
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.documentTypeLayout, getTrackingScreenName() + " - Tipo de documento requerido");
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.documentNumberLayout, getTrackingScreenName() + " - Número de documento requerido");
            // Passes only if one of the two radio buttons is checked; the listener recolors both
            // labels to show or clear the error.
            FormValidatorUtils.addSingleOptionValidator(mValidator, new FormValidatorUtils.OnOptionValidateListener() {
                @Override
                public void onOptionValidate(boolean success) {
                    updateGenderErrorVisibility(success);
                }
            }, mViewHolder.genderContainer, mViewHolder.rdFemale, mViewHolder.rdMale, getTrackingScreenName() + " - Género requerido");
        }
    }

    /**
     * Grey labels mean the gender check passed and red labels mean it failed; both buttons always
     * get the same color.
     */
    private void updateGenderErrorVisibility(boolean success) {
        if (mViewHolder != null) {
            if (success) {
                mViewHolder.rdMale.setTextColor(ContextCompat.getColor(this, R.color.grey100));
                mViewHolder.rdFemale.setTextColor(ContextCompat.getColor(this, R.color.grey100));
            } else {
                mViewHolder.rdMale.setTextColor(ContextCompat.getColor(this, R.color.red80));
                mViewHolder.rdFemale.setTextColor(ContextCompat.getColor(this, R.color.red80));
            }
        }
    }

    private void updateInputs() {
        if (mPerson != null) {
            updateNameInputs(mPerson);
            updateDocumentInputs(mPerson);
            updateGender(mPerson);
        }
    }

    /**
     * Checks a button only when the model has a gender, so a new person starts with neither option
     * selected.
     */
    private void updateGender(AuthorizedPerson mPerson) {
        if (mViewHolder != null) {
            if (mPerson.isFemale()) {
                mViewHolder.rdFemale.toggle();
            } else if (mPerson.isMale()) {
                mViewHolder.rdMale.toggle();
            }
        }
    }

    /**
     * A person with no Document leaves both document fields as they are in the layout.
     */
    private void updateDocumentInputs(AuthorizedPerson mPerson) {
        if (mPerson.getDocument() != null) {
            Document document = mPerson.getDocument();
            if (mViewHolder != null) {
                mViewHolder.documentType.setText(document.getType());
                mViewHolder.documentNumber.setText(document.getNumber());
            }
        }
    }

    private void updateNameInputs(AuthorizedPerson mPerson) {
        if (mViewHolder != null) {
            mViewHolder.firstName.setText(mPerson.getFirstName());
            mViewHolder.lastName.setText(mPerson.getLastName());
        }
    }

    private void createListeners() {
        if (mViewHolder != null) {
            mViewHolder.continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinishActivityWithPerson();
                }
            });

            mViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFinishActivityWithoutPerson();
                }
            });
        }
    }

    /**
     * Returns mPerson as it was received, without copying the fields, so the caller can identify
     * which person to remove.
     */
    private void onFinishActivityWithoutPerson() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_AUTH_PERSON, mPerson);
        data.putExtras(bundle);
        setResult(RESULT_DELETE, data);
        hideKeyboardAndFinishActivity();
    }

    /**
     * The 200 ms delay lets the soft keyboard close before the exit transition runs.
     */
    private void hideKeyboardAndFinishActivity() {
        hideSoftKeyboard();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.finishAfterTransition(AuthorizedPersonActivity.this);
            }
        }, 200);
    }


    /**
     * On failure the screen stays open and the failed rules are tracked; nothing is returned.
     */
    private void onFinishActivityWithPerson() {
        if (mValidator != null) {
            if (mValidator.validate()) {
                doFinishActivityWithPerson();
            } else {
                trackNextTapErrors();
            }
        }
    }

    /**
     * Sends one NextTapError event, then one NextTapErrorType event for each message from the last
     * validation run.
     */
    private void trackNextTapErrors() {
        trackEvent(new TrackingEvent("Checkout", "NextTapError"));
        if (mValidator != null) {
            for (String errorMessage : mValidator.getLastErrors()) {
                trackEvent(new TrackingEvent("Checkout", "NextTapErrorType", errorMessage));
            }
        }
    }

    /**
     * Copies the fields into the model before returning it, so the result reflects what was on
     * screen when validation passed.
     */
    private void doFinishActivityWithPerson() {
        if (mPerson != null) {
            updateAuthorizedPerson(mPerson);
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_AUTH_PERSON, mPerson);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            hideKeyboardAndFinishActivity();
        }
    }

    /**
     * Updates the passed object in place; onSaveInstanceState and doFinishActivityWithPerson both
     * rely on this to keep mPerson current.
     */
    private void updateAuthorizedPerson(AuthorizedPerson mPerson) {
        if (mViewHolder != null) {
            mPerson.setFirstName(mViewHolder.firstName.getText().toString());
            mPerson.setLastName(mViewHolder.lastName.getText().toString());
            mPerson.setDocumentType(mViewHolder.documentType.getText().toString());
            mPerson.setDocumentNumber(mViewHolder.documentNumber.getText().toString());
            updateGender(mViewHolder, mPerson);
        }
    }

    /**
     * If neither button is checked, the person's previous gender is left unchanged rather than
     * cleared.
     */
    private void updateGender(ViewHolder mViewHolder, AuthorizedPerson mPerson) {
        if (mViewHolder.rdFemale.isChecked()) {
            mPerson.setFemale();
        } else if (mViewHolder.rdMale.isChecked()) {
            mPerson.setMale();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "CheckoutAuthorizedPerson";
    }


    /**
     * An inner class so its constructor can call the activity's findViewById, which only works
     * after setContentView has run.
     */
    private class ViewHolder {
        private final EditText firstName;
        private final EditText lastName;
        private final EditText documentType;
        private final EditText documentNumber;
        private final TextInputLayout firstNameLayout;
        private final TextInputLayout lastNameLayout;
        private final TextInputLayout documentTypeLayout;
        private final TextInputLayout documentNumberLayout;
        private final Button continueButton;
        private final Button removeButton;
        private final RadioButton rdFemale;
        private final RadioButton rdMale;
        private final RadioGroup genderContainer;

        public ViewHolder() {
            super();
            firstName = (EditText) findViewById(R.id.etAuthorizedFirstName);
            lastName = (EditText) findViewById(R.id.etAuthorizedLastName);
            documentType = (EditText) findViewById(R.id.etDocumentType);
            documentNumber = (EditText) findViewById(R.id.etDocumentNumber);
            firstNameLayout = (TextInputLayout) findViewById(R.id.etAuthorizedFirstNameLayout);
            lastNameLayout = (TextInputLayout) findViewById(R.id.etAuthorizedLastNameLayout);
            documentTypeLayout = (TextInputLayout) findViewById(R.id.etDocumentTypeLayout);
            documentNumberLayout = (TextInputLayout) findViewById(R.id.etDocumentNumberLayout);
            continueButton = (Button) findViewById(R.id.bContinue);
            removeButton = (Button) findViewById(R.id.bRemove);
            rdFemale = (RadioButton) findViewById(R.id.rbFemale);
            rdMale = (RadioButton) findViewById(R.id.rbMale);
            genderContainer = (RadioGroup) findViewById(R.id.genderContainer);
        }
    }
}
