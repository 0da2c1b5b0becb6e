/*
 * Shows the final checkout summary: one child fragment per step, each given that step's data and
 * enabled flag, and a continue button below them. newInstance packs everything into the arguments
 * Bundle, onCreate reads it back, and onViewCreated looks up the views, installs the children,
 * wires the button and scrolls toward the first step still open. The button is enabled only when
 * all three steps report completion. A click on it goes to the host, which onAttach requires to
 * implement OnFragmentInteractionListener and onDetach releases.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.fragments.PelleniaFragment;
import com.pellenia.pellenia.insurance.checkout.models.SummaryStep1;
import com.pellenia.pellenia.insurance.checkout.models.SummaryStep2;
import com.pellenia.pellenia.insurance.checkout.models.SummaryStep3;
import com.pellenia.pellenia.utils.ViewUtils;

/**
 * Fragment used to display a summary of all the necessary information to be able to complete
 * an insurance checkout. This information is the user and vehicle related.
 */
public class SummaryFragment extends PelleniaFragment {

    /**
     * Keys written by newInstance and read back in onCreate; both sides use these constants, so
     * the data and flags round-trip through the arguments.
     */
    private static final String ARG_SUMMARY_STEP_1 = "summaryStep1";
    private static final String ARG_SUMMARY_STEP_2 = "summaryStep2";
    private static final String ARG_SUMMARY_STEP_3 = "summaryStep3";
    private static final String ARG_SUMMARY_STEP_1_ENABLED = "summaryStep1Enabled";
    private static final String ARG_SUMMARY_STEP_2_ENABLED = "summaryStep2Enabled";
    private static final String ARG_SUMMARY_STEP_3_ENABLED = "summaryStep3Enabled";

    /**
     * Host callback set in onAttach and cleared in onDetach, so it is null whenever the fragment
     * is detached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Step data taken from the arguments; any of them may be null, and every completion check in
     * this class treats null as not completed.
     */
    private SummaryStep1 mSummaryStep1Data;
    private SummaryStep2 mSummaryStep2Data;
    private SummaryStep3 mSummaryStep3Data;

    /**
     * Enabled flags are not read here; they are only passed on to the matching child fragment.
     */
    private boolean mSummaryStep1Enabled;
    private boolean mSummaryStep2Enabled;
    private boolean mSummaryStep3Enabled;

    /**
     * Looked up in onViewCreated and used later by the posted scroll, so they always refer to the
     * current view hierarchy.
     */
    private ScrollView mScrollView;
    private View mStep2View;
    private View mStep3View;
    private View mContinueButton;

    public interface OnFragmentInteractionListener {

        void onSummaryContinueClick();

    }

