/*
 * Shows the checkout summary card for step 1, the vehicle's domain, engine and chassis, as one of
 * the children that SummaryFragment installs. newInstance stores the step data and enabled flag
 * under the keys "step" and "enabled", and onCreate reads them into mData and the inherited
 * mEnabled. The overridden hooks supply AbstractSummaryStepFragment with this step's views, texts,
 * completion state, icons and edit action. Edit clicks are forwarded through
 * OnFragmentInteractionListener, which onAttach requires the host to implement.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.checkout.models.SummaryStep1;

public class SummaryStep1Fragment extends AbstractSummaryStepFragment {

    /**
     * Set in onAttach and cleared in onDetach; edit clicks are dropped while it is null.
     */
    private OnFragmentInteractionListener mListener;

    private TextView mDomain;
    private TextView mEngine;
    private TextView mChassis;
    private SummaryStep1 mData;

    /**
     * Factory method used to obtain an instance of {@link SummaryStep1Fragment}.
     *
     * @param data data obtained from step 1 to be displayed for summary
     * @param enabled whether the step is enabled or not
     * @return A new instance of fragment SummaryStep1Fragment.
     */
    public static SummaryStep1Fragment newInstance(SummaryStep1 data, boolean enabled) {
        SummaryStep1Fragment fragment = new SummaryStep1Fragment();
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
        // The context given to a child fragment is the host activity's, so that activity, not the
        // parent SummaryFragment, must implement this listener.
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
        return inflater.inflate(R.layout.fragment_insurance_checkout_step_1_summary, container, false);
    }

    @Override
    protected void findViews(View view) {
        // Calls super first so the base class still looks up its own views in the same inflated
        // layout.
        super.findViews(view);

        mDomain = (TextView) view.findViewById(R.id.tvDomain);
        mEngine = (TextView) view.findViewById(R.id.tvEngine);
        mChassis = (TextView) view.findViewById(R.id.tvChassis);
    }

    @Override
    protected void showData() {
        // With null data the text views keep whatever the layout gives them.
        if (mData != null) {
            // Each line fills a string resource with one value: the domain, the engine or the
            // chassis.
            mDomain.setText(getString(R.string.insurance_checkout_summary_domain, mData.getDomain()));
            mEngine.setText(getString(R.string.insurance_checkout_summary_engine, mData.getEngine()));
            mChassis.setText(getString(R.string.insurance_checkout_summary_chassis, mData.getChassis()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected String getStepNumberText() {
        // Fills the shared step number string with 1.
        return getString(R.string.insurance_checkout_summary_step_number, 1);
    }

    @Override
    protected String getStepTitleText() {
        return getString(R.string.insurance_checkout_summary_step_1_title);
    }

    @Override
    protected void onSummaryStepEditClick() {
        if (mListener != null) {
            mListener.onSummaryStep1EditClick();
        }
    }

    @Override
    protected boolean isCompleted() {
        // Null data counts as not completed.
        return mData != null && mData.isCompleted();
    }

    @Override
    protected int getUncompletedDisabledStepIcon() {
        // Both icon methods return this same drawable, so step 1 shows one icon whether it is
        // enabled or not.
        return R.drawable.ic_summary_step_1_incomplete;
    }

    @Override
    protected int getUncompletedEnabledStepIcon() {
        return R.drawable.ic_summary_step_1_incomplete;
    }

    public interface OnFragmentInteractionListener {

        void onSummaryStep1EditClick();

    }

}
