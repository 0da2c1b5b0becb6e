/*
 * Collects the applicant's personal data for one step of an insurance request form and relays
 * every edit to a PersonalInfoPresenter, which can push values back through the showSelected*
 * callbacks. A PersonalInfo model arrives in the fragment arguments, is replaced by the saved copy
 * after recreation, and is handed to the presenter in onCreate. Views are bound in onCreateView,
 * listeners are attached and the step is loaded in onViewCreated, and the validators are built
 * afterwards in onActivityCreated. Typed fields forward each change through text watchers, while
 * birthday, marital status, province and locality open a date picker or item dialog whose choice
 * reaches the presenter as a date or a list index. The host activity receives back, continue and
 * terms events through OnPersonalInfoFragmentListener.
 */
package com.pellenia.pellenia.insurance.request.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.Validate;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.external.validator.custom.PelleniaPhoneValidator;
import com.pellenia.pellenia.external.validator.validator.EmailValidator;
import com.pellenia.pellenia.insurance.common.network.models.Banner;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.request.presenters.PersonalInfoPresenter;
import com.pellenia.pellenia.insurance.request.views.models.PersonalInfo;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.DocumentTypeFormHelper;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragment;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragmentFactory;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Personal Info Fragment Class.
 */
public class PersonalInfoFragment extends RequestFragment implements PersonalInfoPresenter.PersonalInfoView,
        DatePickerFragment.Listener {

    /**
     * Single key for both the fragment arguments and the saved instance state, so onCreate reads
     * the model the same way from either source.
     */
    private static final String PERSONAL_INFO = "personalInfo";
    /**
     * Used together as the bounds of the zip code length validator in setupValidator, so changing
     * the accepted length means keeping this pair consistent.
     */
    private static final int ZIPCODE_MIN_LENGTH = 4;
    private static final int ZIPCODE_MAX_LENGTH = 4;
    /**
     * Assigned only by the component injection in onCreate; it must be non-null before the
     * presenter is built, and it is stopped in onDestroy.
     */
    @Inject
    InsuranceRepository mRepository;
    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    private EditText mPhoneAreaEditText;
    private EditText mPhoneNumberEditText;
    private EditText mEmailEditText;
    private EditText mDocumentTypeEditText;
    private EditText mDocumentNumberEditText;
    private EditText mBirthdayEditText;
    private EditText mMaritalStatusEditText;
    private RadioGroup mGenderRadioGroup;
    private TextView mGenderErrorText;
    private RadioButton mFemale;
    private RadioButton mMale;
    private EditText mProvinceEditText;
    private EditText mZipCodeEditText;
    private EditText mLocalityEditText;
    /**
     * The progress bar, the empty text and the retry view form one locality status indicator, and
     * each showLocalities* callback shows at most one of them.
     */
    private View mLocalityProgressbar;
    private TextView mEmptyLocalitiesTextView;
    private View mRetryLocalitiesView;
    private TextView mTermsView;
    private CheckBox mSendMail;
    private TextInputLayout mFirstNameTextInputLayout;
    private TextInputLayout mLastNameTextInputLayout;
    private TextInputLayout mPhoneAreaTextInputLayout;
    private TextInputLayout mPhoneNumberTextInputLayout;
    private TextInputLayout mEmailTextInputLayout;
    private TextInputLayout mDocumentTypeTextInputLayout;
    private TextInputLayout mDocumentNumberTextInputLayout;
    private TextInputLayout mBirthdayTextInputLayout;
    private TextInputLayout mMaritalStatusTextInputLayout;
    private TextInputLayout mProvinceTextInputLayout;
    private TextInputLayout mZipCodeTextInputLayout;
    private TextInputLayout mLocalityTextInputLayout;
    /**
     * Set from the host activity in onAttach and cleared in onDetach; each callback path checks it
     * for null, so events arriving while detached are dropped.
     */
    private OnPersonalInfoFragmentListener mListener;
    /**
     * Kept per field so showFirstError can re-query each one and label only the failing fields;
     * all stay null until setupValidator runs.
     */
    private Validate mFirstNameValidator;
    private Validate mLastNameValidator;
    private Validate mDocumentTypeValidator;
    private Validate mDocumentNumberValidator;
    private Validate mBirthdayValidator;
    private Validate mMaritalStatusValidator;
    private Validate mProvinceValidator;
    private Validate mZipCodeValidator;
    private Validate mLocalityValidator;
    private PersonalInfoPresenter mPresenter;
    /**
     * The same instance is given to the presenter and written to saved state, so whatever it holds
     * when the state is saved comes back after recreation.
     */
    private PersonalInfo mPersonalInfo;
    /**
     * Built in onCreateView around the document type field and released in onDestroy.
     */
    private DocumentTypeFormHelper mDocumentTypeHelper;

    /**
     * Init structure.
     */
    public PersonalInfoFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the information provided.
     *
     * @param personalInfo model that has the data for the fragment
     * @return A new instance of fragment PersonalInfoFragment.
     */
    public static PersonalInfoFragment newInstance(PersonalInfo personalInfo) {
        // The model goes into the arguments Bundle because the framework re-creates fragments
        // through the empty constructor and restores only their arguments.
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(PERSONAL_INFO, personalInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are read first and saved state second, so after recreation the saved model
     * overrides the original one. Injection must come before the null check because mRepository is
     * assigned only by inject. A missing repository or model throws IllegalArgumentException
     * instead of creating a presenter without them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPersonalInfo = getArguments().getParcelable(PERSONAL_INFO);
        }
        ((PelleniaActivity) getActivity()).getApplicationComponent().inject(PersonalInfoFragment.this);
        if (savedInstanceState != null) {
            mPersonalInfo = savedInstanceState.getParcelable(PERSONAL_INFO);
        }
        if (mRepository == null || mPersonalInfo == null) {
            throw new IllegalArgumentException("Missing repository or personal info");
        }
        mPresenter = new PersonalInfoPresenter(this, mRepository, mPersonalInfo);
    }

    /**
     * Only binds views and builds the document type helper; no listener is attached here, so
     * nothing reacts to input until onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.insurance_step_2, container, false);
        mFirstNameEditText = rootView.findViewById(R.id.etFirstName);
        mLastNameEditText = rootView.findViewById(R.id.etLastName);
        mPhoneAreaEditText = rootView.findViewById(R.id.etPhoneArea);
        mPhoneNumberEditText = rootView.findViewById(R.id.etPhoneNumber);
        mEmailEditText = rootView.findViewById(R.id.etEmail);
        mDocumentTypeEditText = rootView.findViewById(R.id.etDocumentType);
        mDocumentNumberEditText = rootView.findViewById(R.id.etDocumentNumber);
        mBirthdayEditText = rootView.findViewById(R.id.etBirthday);
        mMaritalStatusEditText = rootView.findViewById(R.id.etMaritalStatus);
        mProvinceEditText = rootView.findViewById(R.id.etProvince);
        mZipCodeEditText = rootView.findViewById(R.id.etZipCode);
        mLocalityEditText = rootView.findViewById(R.id.etLocality);
        mFirstNameTextInputLayout = rootView.findViewById(R.id.etFirstNameLayout);
        mLastNameTextInputLayout = rootView.findViewById(R.id.etLastNameLayout);
        mPhoneAreaTextInputLayout = rootView.findViewById(R.id.etPhoneAreaLayout);
        mPhoneNumberTextInputLayout = rootView.findViewById(R.id.etPhoneNumberLayout);
        mEmailTextInputLayout = rootView.findViewById(R.id.etEmailLayout);
        mDocumentTypeTextInputLayout = rootView.findViewById(R.id.etDocumentTypeLayout);
        mDocumentNumberTextInputLayout = rootView.findViewById(R.id.etDocumentNumberLayout);
        mBirthdayTextInputLayout = rootView.findViewById(R.id.etBirthdayLayout);
        mMaritalStatusTextInputLayout = rootView.findViewById(R.id.etMaritalStatusLayout);
        mProvinceTextInputLayout = rootView.findViewById(R.id.etProvinceLayout);
        mZipCodeTextInputLayout = rootView.findViewById(R.id.etZipCodeLayout);
        mLocalityTextInputLayout = rootView.findViewById(R.id.etLocalityLayout);
        mGenderRadioGroup = rootView.findViewById(R.id.genderRadioGroup);
        mFemale = rootView.findViewById(R.id.genderFemale);
        mMale = rootView.findViewById(R.id.genderMale);
        mGenderErrorText = rootView.findViewById(R.id.genderErrorText);
        mLocalityProgressbar = rootView.findViewById(com.pellenia.R.id.progressBar);
        mEmptyLocalitiesTextView = rootView.findViewById(R.id.tvEmptyLocalities);
        mRetryLocalitiesView = rootView.findViewById(R.id.rlRetryLocalities);
        mTermsView = rootView.findViewById(R.id.tvTermsAndConditions);
        mSendMail = rootView.findViewById(R.id.cbSendMail);
        mContinueButton = rootView.findViewById(R.id.bContinue);
        mDocumentTypeHelper = new DocumentTypeFormHelper((PelleniaActivity) getActivity(), mDocumentTypeEditText);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Renders the terms string resource as HTML-styled text.
        mTermsView.setText(Html.fromHtml(getString(R.string.insurance_terms_and_conditions_text)));

        // Hides the keyboard first, then leaves it to the presenter to decide what follows a
        // continue tap.
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                mPresenter.next();
            }
        });

        // The retry view is made visible only by showLocalitiesErrorView, so this re-requests
        // localities after a failed load.
        mRetryLocalitiesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                mPresenter.loadLocalities();
            }
        });

        // The terms link is forwarded only when a host is attached and the model carries a
        // non-empty URL; otherwise the tap just hides the keyboard.
        mTermsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                if (mListener != null && mPersonalInfo != null && StringUtils.isNotEmpty(
                        mPersonalInfo.getTermsAndConditionsUrl())) {
                    mListener.onShowTermsClick(mPersonalInfo.getTermsAndConditionsUrl());
                }
            }
        });

        // The presenter is told on each change of the checkbox, including the change caused by
        // showSendMail.
        mSendMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.selectSendEmail(isChecked);
            }
        });

        // The watchers are registered before loadStep. If loading fills fields through the
        // showSelected* callbacks, their setText calls fire these watchers, so each shown value is
        // echoed back into the presenter and any stale error on that field is cleared.
        createEditTextListeners();
        mPresenter.loadStep();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same PersonalInfo instance the presenter holds, so onCreate can rebuild the
        // presenter from it.
        outState.putParcelable(PERSONAL_INFO, mPersonalInfo);
    }

    /**
     * Create all listeners.
     */
    public void createEditTextListeners() {

        // Typed fields push their text to the presenter on every change. Name, document and zip
        // code fields also drop their error at once, while phone and email keep theirs until the
        // next validation run, where their own validates clear them.
        mFirstNameEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectFirstName(s.toString());
                removeError(mFirstNameEditText, mFirstNameTextInputLayout, false);
            }
        });

        mLastNameEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectLastName(s.toString());
                removeError(mLastNameEditText, mLastNameTextInputLayout, false);
            }
        });

        mPhoneAreaEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectPhoneArea(s.toString());
            }
        });

        mPhoneNumberEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectPhoneNumber(s.toString());
            }
        });

        mEmailEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectEmail(s.toString());
            }
        });

        mDocumentTypeEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectDocumentType(s.toString());
                // Document type is a picker-style field, so clearing its error puts the dropdown
                // arrow back instead of removing the end drawable.
                removeError(mDocumentTypeEditText, mDocumentTypeTextInputLayout, true);
            }
        });

        mDocumentNumberEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectDocumentNumber(s.toString());
                removeError(mDocumentNumberEditText, mDocumentNumberTextInputLayout, false);
            }
        });

        // FormEditTextDialogOpener reports selection of the birthday field, which opens the date
        // picker; marital status, province and locality below work the same way with item dialogs.
        FormEditTextDialogOpener.createListeners(mBirthdayEditText,
                new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                    @Override
                    public void onEditTextSelected() {
                        onBirthdayTouch();
                    }
                });

        FormEditTextDialogOpener.createListeners(mMaritalStatusEditText,
                new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                    @Override
                    public void onEditTextSelected() {
                        onMaritalStatusTouch();
                    }
                });

        // Any change of the checked button clears the gender error and passes the choice on.
        mGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onGenderTouch(checkedId);
            }
        });

        FormEditTextDialogOpener.createListeners(mProvinceEditText,
                new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                    @Override
                    public void onEditTextSelected() {
                        onProvinceTouch();
                    }
                });

        mZipCodeEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.selectZipCode(s.toString());
                removeError(mZipCodeEditText, mZipCodeTextInputLayout, false);
            }
        });

        FormEditTextDialogOpener.createListeners(mLocalityEditText,
                new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                    @Override
                    public void onEditTextSelected() {
                        onLocalityTouch();
                    }
                });
    }

    /**
     * Maps the checked radio id to two flags with female first: genderFemale sends (true, false)
     * and genderMale sends (false, true). Any other id, such as -1 when the group is cleared, only
     * clears the error and leaves the presenter untouched.
     */
    private void onGenderTouch(int checkedId) {
        clearGenderError();
        if (checkedId == R.id.genderFemale) {
            mPresenter.setGender(true, false);
        } else if (checkedId == R.id.genderMale) {
            mPresenter.setGender(false, true);
        }
    }

    /**
     * Hands the current field text to the picker factory. The chosen date returns through
     * onDateSelected, which this fragment implements as a DatePickerFragment.Listener.
     */
    private void onBirthdayTouch() {
        String birthday = mBirthdayEditText.getText().toString();
        DatePickerFragment datePicker = DatePickerFragmentFactory.buildBirthdatePicker(birthday);
        // Showing it through the child fragment manager scopes the picker to this fragment rather
        // than to the activity.
        datePicker.show(getChildFragmentManager(), "datePickerBirthday");
    }

    /**
     * Lists the model's marital status descriptions. The dialog passes the tapped row's index,
     * which the presenter resolves, so the row order must match the order of the model's list.
     * Nothing opens when the model is null.
     */
    private void onMaritalStatusTouch() {
        if (mPersonalInfo != null) {
            showItemsDialog(Item.getDescriptions((mPersonalInfo.getMaritalStatuses())),
                    R.string.insurance_personal_info_marital_status_title,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.selectMaritalStatus(which);
                        }
                    });
        }
    }

    /**
     * Same index contract as marital status: row positions must line up with the model's province
     * list.
     */
    private void onProvinceTouch() {
        if (mPersonalInfo != null) {
            showItemsDialog(Item.getDescriptions(mPersonalInfo.getProvinces()),
                    R.string.insurance_personal_info_province_title,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.selectProvince(which);
                        }
                    });
        }
    }

    /**
     * The locality list is read from the model each time the field is tapped rather than cached
     * here; the field itself can be disabled through enableLocalitySelection.
     */
    private void onLocalityTouch() {
        if (mPersonalInfo != null) {
            showItemsDialog(Item.getDescriptions(mPersonalInfo.getLocalities()),
                    R.string.insurance_personal_info_locality_title,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.selectLocality(which);
                        }
                    });
        }
    }

    /**
     * Validators are built here, after onViewCreated, and bind to the TextInputLayouts found in
     * onCreateView; validate() returns false until this has run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupValidator();
    }

    /**
     * Setup validator.
     */
    public void setupValidator() {
        // A new FormValidator is created on each call, so calling setupValidator again replaces
        // all earlier validates instead of adding duplicates. Each tracking message is the screen
        // name plus a field label, for example "InsuranceQuotationRequestPersonalInfo - Nombre
        // requerido".
        mValidator = new FormValidator();

        mFirstNameValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mFirstNameTextInputLayout,
                getTrackingScreenName() + " - Nombre requerido");

        mLastNameValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mLastNameTextInputLayout,
                getTrackingScreenName() + " - Apellido requerido");

        // Phone and email use custom validates that set their own error text when run, unlike the
        // not-empty validators, whose labels are set later by showFirstError.
        phoneValidator(getTrackingScreenName(), mValidator);

        emailValidator(getTrackingScreenName(), mValidator);

        mDocumentTypeValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mDocumentTypeTextInputLayout,
                getTrackingScreenName() + " - Tipo de documento requerido");


        mDocumentNumberValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mDocumentNumberTextInputLayout,
                getTrackingScreenName() + " - Número de documento requerido");

        mBirthdayValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mBirthdayTextInputLayout,
                getTrackingScreenName() + " - Fecha de nacimiento requerido");

        mMaritalStatusValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mMaritalStatusTextInputLayout,
                getTrackingScreenName() + " - Estado civil requerido");


        mProvinceValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mProvinceTextInputLayout,
                getTrackingScreenName() + " - Provincia requerido");

        // Zip code is checked against the length bounds rather than only for emptiness, and its
        // label also comes from showFirstError.
        mZipCodeValidator = FormValidatorUtils.addLengthValidator(
                getContext(),
                mValidator,
                mZipCodeTextInputLayout,
                getTrackingScreenName() + " - Código postal requerido",
                ZIPCODE_MIN_LENGTH,
                ZIPCODE_MAX_LENGTH);

        mLocalityValidator = FormValidatorUtils.addNotEmptyValidator(
                getContext(),
                mValidator,
                mLocalityTextInputLayout,
                getTrackingScreenName() + " - Localidad requerido");

        // Gender has no TextInputLayout, so the result is reported through the listener to
        // updateGenderErrorVisibility, which toggles the error text and the red borders.
        FormValidatorUtils.addSingleOptionValidator(
                mValidator,
                new FormValidatorUtils.OnOptionValidateListener() {
                    @Override
                    public void onOptionValidate(boolean valid) {
                        updateGenderErrorVisibility(valid);
                    }
                },
                mGenderRadioGroup,
                mFemale,
                mMale,
                getTrackingScreenName() + " - Género requerido");
    }

    /**
     * Checks area and number together with a fresh PelleniaPhoneValidator on each run. When the
     * check fails and both fields are filled, a format error is shown; otherwise a missing-number
     * error is shown. In both cases the message goes on the area layout while the error icon goes
     * on the number field. When it passes, both fields lose their error.
     */
    private void phoneValidator(final String screenName, FormValidator validator) {
        validator.addValidates(new AbstractValidate(screenName + " - Teléfono incorrecto") {
            @Override
            public boolean isValid() {
                PelleniaPhoneValidator phoneValidator = new PelleniaPhoneValidator(getContext(), mPhoneAreaEditText,
                        mPhoneNumberEditText, screenName + " - Teléfono incorrecto", null, true);

                if (!phoneValidator.isValid()) {
                    if (!StringUtils.isEmpty(mPhoneAreaEditText.getText().toString()) && !StringUtils
                            .isEmpty(mPhoneNumberEditText.getText().toString())) {
                        mPhoneAreaTextInputLayout.setError(
                                getString(R.string.insurance_personal_info_phone_number_format_error));
                    } else {
                        mPhoneAreaTextInputLayout
                                .setError(getString(R.string.insurance_personal_info_phone_number_error));
                    }
                    Drawable errorDrawable =
                            VectorDrawableCompat.create(getResources(), R.drawable.ic_error, null);
                    mPhoneNumberEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null);
                } else {
                    removeError(mPhoneAreaEditText, mPhoneAreaTextInputLayout, false);
                    removeError(mPhoneNumberEditText, mPhoneNumberTextInputLayout, false);
                }
                return phoneValidator.isValid();
            }

            @Override
            public View getSourceView() {
                return null;
            }
        });
    }

    /**
     * The email is valid only when it is non-empty and accepted by EmailValidator. An empty field
     * gets the required message, and a non-empty but rejected one gets the format message. Both
     * failures add the error icon.
     */
    private void emailValidator(final String screenName, FormValidator validator) {
        validator.addValidates(new AbstractValidate(screenName + " - Email requerido") {
            @Override
            public boolean isValid() {
                EmailValidator emailValidator = new EmailValidator(getContext());
                String mail = mEmailEditText.getText().toString();
                boolean valid = StringUtils.isNotEmpty(mail) && emailValidator.isValid(mail);

                if (!valid) {
                    if (StringUtils.isEmpty(mail)) {
                        mEmailTextInputLayout.setError(getString(R.string.insurance_personal_info_email_error));
                    } else if (!emailValidator.isValid(mail)) {
                        mEmailTextInputLayout
                                .setError(getString(R.string.insurance_personal_info_email_format_error));
                    }
                    Drawable errorDrawable =
                            VectorDrawableCompat.create(getResources(), R.drawable.ic_error, null);
                    mEmailEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null);
                } else {
                    removeError(mEmailEditText, mEmailTextInputLayout, false);
                }
                return valid;
            }

            @Override
            public View getSourceView() {
                return null;
            }
        });
    }

    /**
     * A failure shows the error text and a red-bordered background on both radio buttons; a pass
     * delegates to clearGenderError.
     */
    private void updateGenderErrorVisibility(boolean valid) {
        if (valid) {
            clearGenderError();
        } else {
            mGenderErrorText.setVisibility(View.VISIBLE);
            mFemale.setBackground(getResources().getDrawable(R.drawable.bg_white_border_red00));
            mMale.setBackground(getResources().getDrawable(R.drawable.bg_white_border_red00));
        }
    }

    /**
     * Also runs on every change of the checked button, so the error disappears as soon as a gender
     * is picked.
     */
    private void clearGenderError() {
        mGenderErrorText.setVisibility(View.GONE);
        mFemale.setBackground(null);
        mMale.setBackground(null);
    }

    /**
     * The host activity must implement OnPersonalInfoFragmentListener; otherwise attaching throws
     * a RuntimeException naming the context and the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPersonalInfoFragmentListener) {
            mListener = (OnPersonalInfoFragmentListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement " + OnPersonalInfoFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Back hands the current model to the host; nothing happens while detached or without a model.
     */
    @Override
    public void onBackPressed() {
        if (mListener != null && mPersonalInfo != null) {
            mListener.onPersonalInfoBackClick(mPersonalInfo);
        }
    }

    /**
     * Stops repository work and releases the document type helper, each guarded against null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRepository != null) {
            mRepository.stop();
        }
        if (mDocumentTypeHelper != null) {
            mDocumentTypeHelper.destroy();
        }
    }

    /**
     * Forwards the presenter's model to the host; it is dropped while detached.
     */
    @Override
    public void showNextStep(PersonalInfo personalInfo) {
        if (mListener != null) {
            mListener.onPersonalInfoContinueClick(personalInfo);
        }
    }

    @Override
    public void showSelectedDocumentType(String documentType) {
        mDocumentTypeEditText.setText(documentType);
    }

    /**
     * Setting the text fires the document number watcher, which clears the error state as well.
     */
    @Override
    public void showSelectedDocumentNumber(String documentNumber) {
        mDocumentNumberEditText.setText(documentNumber);
        mDocumentNumberTextInputLayout.setError(null);
    }

    /**
     * Labels each failing field among the nine kept validators, then scrolls to the first error.
     * Phone, email and gender are not listed because their validates show their own errors when
     * run.
     */
    @Override
    public void showFirstError() {
        showErrorLabel(mFirstNameValidator, mFirstNameTextInputLayout,
                getString(R.string.insurance_personal_info_first_name_error));
        showErrorLabel(mLastNameValidator, mLastNameTextInputLayout,
                getString(R.string.insurance_personal_info_last_name_error));
        showErrorLabel(mDocumentTypeValidator, mDocumentTypeTextInputLayout,
                getString(R.string.insurance_personal_info_document_type_error));
        showErrorLabel(mDocumentNumberValidator, mDocumentNumberTextInputLayout,
                getString(R.string.insurance_personal_info_document_number_error));
        showErrorLabel(mBirthdayValidator, mBirthdayTextInputLayout,
                getString(R.string.insurance_personal_info_birthday_error));
        showErrorLabel(mMaritalStatusValidator, mMaritalStatusTextInputLayout,
                getString(R.string.insurance_personal_info_marital_status_error));
        showErrorLabel(mProvinceValidator, mProvinceTextInputLayout,
                getString(R.string.insurance_personal_info_province_error));
        showErrorLabel(mZipCodeValidator, mZipCodeTextInputLayout,
                getString(R.string.insurance_personal_info_zip_code_error));
        showErrorLabel(mLocalityValidator, mLocalityTextInputLayout,
                getString(R.string.insurance_personal_info_locality_error));
        scrollToFirstError();
    }

    /**
     * Calls isValid again on the given validate and skips a null one, which is the case before
     * setupValidator runs. On failure it sets the message and places the error icon at the end of
     * the layout's EditText.
     */
    private void showErrorLabel(Validate validate, TextInputLayout textInputLayout, String error) {
        if (validate != null && !validate.isValid()) {
            textInputLayout.setError(error);
            EditText editText = textInputLayout.getEditText();
            if (editText != null) {
                editText.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        VectorDrawableCompat.create(getResources(),
                                R.drawable.ic_error,
                                null),
                        null);
            }
        }
    }

    /**
     * Replaces the end drawable: picker-style fields get the dropdown arrow back, and typed fields
     * get none. setErrorEnabled(false) also removes the space kept for the error line.
     */
    private void removeError(EditText source, TextInputLayout errorSource, boolean lightThemeArrow) {
        source.setCompoundDrawablesWithIntrinsicBounds(null, null,
                lightThemeArrow ? getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18dp) : null,
                null);
        errorSource.setError(null);
        errorSource.setErrorEnabled(false);
    }

    /**
     * Loading state: only the progress bar is visible.
     */
    @Override
    public void showLocalitiesLoadingView() {
        mLocalityProgressbar.setVisibility(View.VISIBLE);
        mEmptyLocalitiesTextView.setVisibility(View.GONE);
        mRetryLocalitiesView.setVisibility(View.GONE);
    }

    @Override
    public void showLocalitiesErrorView() {
        mLocalityProgressbar.setVisibility(View.GONE);
        mEmptyLocalitiesTextView.setVisibility(View.GONE);
        mRetryLocalitiesView.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the three indicators; the locality dialog reads its list from the model when it
     * opens.
     */
    @Override
    public void showLocalities(List<Item> items) {
        mLocalityProgressbar.setVisibility(View.GONE);
        mEmptyLocalitiesTextView.setVisibility(View.GONE);
        mRetryLocalitiesView.setVisibility(View.GONE);
    }

    @Override
    public void showLocalitiesEmpty() {
        mLocalityProgressbar.setVisibility(View.GONE);
        mEmptyLocalitiesTextView.setVisibility(View.VISIBLE);
        mRetryLocalitiesView.setVisibility(View.GONE);
    }

    /**
     * These setText calls fire the watchers from createEditTextListeners, so values shown here are
     * also sent back to the presenter.
     */
    @Override
    public void showSelectedFirstName(String firstName) {
        mFirstNameEditText.setText(firstName);
    }

    @Override
    public void showSelectedLastName(String lastName) {
        mLastNameEditText.setText(lastName);
    }

    @Override
    public void showSelectedPhoneArea(String phoneArea) {
        mPhoneAreaEditText.setText(phoneArea);
    }

    @Override
    public void showSelectedPhoneNumber(String phoneNumber) {
        mPhoneNumberEditText.setText(phoneNumber);
    }

    @Override
    public void showSelectedEmail(String email) {
        mEmailEditText.setText(email);
    }

    /**
     * The birthday field has no text watcher, so only the message is cleared here; onDateSelected
     * restores the arrow drawable.
     */
    @Override
    public void showSelectedBirthday(int year, int month, int dayOfMonth) {
        mBirthdayEditText.setText(DateUtils.getReadableDateString(year, month, dayOfMonth));
        mBirthdayTextInputLayout.setError(null);
    }

    /**
     * Marital status, province and locality have no text watcher, so the error must be removed
     * here when a value is shown.
     */
    @Override
    public void showSelectedMaritalStatus(String maritalStatus) {
        mMaritalStatusEditText.setText(maritalStatus);
        removeError(mMaritalStatusEditText, mMaritalStatusTextInputLayout, true);
    }

    /**
     * Checking the button fires the group listener, which clears the gender error and calls
     * setGender again.
     */
    @Override
    public void showSelectedGenderFemale() {
        mFemale.setChecked(true);
    }

    @Override
    public void showSelectedGenderMale() {
        mMale.setChecked(true);
    }

    @Override
    public void showSelectedProvince(String province) {
        mProvinceEditText.setText(province);
        removeError(mProvinceEditText, mProvinceTextInputLayout, true);
    }

    @Override
    public void showSelectedZipCode(String zipCode) {
        mZipCodeEditText.setText(zipCode);
    }

    @Override
    public void showSelectedLocality(String locality) {
        mLocalityEditText.setText(locality);
        removeError(mLocalityEditText, mLocalityTextInputLayout, true);
    }

    /**
     * If the box was unchecked, checking it fires the send-mail listener, so the presenter
     * receives selectSendEmail(true).
     */
    @Override
    public void showSendMail() {
        mSendMail.setChecked(true);
    }

    /**
     * The layout and the field are enabled or disabled together.
     */
    @Override
    public void enableLocalitySelection(boolean enable) {
        mLocalityTextInputLayout.setEnabled(enable);
        mLocalityEditText.setEnabled(enable);
    }

    /**
     * Returns false before setupValidator has run; otherwise it runs every validate, including
     * those that set their own errors.
     */
    @Override
    public boolean validate() {
        return mValidator != null && mValidator.validate();
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added: a date picked in March (MONTH 2) is sent as
     * month 3. The error is then cleared with the arrow restored, since this field has no watcher
     * to do it.
     */
    @Override
    public void onDateSelected(Calendar calendar) {
        mPresenter.selectBirthday(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        removeError(mBirthdayEditText, mBirthdayTextInputLayout, true);
    }

    @Override
    public Banner getBanner() {
        //No banner for this step.
        return null;
    }

    @Override
    public int getStepSubtitle() {
        return R.string.insurance_personal_info_subtitle;
    }

    /**
     * Also prefixes every validation message built in setupValidator.
     */
    @Override
    public String getTrackingScreenName() {
        return "InsuranceQuotationRequestPersonalInfo";
    }

    /**
     * Listener to receive the user events.
     */
    public interface OnPersonalInfoFragmentListener {
        /**
         * Receives the current model when back is pressed on this step.
         */
        void onPersonalInfoBackClick(PersonalInfo personalInfo);

        /**
         * Receives the model passed through showNextStep.
         */
        void onPersonalInfoContinueClick(PersonalInfo personalInfo);

        /**
         * Receives the model's non-empty terms URL when the terms text is tapped.
         */
        void onShowTermsClick(String termsAndConditionUrl);
    }

    /**
     * Empty bodies for the other two TextWatcher methods let each listener override only
     * afterTextChanged; the class stays abstract because afterTextChanged is left to each
     * listener.
     */
    private abstract class AfterTextChangedWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