    /**
     * Factory method used to obtain an instance of {@link SummaryFragment}.
     *
     * @param step1 data obtained from Step 1 to be displayed for summary
     * @param step1Enabled flag indicating whether Step 1 should be enabled or not
     * @param step2 data obtained from Step 2 to be displayed for summary
     * @param step2Enabled flag indicating whether Step 2 should be enabled or not
     * @param step3 data obtained from Step 3 to be displayed for summary
     * @param step3Enabled flag indicating whether Step 3 should be enabled or not
     * @return A new instance of fragment SummaryFragment.
     */
    public static SummaryFragment newInstance(SummaryStep1 step1, boolean step1Enabled,
                                              SummaryStep2 step2, boolean step2Enabled,
                                              SummaryStep3 step3, boolean step3Enabled) {
        // Values go into the arguments rather than fields so they are restored when the system
        // recreates the fragment through its no-argument constructor.
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SUMMARY_STEP_1, step1);
        args.putParcelable(ARG_SUMMARY_STEP_2, step2);
        args.putParcelable(ARG_SUMMARY_STEP_3, step3);
        args.putBoolean(ARG_SUMMARY_STEP_1_ENABLED, step1Enabled);
        args.putBoolean(ARG_SUMMARY_STEP_2_ENABLED, step2Enabled);
        args.putBoolean(ARG_SUMMARY_STEP_3_ENABLED, step3Enabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails at once with a RuntimeException naming the context if the host does not
        // implement the listener, instead of failing later on a click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every data field stays null and every flag false; getBoolean also
        // returns false for a missing key.
        if (getArguments() != null) {
            mSummaryStep1Data = getArguments().getParcelable(ARG_SUMMARY_STEP_1);
            mSummaryStep2Data = getArguments().getParcelable(ARG_SUMMARY_STEP_2);
            mSummaryStep3Data = getArguments().getParcelable(ARG_SUMMARY_STEP_3);
            mSummaryStep1Enabled = getArguments().getBoolean(ARG_SUMMARY_STEP_1_ENABLED);
            mSummaryStep2Enabled = getArguments().getBoolean(ARG_SUMMARY_STEP_2_ENABLED);
            mSummaryStep3Enabled = getArguments().getBoolean(ARG_SUMMARY_STEP_3_ENABLED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_checkout_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mStep2View = view.findViewById(R.id.fStep2);
        mStep3View = view.findViewById(R.id.fStep3);
        mContinueButton = view.findViewById(R.id.bContinue);

        // Scrolling comes last and only posts work, so the actual scroll happens after the new
        // views have been laid out.
        setupChildFragments();
        setupContinueButton(view);

        scrollToStep();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the title is restored each time the user comes back to this
        // screen.
        setActivityTitle(getString(R.string.insurance_checkout_finish_title));
        setActivitySubtitle("");
    }

    /**
     * Chooses a target from the furthest completed step, checked from step 3 down: step 3
     * completed scrolls to the continue button, else step 2 completed scrolls to the step 3
     * container, else step 1 completed scrolls to the step 2 container. With nothing completed no
     * scroll is made and the view stays at the top. For example, steps 1 and 2 completed with step
     * 3 null scrolls to the step 3 container.
     */
    private void scrollToStep() {
        if(mSummaryStep3Data != null && mSummaryStep3Data.isCompleted()) {
            scrollTo(mContinueButton);
        }
        else if(mSummaryStep2Data != null && mSummaryStep2Data.isCompleted()) {
            scrollTo(mStep3View);
        }
        else if(mSummaryStep1Data != null && mSummaryStep1Data.isCompleted()) {
            scrollTo(mStep2View);
        }
    }

    private void scrollTo(final View view) {
        // Posting defers the scroll until the scroll view has been measured and positioned, when
        // the target's offset inside it is known.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, ViewUtils.getRelativeTopOnScroll(mScrollView, view));
            }
        });
    }

    private void setupContinueButton(View view) {
        View continueButton = view.findViewById(R.id.bContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSummaryContinueClick();
            }
        });
        // A disabled view receives no clicks, so the listener above only fires once
        // areStepsCompleted is true.
        continueButton.setEnabled(areStepsCompleted());
    }

    /**
     * All three must be present and completed; with steps 1 and 3 completed but step 2 incomplete
     * the result is false.
     */
    private boolean areStepsCompleted() {
        return mSummaryStep1Data != null && mSummaryStep1Data.isCompleted() &&
                mSummaryStep2Data != null && mSummaryStep2Data.isCompleted() &&
                mSummaryStep3Data != null && mSummaryStep3Data.isCompleted();
    }

    private void setupChildFragments() {
        // replace, not add, so when the view is recreated each container gets a fresh child in
        // place of the old one rather than a second one stacked over it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(R.id.fStep1, SummaryStep1Fragment.newInstance(mSummaryStep1Data, mSummaryStep1Enabled));
        transaction.replace(R.id.fStep2, SummaryStep2Fragment.newInstance(mSummaryStep2Data, mSummaryStep2Enabled));
        transaction.replace(R.id.fStep3, SummaryStep3Fragment.newInstance(mSummaryStep3Data, mSummaryStep3Enabled));

        // commit is asynchronous; the children are added when the transaction runs, not on return
        // from this call.
        transaction.commit();
    }

    private void onSummaryContinueClick() {
        // Covers a click arriving after onDetach has cleared the listener; such a click does
        // nothing.
        if (mListener != null) {
            mListener.onSummaryContinueClick();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public String getTrackingScreenName() {
        return "InsuranceCheckoutFormsSummary";
    }

}
