/*
 * Shows the checkout summary card for step 3: the payment card's last digits and expiry, the card
 * owner's name, document and email, and the coverage start date. newInstance stores the data and
 * enabled flag under "step" and "enabled", onCreate reads them into mData and the inherited
 * mEnabled, and findViews and showData fill the layout for AbstractSummaryStepFragment. The other
 * overrides give the step number, title, completion state and icons. Edit clicks are forwarded to
 * the host through OnFragmentInteractionListener, which onAttach requires.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.checkout.models.SummaryStep3;
import com.pellenia.pellenia.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SummaryStep3Fragment extends AbstractSummaryStepFragment {

    /**
     * Set in onAttach and cleared in onDetach; edit clicks are dropped while it is null.
     */
    private OnFragmentInteractionListener mListener;

    private TextView mCreditCard;
    private TextView mExpiration;
    private TextView mCardOwnerFullName;
    private TextView mCardOwnerDocumentNumber;
    private TextView mCardOwnerEmail;
    private TextView mCoverage;
    private SummaryStep3 mData;

    /**
     * Factory method used to obtain an instance of {@link SummaryStep3Fragment}.
     *
     * @param data data obtained from step 3 to be displayed for summary
     * @param enabled whether the step is enabled or not
     * @return A new instance of fragment SummaryStep3Fragment.
     */
    public static SummaryStep3Fragment newInstance(SummaryStep3 data, boolean enabled) {
        SummaryStep3Fragment fragment = new SummaryStep3Fragment();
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
        // too.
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
        return inflater.inflate(R.layout.fragment_insurance_checkout_step_3_summary, container, false);
    }

    @Override
    protected void findViews(View view) {
        // Calls super first so the base class still looks up its own views in the same layout.
        super.findViews(view);

        mCreditCard = (TextView) view.findViewById(R.id.tvCreditCard);
        mExpiration = (TextView) view.findViewById(R.id.tvExpiration);
        mCardOwnerFullName = (TextView) view.findViewById(R.id.tvCardOwnerFullName);
        mCardOwnerDocumentNumber = (TextView) view.findViewById(R.id.tvCardOwnerDocumentNumber);
        mCardOwnerEmail = (TextView) view.findViewById(R.id.tvCardOwnerEmail);
        mCoverage = (TextView) view.findViewById(R.id.tvCoverage);
    }

    @Override
    protected void showData() {
        // With null data the text views keep the layout's text and no expiry date is built.
        if (mData != null) {
            // Credit card info
            mCreditCard.setText(
                    getString(R.string.insurance_checkout_summary_payment_credit_card_ending,
                    mData.getEndingCardNumber()));

            // Expiration date
            Calendar calendar = Calendar.getInstance(DateUtils.LOCALE_AR);
            // clear() resets every field, so after setting only year and month the calendar holds
            // the first of that month at midnight, with nothing carried over from the current
            // time.
            calendar.clear();
            calendar.set(Calendar.YEAR, Integer.valueOf(mData.getExpirationYear()));
            // Calendar months are zero-based, so the stored month is reduced by one: a stored
            // month of 3 becomes Calendar.MONTH 2, which the MM pattern prints back as 03.
            calendar.set(Calendar.MONTH, Integer.valueOf(mData.getExpirationMonth()) - 1);
            // MM/yy gives a two-digit month and the last two digits of the year, formatted in the
            // same DateUtils.LOCALE_AR locale that built the calendar.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy", DateUtils.LOCALE_AR);
            // The formatted expiry is placed into its own string resource rather than shown bare.
            mExpiration.setText(getString(R.string.insurance_checkout_summary_payment_expiration,
                    simpleDateFormat.format(calendar.getTime())));

            // Card owner info
            mCardOwnerFullName.setText(mData.getName());
            // Document type description and document number go into one formatted line.
            mCardOwnerDocumentNumber.setText(
                    getString(R.string.insurance_checkout_summary_payment_document_number,
                            mData.getDocumentTypeDescription(),
                            mData.getDocumentNumber()));
            // The coverage line below is built by DateUtils.getReadableDateString from separate
            // year, month and day values.
            mCardOwnerEmail.setText(mData.getEmail());

            // Coverage
            mCoverage.setText(DateUtils.getReadableDateString(mData.getCoverageDateYear(),
                    mData.getCoverageDateMonth(), mData.getCoverageDateDay()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected String getStepNumberText() {
        // Fills the shared step number string with 3.
        return getString(R.string.insurance_checkout_summary_step_number, 3);
    }

    @Override
    protected String getStepTitleText() {
        return getString(R.string.insurance_checkout_summary_step_3_title);
    }

    @Override
    protected void onSummaryStepEditClick() {
        if (mListener != null) {
            mListener.onSummaryStep3EditClick();
        }
    }

    @Override
    protected boolean isCompleted() {
        // Null data counts as not completed.
        return mData != null && mData.isCompleted();
    }

    @Override
    protected int getUncompletedDisabledStepIcon() {
        // Step 3 uses separate icons for its incomplete state depending on whether it is enabled.
        return R.drawable.ic_summary_step_3_disabled;
    }

    @Override
    protected int getUncompletedEnabledStepIcon() {
        return R.drawable.ic_summary_step_3_incomplete;
    }

    public interface OnFragmentInteractionListener {

        void onSummaryStep3EditClick();

    }

}
