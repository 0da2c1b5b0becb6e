/*
 * Lets the signed-in user view and edit their profile and start identity document validation. The
 * presenter loads the user and calls showUser, which stores it in mUser and fills the form. The
 * save button first copies the form into mUser with saveUser, then hands mUser to the presenter if
 * the validators pass. DocumentValidatorController calls startValidation or
 * startBlockedValidation, which open other screens for a result, and onActivityResult merges what
 * they return into mUser and redraws the form. mUser is the one shared copy of the profile, so
 * each path writes into it before reading or sending it.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.identityValidation.BlockedIdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.DocumentValidatorController;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.myaccount.models.SignInAccountType;
import com.pellenia.pellenia.myaccount.network.models.IdentityValidation;
import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.myaccount.presenters.MyAccountPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.network.BirthDate;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.DocumentTypeFormHelper;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragment;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragmentFactory;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Acts as the presenter's view, the document validation controller's listener and the date
 * picker's listener, so all three report back into the same mUser and form.
 */
public class MyAccountActivity extends ChildActivity implements MyAccountPresenter.MyAccountView, DocumentValidatorController.OnValidateDocumentListener, DatePickerFragment.Listener {
    private static final String LOG_TAG = MyAccountActivity.class.getSimpleName();
    /**
     * Pattern used both to show the birth date in its field and to parse it back in
     * getCurrentCalendar, so the two stay in step; for example 5 March 1990 shows as 05/03/1990.
     */
    private static final String MY_ACCOUNT_DATE_FORMAT = "dd/MM/yyyy";
    /**
     * These request codes only need to differ from each other so onActivityResult can tell which
     * launched screen is answering; any other code goes to the superclass.
     */
    private static final int PASSWORD_CHANGE_REQUEST = 11234;
    private static final int REQUEST_CODE_VALIDATE_IDENTITY = 2456;
    private static final int REQUEST_CODE_BLOCKED_IDENTITY = 5676;
    /**
     * Flow name passed to both identity validation screens.
     */
    private static final String VALIDATION_FLOW_PROFILE = "PROFILE";

    private MyAccountPresenter mPresenter;

    @Inject
    MyAccountRepository mRepository;

    private FormValidator mValidator;

    /**
     * Null until showUser first runs; saveUser, updateUser, updateOwnerBirthday and
     * onActivityResult leave it alone until then.
     */
    private User mUser;
    private ViewHolder mViewHolder;
    private DocumentValidatorController mDocumentValidationController;
    private DocumentTypeFormHelper mDocumentTypeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before the presenter is built because the presenter takes
        // mRepository. setupViews must come before updateValidators because the validators attach
        // to the ViewHolder's layouts. fetchUser only starts the load; the form is filled later in
        // showUser.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setTitle(getString(R.string.my_account));

        mValidator = new FormValidator();

        getApplicationComponent().inject(this);
        mPresenter = new MyAccountPresenter(this, mRepository);

        setupViews();
        fetchUser();
        updateValidators();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover destruction before setupViews ran; the controller and helper are
        // released before the repository is stopped and the superclass finishes.
        if (mDocumentValidationController != null) {
            mDocumentValidationController.removeListeners();
        }

        if (mDocumentTypeHelper != null) {
            mDocumentTypeHelper.destroy();
        }

