/*
 * Shows the vehicle step of an insurance quotation request and collects year, zero-km flag, brand,
 * model, version, GNC flag and coverage date. User input goes to a VehicleInfoPresenter, which
 * calls back through the VehicleInfoView methods to fill fields, enable pickers and swap loading,
 * empty and retry views. The fragment and the presenter share one VehicleInfo instance, which also
 * seeds the pickers and is saved in the instance state. Setup follows the fragment lifecycle:
 * onCreate builds the presenter, onViewCreated loads the step, onActivityCreated builds the
 * validators and onResume attaches the input listeners. Results leave through the host activity's
 * OnInsuranceVehicleInfoFragmentListener.
 */
package com.pellenia.pellenia.insurance.request.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.Validate;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.insurance.common.network.models.Banner;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.insurance.common.network.models.VehicleVersion;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.request.presenters.VehicleInfoPresenter;
import com.pellenia.pellenia.insurance.request.views.models.VehicleInfo;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragment;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragmentFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the date picker's listener; it keeps no selection logic of
 * its own and forwards each choice to the presenter.
 */
public class VehicleInfoFragment extends RequestFragment implements VehicleInfoPresenter.VehicleInfoView, DatePickerFragment.Listener {

    /**
     * One key serves both the creation arguments and the saved instance state, so a restored state
     * overrides the arguments in onCreate.
     */
    private static final String VEHICLE_INFO = "vehicleInfo";

    private TextInputLayout mYearTextInputLayout;
    private EditText mYearEditText;
    private RadioGroup mZeroKmRadioGroup;
    private RadioButton mItsZeroKm;
    private RadioButton mNotZeroKm;
    private TextInputLayout mBrandTextInputLayout;
    private AutoCompleteTextView mBrandEditText;
    private View mBrandProgressbar;
    private TextView mEmptyBrandsTextView;
    private View mRetryBrandsView;
    private TextInputLayout mModelTextInputLayout;
    private EditText mModelEditText;
    private View mModelProgressbar;
    private TextView mEmptyModelsTextView;
    private View mRetryModelsView;
    private TextInputLayout mVersionTextInputLayout;
    private EditText mVersionEditText;
    private View mVersionProgressbar;
    private TextView mEmptyVersionsTextView;
    private View mRetryVersionsView;
    private RadioGroup mGncRadioGroup;
    private RadioButton mHasGnc;
    private RadioButton mNotGnc;
    private EditText mCoverageEditText;
    private TextInputLayout mCoverageTextInputLayout;
    private TextView mCoverageNoteTextView;

    private TextView mZeroKmErrorText;
    private TextView mGncErrorText;

    private OnInsuranceVehicleInfoFragmentListener mListener;

    /**
     * Non-null after onCreate, or onCreate throws; the same object goes to the presenter, the
     * picker dialogs and onSaveInstanceState.
     */
    private VehicleInfo mVehicleInfo;
    private VehicleInfoPresenter mPresenter;

    /**
     * Filled by the application component in onCreate before the presenter is built, and stopped
     * in onDestroy.
     */
    @Inject
    InsuranceRepository mRepository;

    /**
     * The five text validators are kept so that showFirstError can ask each one whether its own
     * field failed.
     */
    private Validate mYearValidator;
    private Validate mBrandValidator;
    private Validate mModelValidator;
    private Validate mVersionValidator;
    private Validate mCoverageValidator;
    /**
     * Built once in onCreate and attached in onResume; keeping one instance lets the
     * remove-then-add step find and drop the earlier registration.
     */
    private TextWatcher mBrandTextWatcher;

    public VehicleInfoFragment() {
        // Intentionally empty.
    }

