/*
 * Collects the vehicle data of the first checkout step: domain, engine and chassis texts and a
 * tracking-device switch. It hands the completed Step1 back to the host activity. The model comes
 * from newInstance's arguments, is replaced by the saved copy after recreation, and fills the
 * fields in showData. findViews, showData, setupValidationForm and onStepContinueClick override
 * AbstractStepFragment methods. On continue the field values are written into the model, which is
 * then passed to the listener.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.insurance.checkout.models.Step1;

public class Step1Fragment extends AbstractStepFragment {

    private Step1 mData;

    private OnFragmentInteractionListener mListener;

    private EditText mDomain;

    private EditText mEngine;

    private EditText mChassis;

    private SwitchCompat mTrackingDevices;

    /**
     * Stores the model under "step", the same key onSaveInstanceState uses, so onCreate reads both
     * sources the same way.
     */
    public static Step1Fragment newInstance(Step1 data) {
        Step1Fragment fragment = new Step1Fragment();
        Bundle args = new Bundle();
        args.putParcelable("step", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching fails with a RuntimeException;
        // CheckoutActivity implements it.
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
        }
        // The saved copy wins over the arguments because it carries any values written by a
        // continue before the save.
        if (savedInstanceState != null) {
            mData = savedInstanceState.getParcelable("step");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_insurance_checkout_step_1, container, false);
        return root;
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.insurance_checkout_step_1_subtitle);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        mDomain = (EditText) view.findViewById(R.id.etDomain);
        mEngine = (EditText) view.findViewById(R.id.etEngine);
        mChassis = (EditText) view.findViewById(R.id.etChassis);
        mTrackingDevices = (SwitchCompat) view.findViewById(R.id.sTrackingDevices);
    }

    @Override
    protected void showData() {
        // With no model the fields keep whatever they already hold.
        if (mData == null) return;
        mDomain.setText(mData.getDomain());
        mEngine.setText(mData.getEngine());
        mChassis.setText(mData.getChassis());
        mTrackingDevices.setChecked(mData.isTrackingDeviceEnabled());
    }

    @Override
    protected void setupValidationForm(FormValidator validator) {
        // All three texts must be non-empty, and the switch has no rule. Each rule's message
        // starts with the tracking screen name.
        FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mDomain, getTrackingScreenName() + " - Dominio requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mEngine, getTrackingScreenName() + " - Motor requerido");
        FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mChassis, getTrackingScreenName() + " - Chasis requerido");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the object that onStepContinueClick fills. Text that was typed but not yet
        // continued is not written into it here.
        outState.putParcelable("step", mData);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected void onStepContinueClick() {
        // setCompleted writes the four values into the model, and the listener then receives it.
        // CheckoutActivity stores that model as mStep1Data.
        if (mData == null) return;
        mData.setCompleted(mDomain.getText().toString(),
                mEngine.getText().toString(),
                mChassis.getText().toString(),
                mTrackingDevices.isChecked());
        // The listener is null after onDetach; the values then stay only in the model.
        if (mListener != null) {
            mListener.onStep1ContinueClick(mData);
        }
    }

    @Override
    public String getTrackingScreenName() {
        // Also the prefix of the validation messages set up in setupValidationForm.
        return "InsuranceCheckoutVehicleInfo";
    }

    public interface OnFragmentInteractionListener {
        void onStep1ContinueClick(Step1 data);
    }

}