        safeStop(mRepository);
        super.onDestroy();
    }

    private void setupViews() {
        // Built first because the helper, the controller and every listener below take its views.
        mViewHolder = new ViewHolder();

        mDocumentTypeHelper = new DocumentTypeFormHelper(this, mViewHolder.documentType);
        mDocumentValidationController = new DocumentValidatorController(this,
                mViewHolder.documentType, mViewHolder.documentNumber, this);

        mViewHolder.updateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save copies the form into mUser before updateUser validates and sends it, so the
                // presenter receives the edited values rather than the ones last loaded.
                hideSoftKeyboard(getContentContainer());
                saveUser();
                updateUser();
            }
        });

        generateBirthdayListeners(mViewHolder);

        // The change-password row is shown with a click handler only for password-based sign-in;
        // for other account types it is hidden and gets no handler.
        if (mRepository.userSignedInAccountType() == SignInAccountType.PASSWORD_BASED) {
            mViewHolder.changePasswordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChangePasswordActivity();
                }
            });
            mViewHolder.changePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.changePasswordLayout.setVisibility(View.GONE);
        }
    }

    private void startChangePasswordActivity() {
        startActivityForResult(new Intent(this, PasswordChangeActivity.class), PASSWORD_CHANGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK, so a cancelled password change or validation leaves
        // the form untouched.
        if (requestCode == PASSWORD_CHANGE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String successMessage = data.getStringExtra("EXTRA_PASSWORD_CHANGE_MESSAGE");
                showAlertMessage(successMessage);
            }
        } else if (requestCode == REQUEST_CODE_VALIDATE_IDENTITY) {
            if (resultCode == Activity.RESULT_OK) {
                final boolean identityIsValid = data.getBooleanExtra("EXTRA_IDENTITY_IS_VALID", false);
                final boolean identityIsBlocked = data.getBooleanExtra("EXTRA_IDENTITY_IS_BLOCKED", false);
                final boolean hideOpenBlockedIdentity = data.getBooleanExtra("EXTRA_HIDE_OPEN_BLOCKED_IDENTITY", false);
                final UserIdentity userIdentity = data.getParcelableExtra("EXTRA_IDENTITY_FORM");

                // Fields returned by the validation screen replace the user's name, document and
                // gender, so the form shows the identity as that screen returned it; showUser then
                // redraws and, through showValidatedUser, locks those fields if the identity is
                // now valid.
                if (mUser != null) {
                    if (userIdentity != null) {
                        mUser.setFirstName(userIdentity.getFirstName());
                        mUser.setLastName(userIdentity.getLastName());
                        mUser.setDocType(userIdentity.getDocumentType());
                        mUser.setDocNumber(userIdentity.getDocumentNumber());
                        mUser.setGender(userIdentity.isFemale(), userIdentity.isMale());
                    }

                    if (identityIsValid) {
                        mUser.setValidIdentity();
                    }

                    // The blocked-identity actions are hidden only when the extra says so; when it
                    // is absent the default false shows them.
                    if (identityIsBlocked) {
                        mUser.setBlockedIdentity();

                        if (mDocumentValidationController != null) {
                            if (hideOpenBlockedIdentity) {
                                mDocumentValidationController.hideBlockedIdentityActions();
                            } else {
                                mDocumentValidationController.showBlockedIdentityActions();
                            }
                        }
                    }

                    showUser(mUser);
                }
            }
        } else if (requestCode == REQUEST_CODE_BLOCKED_IDENTITY) {
            // Only the blocked actions change here; this screen's result does not touch mUser.
            if (resultCode == Activity.RESULT_OK && mDocumentValidationController != null) {
                boolean shouldHideOpenBlockedIdentity = data.getBooleanExtra("EXTRA_HIDE_OPEN_BLOCKED_IDENTITY", false);

                if (shouldHideOpenBlockedIdentity) {
                    mDocumentValidationController.hideBlockedIdentityActions();
                } else {
                    mDocumentValidationController.showBlockedIdentityActions();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void fetchUser() {
        if (mPresenter != null) {
            mPresenter.getUser();
        }
    }

    /**
     * Every validator registered in updateValidators runs first; if any fails, or no user has
     * loaded yet, nothing is sent.
     */
    private void updateUser() {
        if (mViewHolder != null && mPresenter != null && mValidator != null) {
            boolean validateForm = mValidator.validate();
            if (validateForm && mUser != null) {
                mPresenter.updateUser(mUser);
            }
        }
    }

    private void saveUser() {
        // Overwrites each editable field of mUser from the form, including fields disabled after
        // validation, which still hold the values loaded into them.
        if (mViewHolder != null && mUser != null) {
            mUser.setFirstName(mViewHolder.firstName.getText().toString());
            mUser.setLastName(mViewHolder.lastName.getText().toString());
            mUser.setDocType(mViewHolder.documentType.getText().toString());
            mUser.setDocNumber(mViewHolder.documentNumber.getText().toString());
            mUser.setGender(mViewHolder.female.isChecked(), mViewHolder.male.isChecked());
            mUser.setTelephoneAreaCode(mViewHolder.phoneArea.getText().toString());
            mUser.setTelephoneNumber(mViewHolder.phoneNumber.getText().toString());
            // Reparsed from the field text, so a date stored earlier by updateOwnerBirthday is
            // replaced by the same date read back, or by null when the field does not parse.
            mUser.setBirthDate(getBirthday());
            // The country code always comes from a string resource, never from the form.
            mUser.setTelephoneCountryCode(getString(R.string.my_account_country_code));
        }
    }

    /**
     * Calendar.MONTH is zero-based, so 05/03/1990 becomes BirthDate(1990, 2, 5); onDateSelected
     * builds BirthDate the same way, keeping both paths consistent.
     */
    @Nullable
    private BirthDate getBirthday() {
        Calendar calendar = getCurrentCalendar();
        return calendar != null ? new BirthDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)) : null;
    }

    private void updateValidators() {
        // Clears first so calling this again does not register each validator twice. Name, surname
        // and both document fields get a not-empty check, and the phone area and number are
        // checked together. Each label is the tracking screen name plus a suffix, for example
        // UpdateProfile - Nombre requerido.
        if (mValidator != null && mViewHolder != null) {
            //remove Validators
            mValidator.removeAllValidates();

            //add Validators
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.firstNameLayout, getTrackingScreenName() + " - Nombre requerido");
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.lastNameLayout, getTrackingScreenName() + " - Apellido requerido");
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.documentTypeLayout, getTrackingScreenName() + " - Tipo de documento requerido");
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.documentNumberLayout, getTrackingScreenName() + " - Numero de documento requerido");
            FormValidatorUtils.addNotRequiredPhoneValidator(this, mValidator, mViewHolder.phoneArea, mViewHolder.phoneNumber, getTrackingScreenName() + " - Teléfono requerido");
        }
    }

    private void generateBirthdayListeners(@NonNull ViewHolder viewHolder) {
        // The birth date field opens a picker instead of taking typed text; the opener calls back
        // onBirthdaySelected.
        FormEditTextDialogOpener.createListeners(viewHolder.birthDate, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
            @Override
            public void onEditTextSelected() {
                onBirthdaySelected();
            }
        });
    }

    private void onBirthdaySelected() {
        // Clears any error left on the field and hides the keyboard so it does not cover the
        // picker; the picker starts from the date currently in the field.
        if (mViewHolder != null) {
            mViewHolder.birthDate.setError(null);
        }
        hideSoftKeyboard();

        DatePickerFragment datePickerFragment = DatePickerFragmentFactory.buildBirthdatePicker(mViewHolder.birthDate.getText().toString());
        datePickerFragment.show(getSupportFragmentManager(), "datePickerBirthday");
    }


    /**
     * Returns null when there is no ViewHolder or myAccountStringFormat yields no date for the
     * field text; otherwise a calendar set to the parsed date.
     */
    private Calendar getCurrentCalendar() {
        Calendar calendar = null;
        if (mViewHolder != null) {
            String selectedDateString = mViewHolder.birthDate.getText().toString();
            calendar = Calendar.getInstance();
            Date date = myAccountStringFormat(selectedDateString);
            if (date != null) {
                calendar.setTime(date);
            } else {
                calendar = null;
            }
        }
        return calendar;
    }

    /**
     * Stores the picked date in mUser and writes it back into the field as dd/MM/yyyy, the text
     * saveUser later reparses.
     */
    private void onBirthdaySelected(BirthDate birthDate) {
        updateOwnerBirthday(birthDate);
        if (mViewHolder != null) {
            mViewHolder.birthDate.setText(myAccountDateFormat(birthDate.asDate()));
        }
    }

    @Nullable
    private String myAccountDateFormat(Date date) {
        // A null date gives null, which setText shows as an empty field.
        return (date != null) ? DateUtils.serverDateFormat(date, MY_ACCOUNT_DATE_FORMAT) : null;
    }

    @Nullable
    private Date myAccountStringFormat(@Nullable String dateString) {
        return (dateString != null) ? DateUtils.stringFormat(dateString, MY_ACCOUNT_DATE_FORMAT) : null;
    }

    private void updateOwnerBirthday(BirthDate birthday) {
        if (mUser != null) {
            mUser.setBirthDate(birthday);
        }
    }

    @Override
    public void showMyAccountLoading() {
        showLoadingView();
    }

    @Override
    public void showUser(@NonNull User user) {
        // Replaces mUser with the delivered object, so edits not yet saved into the previous one
        // are dropped.
        mUser = user;
        if (mViewHolder != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(mUser.getEmail());
            }
            /**Proceso el documento de validación*/
            showValidatedUser(mUser, mViewHolder);

            // Hint animation is off while the fields are filled so labels jump straight to their
            // floating position, and it is turned back on afterwards for the user's own typing.
            setHintAnimatedEnabled(false, mViewHolder.firstNameLayout, mViewHolder.lastNameLayout, mViewHolder.documentTypeLayout,
                    mViewHolder.documentNumberLayout, mViewHolder.birthDateLayout, mViewHolder.phoneAreaLayout, mViewHolder.phoneNumberLayout);

            mViewHolder.firstName.setText(user.getFirstName());
            mViewHolder.lastName.setText(user.getLastName());
            mViewHolder.documentType.setText(user.getDocumentType());
            mViewHolder.documentNumber.setText(user.getDocumentNumber());
            mViewHolder.female.setChecked(user.isFemale());
            mViewHolder.male.setChecked(user.isMale());
            mViewHolder.birthDate.setText(myAccountDateFormat(user.getBirthDate()));
            mViewHolder.phoneArea.setText(user.getTelephoneAreaCode());
            mViewHolder.phoneNumber.setText(user.getTelephoneNumber());

            setHintAnimatedEnabled(true, mViewHolder.firstNameLayout, mViewHolder.lastNameLayout, mViewHolder.documentTypeLayout,
                    mViewHolder.documentNumberLayout, mViewHolder.birthDateLayout, mViewHolder.phoneAreaLayout, mViewHolder.phoneNumberLayout);

        }
        showContentView();
    }

    /**
     * Three states: feature off; document validated, where the controller stops watching and shows
     * it as valid; or not yet validated, where the controller starts watching the type and number
     * fields. Name, document and gender are locked only once validated, while birth date and phone
     * stay editable.
     */
    private void showValidatedUser(@NonNull User user, @NonNull ViewHolder viewHolder) {
        if (mDocumentValidationController != null) {
            if (!user.hasIdentityValidationEnabled()) {
                mDocumentValidationController.disableFeature();
            } else if (user.isDocumentValidated()) {
                mDocumentValidationController.stopControlling();
                mDocumentValidationController.showAsValid();
            } else {
                mDocumentValidationController.startControlling();
            }
        }
        setEnable(!user.isDocumentValidated(), viewHolder.firstName, viewHolder.lastName,
                viewHolder.documentType, viewHolder.documentNumber, viewHolder.male, viewHolder.female);
    }

    private void setEnable(boolean isEnable, View... views) {
        for (View view : views) {
            view.setEnabled(isEnable);
        }
    }

    private void setHintAnimatedEnabled(boolean isEnable, TextInputLayout... views) {
        for (TextInputLayout textInputLayout : views) {
            textInputLayout.setHintAnimationEnabled(isEnable);
        }
    }

    @Override
    public void showErrorUser() {
        showErrorView();
    }

    /**
     * Starts the reload and shows the content view at once; later presenter callbacks decide what
     * is shown after that.
     */
    @Override
    protected void onErrorButtonClick() {
        fetchUser();
        showContentView();
    }

    @Override
    public void updatedUser(Message message) {
        // A null message still ends the loading state by showing the content.
        if (message != null) {
            showAlertMessage(message.getMessage());
            showGamificationMeta(message.getMeta());
        }
        showContentView();
    }

    @Override
    public void showNetworkErrorUser() {
        showNetworkErrorView();
    }

    /**
     * Retrying is left to the presenter, unlike onErrorButtonClick, which always refetches the
     * user.
     */
    @Override
    protected void onNetworkErrorButtonClick() {
        if (mPresenter != null) {
            mPresenter.retryAction();
        }
    }

    @Override
    public void onSignInRequired() {
        SignInRequiredHelper.showSignInRequiredDialog(this);
    }

    @Override
    public void showContent() {
        showContentView();
    }

    /**
     * Looks up all form views once; it must be built after setContentView, as setupViews does, or
     * findViewById returns null for each of them.
     */
    private class ViewHolder {
        private final View changePasswordLayout;
        private final TextInputLayout firstNameLayout;
        private final TextInputLayout lastNameLayout;
        private final TextInputLayout documentTypeLayout;
        private final TextInputLayout documentNumberLayout;
        private final TextInputLayout birthDateLayout;
        private final TextInputLayout phoneAreaLayout;
        private final TextInputLayout phoneNumberLayout;
        private final EditText firstName;
        private final EditText lastName;
        private final EditText phoneArea;
        private final EditText phoneNumber;
        private final EditText documentType;
        private final EditText documentNumber;
        private final EditText birthDate;
        private final RadioButton female;
        private final RadioButton male;
        private final Button updateUser;

        private ViewHolder() {
            changePasswordLayout = findViewById(R.id.changePasswordLayout);
            firstNameLayout = (TextInputLayout) findViewById(R.id.etMyAccountFirstNameLayout);
            lastNameLayout = (TextInputLayout) findViewById(R.id.etMyAccountLasttNameLayout);
            documentTypeLayout = (TextInputLayout) findViewById(R.id.etMyAccountDocumentTypeLayout);
            documentNumberLayout = (TextInputLayout) findViewById(R.id.etMyAccountDocumentNumberLayout);
            birthDateLayout = (TextInputLayout) findViewById(R.id.etMyAccountBirthDateLayout);
            phoneAreaLayout = (TextInputLayout) findViewById(R.id.etMyAccountPhoneAreaLayout);
            phoneNumberLayout = (TextInputLayout) findViewById(R.id.etMyAccountPhoneNumberLayout);

            firstName = (EditText) findViewById(R.id.etMyAccountFirstName);
            lastName = (EditText) findViewById(R.id.etMyAccountLastName);
            phoneArea = (EditText) findViewById(R.id.etMyAccountPhoneArea);
            phoneNumber = (EditText) findViewById(R.id.etMyAccountPhoneNumber);
            documentType = (EditText) findViewById(R.id.etMyAccountDocumentType);
            documentNumber = (EditText) findViewById(R.id.etMyAccountDocumentNumber);
            birthDate = (EditText) findViewById(R.id.etMyAccountBirthDate);
            female = (RadioButton) findViewById(R.id.rbFemale);
            male = (RadioButton) findViewById(R.id.rbMale);
            updateUser = (Button) findViewById(R.id.btMyAccount);
        }
    }

    private void showAlertMessage(String alertMessage) {
        // Null messages are ignored, so callers can pass extras or server text that may be
        // missing. The positive button has no listener and only closes the dialog.
        if (alertMessage != null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.my_account_alert_title)
                    .setMessage(alertMessage)
                    .setPositiveButton(R.string.checkout_logout_alert_positive, null)
                    .show();
        }
    }

    @Override
    public void startValidation() {
        // Copies the form into mUser first so the validation screen receives the values currently
        // on screen.
        saveUser();
        startActivityForResult(IdentityValidationActivity.newIntent(this, mUser, VALIDATION_FLOW_PROFILE), REQUEST_CODE_VALIDATE_IDENTITY);
    }

    @Override
    public IdentityValidation getDocumentValidation() {
        IdentityValidation identityValidation = null;
        if (mUser != null) {
            identityValidation = mUser.getDocumentValidation();
        }
        return identityValidation;
    }

    @Override
    public void startBlockedValidation() {
        startActivityForResult(BlockedIdentityValidationActivity.newIntent(this, mUser, VALIDATION_FLOW_PROFILE), REQUEST_CODE_BLOCKED_IDENTITY);
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        // The month stays zero-based as Calendar returns it; picking 5 March 1990 gives
        // BirthDate(1990, 2, 5).
        onBirthdaySelected(new BirthDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
    }

    /**
     * Also prefixes every validator label set in updateValidators.
     */
    @NonNull
    @Override
    public String getTrackingScreenName() {
        return "UpdateProfile";
    }
}
