/*
 * Shows the checkout summary card for step 2, the person's name, document and nationality,
 * activity, email, birthplace, address and phone. newInstance stores the step data and enabled
 * flag under "step" and "enabled", onCreate reads them into mData and the inherited mEnabled, and
 * findViews and showData fill the layout for AbstractSummaryStepFragment. The remaining overrides
 * give the step number, title, completion state and icons. Edit clicks go to the host through
 * OnFragmentInteractionListener, which onAttach requires.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.checkout.models.SummaryStep2;
import com.pellenia.pellenia.utils.PhoneUtils;

public class SummaryStep2Fragment extends AbstractSummaryStepFragment {

    /**
     * Set in onAttach and cleared in onDetach; edit clicks are dropped while it is null.
     */
    private OnFragmentInteractionListener mListener;

    private TextView mFullName;
    private TextView mDocumentNumberAndNationality;
    private TextView mActivity;
    private TextView mEmail;
    private TextView mBirthplace;
    private TextView mAddress;
    private TextView mPhoneNumber;
    private SummaryStep2 mData;

    /**
     * Factory method used to obtain an instance of {@link SummaryStep2Fragment}.
     *
     * @param data data obtained from step 2 to be displayed for summary
     * @param enabled whether the step is enabled or not
     * @return A new instance of fragment SummaryStep2Fragment.
     */
    public static SummaryStep2Fragment newInstance(SummaryStep2 data, boolean enabled) {
        SummaryStep2Fragment fragment = new SummaryStep2Fragment();
        Bundle args = new Bundle();
        // These literal keys must match the ones read back in onCreate.
        args.putParcelable("step", data);
        args.putBoolean("enabled", enabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getParcelable("step");
            // mEnabled is inherited from AbstractSummaryStepFragment; without arguments it keeps
            // its default value.
            mEnabled = getArguments().getBoolean("enabled");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context here is the host activity's, so that activity must implement this listener
        // as well as the ones for steps 1 and 3.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_checkout_step_2_summary, container, false);
    }

    @Override
    protected void findViews(View view) {
        // Calls super first so the base class still looks up its own views in the same layout.
        super.findViews(view);

        mFullName = (TextView) view.findViewById(R.id.tvFullName);
        mDocumentNumberAndNationality = (TextView) view.findViewById(R.id.tvDocumentNumberAndNationality);
        mActivity = (TextView) view.findViewById(R.id.tvActivity);
        mEmail = (TextView) view.findViewById(R.id.tvEmail);
        mBirthplace = (TextView) view.findViewById(R.id.tvBirthplace);
        mAddress = (TextView) view.findViewById(R.id.tvAddress);
        mPhoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber);
    }

    @Override
    protected void showData() {
        // With null data every text view keeps the text the layout gives it.
        if (mData != null) {
            mFullName.setText(mData.getFullName());
            // Document number and nationality share one formatted line; a null nationality is
            // shown as an empty string instead of causing a NullPointerException on
            // getDescription.
            mDocumentNumberAndNationality.setText(
                    getString(R.string.insurance_checkout_summary_document_number_and_nationality,
                            mData.getDocumentNumber(),
                            mData.getNationality() != null ? mData.getNationality().getDescription() : ""));
            // The activity gets the same null handling: no activity gives an empty line.
            mActivity.setText(mData.getActivity() != null ? mData.getActivity().getDescription() : "");
            mEmail.setText(mData.getEmail());
            mBirthplace.setText(mData.getBirthplace());
            mAddress.setText(mData.getFullAddress());
            // Area code and number are stored separately and joined by PhoneUtils.nationalPhone
            // into the single number shown.
            mPhoneNumber.setText(PhoneUtils.nationalPhone(mData.getPhoneArea(), mData.getPhoneNumber()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected String getStepNumberText() {
        // Fills the shared step number string with 2.
        return getString(R.string.insurance_checkout_summary_step_number, 2);
    }

    @Override
    protected String getStepTitleText() {
        return getString(R.string.insurance_checkout_summary_step_2_title);
    }

    @Override
    protected void onSummaryStepEditClick() {
        if (mListener != null) {
            mListener.onSummaryStep2EditClick();
        }
    }

    @Override
    protected boolean isCompleted() {
        // Null data counts as not completed.
        return mData != null && mData.isCompleted();
    }

    @Override
    protected int getUncompletedDisabledStepIcon() {
        // Step 2 uses separate icons for its incomplete state depending on whether it is enabled.
        return R.drawable.ic_summary_step_2_disabled;
    }

    @Override
    protected int getUncompletedEnabledStepIcon() {
        return R.drawable.ic_summary_step_2_incomplete;
    }


    public interface OnFragmentInteractionListener {

        void onSummaryStep2EditClick();

    }

}