    /**
     * Use this instead of the empty constructor: onCreate throws unless a VehicleInfo arrives
     * through the arguments or the saved state.
     */
    public static VehicleInfoFragment newInstance(VehicleInfo vehicleInfo) {
        VehicleInfoFragment fragment = new VehicleInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(VEHICLE_INFO, vehicleInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read first and saved state second, so after a recreation the saved
        // VehicleInfo, with its selections, wins over the original argument.
        if (getArguments() != null) {
            mVehicleInfo = getArguments().getParcelable(VEHICLE_INFO);
        }
        ((PelleniaActivity) getActivity()).getApplicationComponent().inject(this);

        if (savedInstanceState != null) {
            mVehicleInfo = savedInstanceState.getParcelable(VEHICLE_INFO);
        }

        // Both the injected repository and a VehicleInfo are required, so a fragment made without
        // newInstance fails here with IllegalArgumentException.
        if (mRepository != null && mVehicleInfo != null) {
            mPresenter = new VehicleInfoPresenter(this, mRepository, mVehicleInfo);
        } else {
            throw new IllegalArgumentException("Missing repository or vehicle info");
        }

        createBrandTextWatcher();
    }

    private void createBrandTextWatcher() {
        mBrandTextWatcher =  new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit of the brand field, typed or set in code, so the presenter
                // can drop a brand chosen earlier once the text no longer matches it.
                mPresenter.removeBrandIfSelected();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached on each resume; the radio groups and the brand click use setters
        // that replace the previous listener, and the watcher is removed before it is added again.
        createEditTextListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.insurance_step_1, container, false);

        mBrandTextInputLayout = view.findViewById(R.id.etBrandLayout);
        mBrandEditText = view.findViewById(R.id.etBrand);
        mBrandProgressbar = view.findViewById(R.id.brandProgressBar);
        mEmptyBrandsTextView = view.findViewById(R.id.tvEmptyBrands);
        mRetryBrandsView = view.findViewById(R.id.llRetryBrands);

        mModelTextInputLayout = view.findViewById(R.id.etModelLayout);
        mModelEditText = view.findViewById(R.id.etModel);
        mModelProgressbar = view.findViewById(R.id.modelProgressBar);
        mEmptyModelsTextView = view.findViewById(R.id.tvEmptyModels);
        mRetryModelsView = view.findViewById(R.id.llRetryModels);

        mYearTextInputLayout = view.findViewById(R.id.etYearLayout);
        mYearEditText = view.findViewById(R.id.etYear);

        mZeroKmRadioGroup = view.findViewById(R.id.zeroKmRadioGroup);
        mItsZeroKm = view.findViewById(R.id.itsZeroKm);
        mNotZeroKm = view.findViewById(R.id.notZeroKm);
        mZeroKmErrorText = view.findViewById(R.id.zeroKmErrorText);

        mVersionTextInputLayout = view.findViewById(R.id.etVersionLayout);
        mVersionEditText = view.findViewById(R.id.etVersion);
        mVersionProgressbar = view.findViewById(R.id.versionProgressBar);
        mEmptyVersionsTextView = view.findViewById(R.id.tvEmptyVersions);
        mRetryVersionsView = view.findViewById(R.id.llRetryVersions);

        mGncRadioGroup = view.findViewById(R.id.gncRadioGroup);
        mHasGnc = view.findViewById(R.id.hasGnc);
        mNotGnc = view.findViewById(R.id.notGnc);
        mGncErrorText = view.findViewById(R.id.gncErrorText);

        mContinueButton = view.findViewById(R.id.bContinue);
        mBannerImageView = view.findViewById(R.id.ivBanner);

        mCoverageEditText = view.findViewById(R.id.etCoverageDate);
        mCoverageTextInputLayout = view.findViewById(R.id.etCoverageDateLayout);
        mCoverageNoteTextView = view.findViewById(R.id.tvCoverageNote);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated, so anything the presenter shows here comes before the
        // validators exist; showErrorLabel and validate both tolerate that.
        mPresenter.loadStep();

        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // The fragment does no checking itself; the presenter decides, and it reaches the
                // host through showNextStep.
                mPresenter.next();
            }
        });

        mRetryBrandsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // The three retry views reload only their own list; each is visible only after its
                // matching show*ErrorView call.
                mPresenter.loadBrands();
            }
        });

        mRetryModelsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                mPresenter.loadModels();
            }
        });

        mRetryVersionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                mPresenter.loadVersions();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared VehicleInfo under the same key that onCreate reads back.
        outState.putParcelable(VEHICLE_INFO, mVehicleInfo);
    }

    /**
     * Public so it can be called again; the year, model, version and coverage fields open dialogs
     * on selection instead of accepting typed text.
     */
    public void createEditTextListeners() {
        FormEditTextDialogOpener.createListeners(mYearEditText, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
            @Override
            public void onEditTextSelected()  {
                onYearTouch();
            }
        });

        FormEditTextDialogOpener.createListeners(mModelEditText, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
            @Override
            public void onEditTextSelected() {
                onModelTouch();
            }
        });

        FormEditTextDialogOpener.createListeners(mVersionEditText, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
            @Override
            public void onEditTextSelected() {
                onVersionTouch();
            }
        });

        FormEditTextDialogOpener.createListeners(mCoverageEditText, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
            @Override
            public void onEditTextSelected() {
                onCoverageTouch();
            }
        });

        // checkedId is the resource id of the checked button, which the on*Touch methods map to a
        // boolean for the presenter.
        mGncRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onGncTouch(checkedId);
            }
        });

        mZeroKmRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onZeroKmTouch(checkedId);
            }
        });

        // Remove listener to have one instance of it.
        mBrandEditText.removeTextChangedListener(mBrandTextWatcher);
        mBrandEditText.addTextChangedListener(mBrandTextWatcher);

        // A click opens the suggestion list even before any character is typed, since the
        // threshold otherwise needs one character.
        mBrandEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBrandEditText.showDropDown();
            }
        });

    }

    private void onYearTouch() {
        if (mVehicleInfo != null) {
            // The dialog preselects the stored index and sends the tapped index, which is a
            // position in getAvailableYears, to the presenter; the model and version pickers below
            // follow the same pattern.
            showSingleChoiceItemsDialog(Item.getDescriptions(mVehicleInfo.getAvailableYears()), R.string.insurance_vehicle_info_year_title, mVehicleInfo.getSelectedYearIndex(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mPresenter.selectYear(which);
                }
            });
        }
    }

    private void onModelTouch() {
        if (mVehicleInfo != null) {
            showSingleChoiceItemsDialog(Item.getDescriptions(mVehicleInfo.getModels()), R.string.insurance_vehicle_info_model_title, mVehicleInfo.getSelectedModelIndex(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mPresenter.selectModel(which);
                }
            });
        }
    }

    private void onVersionTouch() {
        if (mVehicleInfo != null) {
            // Versions are VehicleVersion objects rather than Item, so their labels come from the
            // VehicleVersion companion.
            showSingleChoiceItemsDialog(VehicleVersion.Companion.getDescriptions(mVehicleInfo.getVersions()), R.string.insurance_vehicle_info_version_title, mVehicleInfo.getSelectedVersionIndex(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mPresenter.selectVersion(which);
                }
            });
        }
    }

    private void onGncTouch(int id) {
        clearRadioGroupError(mGncErrorText, mHasGnc, mNotGnc);

        // The error marking is cleared first whatever the id; an id matching neither button, such
        // as -1 after the group is cleared, reaches no presenter call.
        if (id == R.id.hasGnc) {
            mPresenter.selectHasGnc(true);
        } else if (id == R.id.notGnc) {
            mPresenter.selectHasGnc(false);
        }
    }

    private void onZeroKmTouch(int id) {
        clearRadioGroupError(mZeroKmErrorText, mItsZeroKm, mNotZeroKm);

        if (id == R.id.itsZeroKm) {
            mPresenter.selectZeroKm(true);
        } else if (id == R.id.notZeroKm) {
            mPresenter.selectZeroKm(false);
        }
    }

    private void onCoverageTouch() {
        // The picker starts from the text now in the coverage field; this fragment implements
        // DatePickerFragment.Listener, whose onDateSelected below takes the chosen date.
        DatePickerFragmentFactory.buildCoveragePicker(mCoverageEditText.getText().toString())
                .show(getChildFragmentManager(), "datePickerCoverage");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every TextInputLayout and radio button the validators wrap
        // is already bound.
        setupValidator();
    }

    public void setupValidator(){
        // A fresh FormValidator each call replaces any earlier one together with all its rules.
        mValidator = new FormValidator();
        // Each rule's tracking label is the screen name plus a suffix for its field, for example
        // the screen name followed by " - Marca requerida" for the brand.
        mYearValidator = FormValidatorUtils.addNotEmptyValidator(getContext(), mValidator, mYearTextInputLayout, getTrackingScreenName() + " - Año del modelo requerido");
        mBrandValidator = FormValidatorUtils.addNotEmptyValidator(getContext(), mValidator, mBrandTextInputLayout, getTrackingScreenName() + " - Marca requerida");
        mModelValidator = FormValidatorUtils.addNotEmptyValidator(getContext(), mValidator, mModelTextInputLayout, getTrackingScreenName() + " - Modelo requerido");
        mVersionValidator = FormValidatorUtils.addNotEmptyValidator(getContext(), mValidator, mVersionTextInputLayout, getTrackingScreenName() + " - Version requerido");
        mCoverageValidator = FormValidatorUtils.addNotEmptyValidator(getContext(), mValidator, mCoverageEditText, getTrackingScreenName() + " - Fecha de cobertura requerido");

        // The two radio-group rules have no TextInputLayout, so the result comes back through a
        // callback that switches the custom error text and borders on or off.
        FormValidatorUtils.addSingleOptionValidator(mValidator, new FormValidatorUtils.OnOptionValidateListener() {
            @Override
            public void onOptionValidate(boolean isValid) {
                updateZeroKmErrorVisibility(isValid);
            }
        }, mZeroKmRadioGroup, mItsZeroKm, mNotZeroKm, getTrackingScreenName() + " - Es 0km requerido");

        FormValidatorUtils.addSingleOptionValidator(mValidator, new FormValidatorUtils.OnOptionValidateListener() {
            @Override
            public void onOptionValidate(boolean isValid) {
                updateGncErrorVisibility(isValid);
            }
        }, mGncRadioGroup, mHasGnc, mNotGnc, getTrackingScreenName() + " - GNC requerido");
    }

    private void updateZeroKmErrorVisibility(boolean isValid) {
        if (isValid) {
            clearRadioGroupError(mZeroKmErrorText, mItsZeroKm, mNotZeroKm);
        } else {
            updateRadioGroupError(mZeroKmErrorText, mItsZeroKm, mNotZeroKm);
        }
    }

    private void updateGncErrorVisibility(boolean isValid) {
        if (isValid) {
            clearRadioGroupError(mGncErrorText, mHasGnc, mNotGnc);
        } else {
            updateRadioGroupError(mGncErrorText, mHasGnc, mNotGnc);
        }
    }

    /**
     * Shows the group's error text and gives both buttons the red-bordered background;
     * clearRadioGroupError undoes both steps by setting the backgrounds to null.
     */
    private void updateRadioGroupError(TextView errorText, RadioButton option1, RadioButton option2) {
        errorText.setVisibility(View.VISIBLE);
        option1.setBackground(getResources().getDrawable(R.drawable.bg_white_border_red00));
        option2.setBackground(getResources().getDrawable(R.drawable.bg_white_border_red00));
    }

    private void clearRadioGroupError(TextView errorText, RadioButton option1, RadioButton option2) {
        errorText.setVisibility(View.GONE);
        option1.setBackground(null);
        option2.setBackground(null);
    }

    @Override
    public Banner getBanner() {
        // The banner shown on this step comes from the VehicleInfo, and it is null before onCreate
        // has set one.
        return mVehicleInfo != null ? mVehicleInfo.getBanner() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails at attach time with
        // a RuntimeException naming the interface.
        if (context instanceof OnInsuranceVehicleInfoFragmentListener) {
            mListener = (OnInsuranceVehicleInfoFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnInsuranceVehicleInfoFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onBackPressed() {
        // Passes the current VehicleInfo back so the host can keep the selections made on this
        // step.
        if (mListener != null && mVehicleInfo != null) {
            mListener.onVehicleInfoBackClick(mVehicleInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared repository when this fragment is destroyed.
        if (mRepository != null) {
            mRepository.stop();
        }
    }

    @Override
    public int getStepSubtitle() {
        return R.string.insurance_vehicle_info_subtitle;
    }

    @Override
    public void showNextStep(VehicleInfo vehicleInfo) {
        // Called by the presenter with the VehicleInfo to forward; it is dropped silently while
        // the fragment is detached.
        if (mListener != null) {
            mListener.onVehicleInfoContinueClick(vehicleInfo);
        }
    }

    @Override
    public boolean validate() {
        // Returns false, not true, when the validators have not been built yet.
        return mValidator != null && mValidator.validate();
    }

    @Override
    public String getTrackingScreenName() {
        // Besides naming the screen, this string prefixes every validator's tracking label in
        // setupValidator.
        return "InsuranceQuotationRequestVehicleInfo";
    }

    @Override
    public void enableYearSelection(boolean enable) {
        // The presenter uses these four setters to gate each picker.
        mYearEditText.setEnabled(enable);
    }

    @Override
    public void enableBrandSelection(boolean enable) {
        mBrandEditText.setEnabled(enable);
    }

    @Override
    public void enableModelSelection(boolean enable) {
        mModelEditText.setEnabled(enable);
    }

    @Override
    public void enableVersionSelection(boolean enable) {
        mVersionEditText.setEnabled(enable);
    }

    @Override
    public void showSelectedBrand(String brand) {
        // Once the watcher is attached, this setText also runs afterTextChanged and so
        // removeBrandIfSelected.
        mBrandEditText.setText(brand);
    }

    @Override
    public void showSelectedModel(String model) {
        mModelEditText.setText(model);
        // Setting a model clears any error label and puts the dropdown arrow back in place of the
        // error icon.
        removeError(mModelEditText, mModelTextInputLayout);
    }

    @Override
    public void showSelectedYear(String year) {
        mYearEditText.setText(year);
        removeError(mYearEditText, mYearTextInputLayout);
    }

    @Override
    public void showBrandsLoadingView() {
        // Loading leaves the input layout's visibility as it was and hides only the empty and
        // retry views.
        mBrandProgressbar.setVisibility(View.VISIBLE);
        mEmptyBrandsTextView.setVisibility(View.GONE);
        mRetryBrandsView.setVisibility(View.GONE);
    }

    @Override
    public void showBrandsErrorView() {
        // The error and empty states hide the input layout itself; only showBrands makes it
        // visible again.
        mBrandTextInputLayout.setVisibility(View.GONE);
        mBrandProgressbar.setVisibility(View.GONE);
        mEmptyBrandsTextView.setVisibility(View.GONE);
        mRetryBrandsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBrands(List<Item> brands) {
        // Showing brands also clears an old required-field error, since the field may be coming
        // back from the error or empty state.
        mBrandTextInputLayout.setVisibility(View.VISIBLE);
        removeError(mBrandEditText, mBrandTextInputLayout);

        mBrandProgressbar.setVisibility(View.GONE);
        mEmptyBrandsTextView.setVisibility(View.GONE);
        mRetryBrandsView.setVisibility(View.GONE);

        if (CollectionUtils.isNotEmpty(brands)) {
            // The adapter gets its own copy of the list, so later changes to the presenter's list
            // do not reach the dropdown.
            final BrandsAdapter adapter = new BrandsAdapter(VehicleInfoFragment.this.getContext(), new ArrayList<>(brands));
            mBrandEditText.setAdapter(adapter);
            // Suggestions appear after one typed character.
            mBrandEditText.setThreshold(1);

            mBrandEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    hideSoftKeyboard();
                    mBrandEditText.clearFocus();
                    // The clicked position counts rows in the filtered dropdown, so the adapter
                    // maps it back to an index in the full brand list before the presenter gets
                    // it; with brands A, B, C and "C" typed, the row at position 0 is C.
                    mPresenter.selectBrand(adapter.getUnfilteredItemPosition(position));
                    removeError(mBrandEditText, mBrandTextInputLayout);
                }
            });
        }
    }

    @Override
    public void showBrandsEmpty() {
        mBrandTextInputLayout.setVisibility(View.GONE);
        mBrandProgressbar.setVisibility(View.GONE);
        mEmptyBrandsTextView.setVisibility(View.VISIBLE);
        mRetryBrandsView.setVisibility(View.GONE);
    }

    @Override
    public void showModelsLoadingView() {
        mModelProgressbar.setVisibility(View.VISIBLE);
        mEmptyModelsTextView.setVisibility(View.GONE);
        mRetryModelsView.setVisibility(View.GONE);
    }

    @Override
    public void showModelsErrorView() {
        // Model and version states mirror the brand states, with the input layout hidden on error
        // or empty.
        mModelTextInputLayout.setVisibility(View.GONE);
        mModelProgressbar.setVisibility(View.GONE);
        mEmptyModelsTextView.setVisibility(View.GONE);
        mRetryModelsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showModels(List<Item> models) {
        // The list is not bound here; the model dialog reads its options from
        // mVehicleInfo.getModels when it opens.
        mModelTextInputLayout.setVisibility(View.VISIBLE);
        mModelProgressbar.setVisibility(View.GONE);
        mEmptyModelsTextView.setVisibility(View.GONE);
        mRetryModelsView.setVisibility(View.GONE);
    }

    @Override
    public void showModelsEmpty() {
        mModelTextInputLayout.setVisibility(View.GONE);
        mModelProgressbar.setVisibility(View.GONE);
        mEmptyModelsTextView.setVisibility(View.VISIBLE);
        mRetryModelsView.setVisibility(View.GONE);
    }

    @Override
    public void showSelectedVersion(String version) {
        mVersionEditText.setText(version);
        removeError(mVersionEditText, mVersionTextInputLayout);
    }

    @Override
    public void showVersionsLoadingView() {
        mVersionProgressbar.setVisibility(View.VISIBLE);
        mEmptyVersionsTextView.setVisibility(View.GONE);
        mRetryVersionsView.setVisibility(View.GONE);
    }

    @Override
    public void showVersionsErrorView() {
        mVersionTextInputLayout.setVisibility(View.GONE);
        mVersionProgressbar.setVisibility(View.GONE);
        mEmptyVersionsTextView.setVisibility(View.GONE);
        mRetryVersionsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVersions(List<VehicleVersion> versions) {
        // As with models, the version dialog takes its options from mVehicleInfo.getVersions, and
        // this method only switches views.
        mVersionTextInputLayout.setVisibility(View.VISIBLE);
        mVersionProgressbar.setVisibility(View.GONE);
        mEmptyVersionsTextView.setVisibility(View.GONE);
        mRetryVersionsView.setVisibility(View.GONE);
    }

    @Override
    public void showVersionsEmpty() {
        mVersionTextInputLayout.setVisibility(View.GONE);
        mVersionProgressbar.setVisibility(View.GONE);
        mEmptyVersionsTextView.setVisibility(View.VISIBLE);
        mRetryVersionsView.setVisibility(View.GONE);
    }

    @Override
    public void showSelectedCoverageDate(int year, int month, int day) {
        // month arrives one-based, as onDateSelected converts it before calling the presenter.
        mCoverageEditText.setText(DateUtils.getReadableDateString(year, month, day));
        removeError(mCoverageEditText, mCoverageTextInputLayout);
    }

    @Override
    public void showCoverageNote(String readableStartDate, Long startDateInMillis, Long endDateInMillis) {
        // Only the readable start date is shown; the two millisecond bounds are not read here.
        mCoverageNoteTextView.setText(readableStartDate);
        mCoverageNoteTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCoverageNote() {
        mCoverageNoteTextView.setVisibility(View.GONE);
    }

    @Override
    public void showFirstError() {
        // Every invalid text field gets its label and icon, not only the first, and
        // scrollToFirstError then picks which one to bring into view; the radio groups get their
        // marking through the validator callbacks instead.
        showErrorLabel(mYearValidator, mYearTextInputLayout, getString(R.string.insurance_vehicle_info_year_error));
        showErrorLabel(mBrandValidator, mBrandTextInputLayout, getString(R.string.insurance_vehicle_info_brand_error));
        showErrorLabel(mModelValidator, mModelTextInputLayout, getString(R.string.insurance_vehicle_info_model_error));
        showErrorLabel(mVersionValidator, mVersionTextInputLayout, getString(R.string.insurance_vehicle_info_version_error));
        showErrorLabel(mCoverageValidator, mCoverageTextInputLayout, getString(R.string.insurance_vehicle_info_coverage_error));

        scrollToFirstError();
    }

    private void showErrorLabel(Validate validate, TextInputLayout textInputLayout, String errorMessage) {
        // A null validator, from a call before setupValidator, or a valid one leaves the field
        // unchanged.
        if (validate != null && !validate.isValid()) {
            textInputLayout.setError(errorMessage);
            EditText editText = textInputLayout.getEditText();

            if (editText != null) {
                Drawable errorIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_error, null);
                // The error icon replaces the end drawable, which removeError later sets back to
                // the dropdown arrow.
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
            }
        }
    }

    private void removeError(EditText editText, TextInputLayout textInputLayout) {
        // Restores the dropdown arrow as the end drawable and turns error display off, so the
        // layout no longer holds space for an error line.
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18dp), null);
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        // Calendar.MONTH is zero-based, so it is raised by one: March comes as 2 and reaches the
        // presenter as 3.
        mPresenter.selectCoverageDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The host activity implements this interface; back passes the current VehicleInfo, and
     * continue passes the one the presenter hands to showNextStep.
     */
    public interface OnInsuranceVehicleInfoFragmentListener {
        void onVehicleInfoBackClick(VehicleInfo vehicleInfo);
        void onVehicleInfoContinueClick(VehicleInfo vehicleInfo);
    }
}
