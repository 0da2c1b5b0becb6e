/*
 * Shows the personal and contact details step of an insurance checkout as a form, and passes the
 * completed data back to the hosting activity. The Step2 model arrives through the fragment
 * arguments or the saved state and is held in mData, together with the chosen nationality and
 * activity. showData then copies these values into the EditTexts that findViews looked up, so it
 * depends on findViews having run first. Nationality and activity are picked from lists shown in
 * dialogs. On continue, the text of every field and the two chosen items are written back into the
 * same model, which is then handed to the listener.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.insurance.checkout.models.Step2;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;

import java.util.List;

public class Step2Fragment extends AbstractStepFragment {

    /**
     * Keys for the chosen items in the saved state. The model itself is stored under "step", which
     * is the same key newInstance uses for the arguments.
     */
    private static final String SELECTED_NATIONALITY = "selectedNationality";
    private static final String SELECTED_ACTIVITY = "selectedActivity";

    private Step2 mData;

    private OnFragmentInteractionListener mListener;

    /**
     * The chosen items are kept apart from mData. They start from the model's values, change only
     * when the user picks a row in a dialog, and are not read back from the field text.
     */
    private Item mSelectedNationality;
    private Item mSelectedActivity;

    private EditText mStreet;
    private EditText mNumber;
    private EditText mFloor;
    private EditText mApartment;
    private EditText mPhoneArea;
    private EditText mPhoneNumber;
    private EditText mName;
    private EditText mLastName;
    private EditText mDocumentNumber;
    private EditText mNationality;
    private EditText mActivity;
    private EditText mEmail;
    private EditText mBirthplace;

    /**
     * Stores the model under "step" in the arguments. onCreate reads it back under that key,
     * including when the framework recreates the fragment.
     */
    public static Step2Fragment newInstance(Step2 data) {
        Step2Fragment fragment = new Step2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("step", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener. If it does not, attaching fails straight
        // away, instead of the continue click failing later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getParcelable("step");
            if (mData != null) {
                mSelectedNationality = mData.getNationality();
                mSelectedActivity = mData.getActivity();
            }
        }

        // Saved state runs after the arguments and overrides them. After a rotation, the model and
        // any dialog choice made before it come from onSaveInstanceState rather than from the
        // original arguments.
        if (savedInstanceState != null) {
            mData = savedInstanceState.getParcelable("step");
            mSelectedNationality = savedInstanceState.getParcelable(SELECTED_NATIONALITY);
            mSelectedActivity = savedInstanceState.getParcelable(SELECTED_ACTIVITY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_checkout_step_2, container, false);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.insurance_checkout_step_2_subtitle);
    }

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);
        mStreet = (EditText) rootView.findViewById(R.id.etAddressStreet);
        mNumber = (EditText) rootView.findViewById(R.id.etAddressNumber);
        mFloor = (EditText) rootView.findViewById(R.id.etAddressFloor);
        mApartment = (EditText) rootView.findViewById(R.id.etAddressApartment);
        mPhoneArea = (EditText) rootView.findViewById(R.id.etPhoneArea);
        mPhoneNumber = (EditText) rootView.findViewById(R.id.etPhoneNumber);
        mName = (EditText) rootView.findViewById(R.id.etName);
        mLastName = (EditText) rootView.findViewById(R.id.etLastName);
        mDocumentNumber = (EditText) rootView.findViewById(R.id.etDocumentNumber);
        mNationality = (EditText) rootView.findViewById(R.id.etNationality);
        mActivity = (EditText) rootView.findViewById(R.id.etActivity);
        mEmail = (EditText) rootView.findViewById(R.id.etEmail);
        mBirthplace = (EditText) rootView.findViewById(R.id.etBirthplace);
    }

    @Override
    protected void showData() {
        // Without a model, no fields are filled and the dialog openers are never attached. The
        // nationality and activity fields then cannot open their lists.
        if (mData != null) {
            mStreet.setText(mData.getAddressStreet());
            mNumber.setText(mData.getAddressNumber());
            mFloor.setText(mData.getAddressFloor());
            mApartment.setText(mData.getAddressApartment());
            mPhoneArea.setText(mData.getPhoneArea());
            mPhoneNumber.setText(mData.getPhoneNumber());
            mName.setText(mData.getName());
            mLastName.setText(mData.getLastName());
            mDocumentNumber.setText(mData.getDocumentNumber());
            // The shown text comes from the chosen item, not from the model. A pick made before
            // recreation therefore shows up again, because onCreate restored it.
            if (mSelectedNationality != null) {
                mNationality.setText(mSelectedNationality.getDescription());
            }
            if (mSelectedActivity != null) {
                mActivity.setText(mSelectedActivity.getDescription());
            }
            mEmail.setText(mData.getEmail());
            mBirthplace.setText(mData.getBirthplace());

            FormEditTextDialogOpener.createListeners(mNationality, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                @Override
                public void onEditTextSelected() {
                    onNationalityClick();
                }
            });
            FormEditTextDialogOpener.createListeners(mActivity, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                @Override
                public void onEditTextSelected() {
                    onActivityClick();
                }
            });
        }
    }

    private void onActivityClick() {
        // The tapped row index is used to look up the item in this same list whose descriptions
        // fill the dialog. The two must stay in the same order, or a tap would select a different
        // item than the one shown.
        final List<Item> activities = mData.getActivities();
        showItemsDialog(
                Item.getDescriptions(activities),
                R.string.insurance_checkout_personal_info_activity_title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedActivity = activities.get(which);
                        mActivity.setText(mSelectedActivity.getDescription());
                    }
                }
        );
    }

    private void onNationalityClick() {
        // Works like onActivityClick: the dialog row index picks from the nationalities list and
        // updates both the stored item and the field text.
        final List<Item> nationalities = mData.getNationalities();
        showItemsDialog(
                Item.getDescriptions(nationalities),
                R.string.insurance_checkout_personal_info_nationality_title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedNationality = nationalities.get(which);
                        mNationality.setText(mSelectedNationality.getDescription());
                    }
                }
        );
    }

    /**
     * Floor and apartment get no validator, so they may be left empty. Area code and phone number
     * are checked together by one phone validator. Each label is the tracking screen name followed
     * by a short suffix describing the failed check.
     */
    @Override
    protected void setupValidationForm(FormValidator formValidator) {
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mName, getTrackingScreenName() + " - Nombre requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mLastName, getTrackingScreenName() + " - Apellido requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mDocumentNumber, getTrackingScreenName() + " - Número de documento requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mNationality, getTrackingScreenName() + " - Nacionalidad requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mActivity, getTrackingScreenName() + " - Actividad requerido");
        FormValidatorUtils.addEmailValidator(getContext(), formValidator, mEmail, getTrackingScreenName() + " - Email requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mBirthplace, getTrackingScreenName() + " - Lugar de nacimiento requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mStreet, getTrackingScreenName() + " - Calle requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, mNumber, getTrackingScreenName() + " - Número requerido");
        FormValidatorUtils.addPhoneValidator(getContext(), formValidator, mPhoneArea, mPhoneNumber, getTrackingScreenName() + " - Teléfono incorrecto");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mData is saved as it is. Text typed into the fields is copied into it only by
        // onStepContinueClick, so this does not capture unsubmitted edits. The chosen items are
        // saved separately so a pick survives recreation.
        outState.putParcelable("step", mData);
        outState.putParcelable(SELECTED_NATIONALITY, mSelectedNationality);
        outState.putParcelable(SELECTED_ACTIVITY, mSelectedActivity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference here is why onStepContinueClick checks mListener for null
        // before calling it.
        mListener = null;
    }

    @Override
    protected void onStepContinueClick() {
        // All thirteen values are read from the views at this moment and passed positionally to
        // setCompleted. The argument order must match that method's parameters, because most of
        // them are plain strings and a mismatch would not cause a compile error. Nationality and
        // activity are passed as the chosen items, not as field text, so they are null if nothing
        // was ever picked.
        if (mData != null) {
            mData.setCompleted(
                    mDocumentNumber.getText().toString(),
                    mSelectedNationality,
                    mSelectedActivity,
                    mEmail.getText().toString(),
                    mBirthplace.getText().toString(),
                    mPhoneArea.getText().toString(),
                    mPhoneNumber.getText().toString(),
                    mName.getText().toString(),
                    mLastName.getText().toString(),
                    mStreet.getText().toString(),
                    mNumber.getText().toString(),
                    mFloor.getText().toString(),
                    mApartment.getText().toString()
            );
            if (mListener != null) {
                // The same mData instance that was just updated is passed to the host, not a copy
                // made here.
                mListener.onStep2ContinueClick(mData);
            }
        }
    }

    @Override
    public String getTrackingScreenName() {
        // This fixed name also prefixes every validation label built in setupValidationForm.
        return "InsuranceCheckoutPersonalContactInfo";
    }

    /**
     * Must be implemented by the host context, as onAttach enforces. It receives the model after
     * every field has been written into it.
     */
    public interface OnFragmentInteractionListener {
        void onStep2ContinueClick(Step2 data);
    }
}
