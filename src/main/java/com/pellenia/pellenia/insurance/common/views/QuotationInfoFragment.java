/*
 * Displays a quotation summary (vehicle, personal and contact text) with a tappable area that
 * expands or collapses a detail section. The host activity must implement
 * QuotationInfoFragmentListener. It supplies the summary on each resume and the scene root used
 * for the show/hide animation, and it receives a tracking call whenever the detail is opened.
 * Every later step uses the view holder built in onViewCreated, and the section starts collapsed.
 * Each toggle flips the section's visibility and moves a right padding between the vehicle and
 * contact text, sized to the current call-to-action label.
 */
package com.pellenia.pellenia.insurance.common.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.results.models.QuotationSummary;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.ViewUtils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link QuotationInfoFragment.QuotationInfoFragmentListener} interface
 * to handle interaction events.
 * Use the {@link QuotationInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuotationInfoFragment extends Fragment {
    private ViewHolder mViewHolder;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to post detail
     * toggles.
     */
    private Handler mAnimationHandler = new Handler();
    private QuotationInfoFragmentListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment QuotationInfoFragment.
     */
    public static QuotationInfoFragment newInstance() {
        return new QuotationInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_quotation_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new ViewHolder(view);
        mViewHolder.actionable.setOnClickListener(createActionableAreaClickListener());
        // Starts collapsed, so the first tap takes the show branch in toggleDetailedView.
        mViewHolder.detailedInfoContainer.setVisibility(View.GONE);
        setupCollapsedDetailCallToActionViews(mViewHolder);
        // The separator is shown only below API 21 (Lollipop).
        mViewHolder.separator.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the text is refreshed from the host each time. The listener
        // from onAttach and the holder from onViewCreated are both set by this point. A null
        // summary leaves the previous text in place.
        if (mListener != null && mListener.getQuotationSummary() != null) {
            showQuotationInfo(mListener.getQuotationSummary());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here, with a message naming the
            // context and the interface.
            mListener = (QuotationInfoFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + QuotationInfoFragmentListener.class.toString());
        }
    }

    private void showQuotationInfo(QuotationSummary quotationSummary) {
        // Skips the update when no view has been created yet.
        if (mViewHolder != null) {
            mViewHolder.quotation.setText(quotationSummary.getVehicleDescription());
            mViewHolder.personal.setText(quotationSummary.getPersonalInformation());
            mViewHolder.contact.setText(quotationSummary.getContactInformation());
        }
    }

    private class ViewHolder {
        final View detailedInfoContainer;
        final View actionable;
        final TextView quotation;
        final TextView personal;
        final TextView contact;
        final TextView callToAction;
        final View separator;

        ViewHolder(View view) {
            this.detailedInfoContainer = view.findViewById(R.id.detailedView);
            this.actionable = view.findViewById(R.id.actionable);
            this.quotation = (TextView) view.findViewById(R.id.resultQuoteDataValue);
            this.personal = (TextView) view.findViewById(R.id.personalDataValue);
            this.contact = (TextView) view.findViewById(R.id.contactDataValue);
            this.callToAction = (TextView) view.findViewById(R.id.tvDetail);
            this.separator = view.findViewById(com.pellenia.R.id.separator);
        }
    }

    private View.OnClickListener createActionableAreaClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDetailedView();
            }
        };
    }

    private void toggleDetailedView() {
        // Posts the toggle instead of running it inside the click, so it runs after the current
        // message; the null checks are made only when it runs.
        mAnimationHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mViewHolder != null && mListener != null && mListener.getAnimationSceneRoot() != null) {
                    // Chooses by current visibility: VISIBLE collapses, and any other state (GONE
                    // or INVISIBLE) expands.
                    if (mViewHolder.detailedInfoContainer.getVisibility() == View.VISIBLE) {
                        hideDetailedView(mListener.getAnimationSceneRoot(), mViewHolder);
                    } else {
                        showDetailedView(mListener.getAnimationSceneRoot(), mViewHolder);
                    }
                }
            }
        });
    }

    private void showDetailedView(ViewGroup animationSceneRoot, ViewHolder viewHolder) {
        if (mListener != null) {
            // Only opening the detail is tracked; closing it sends nothing.
            mListener.trackViewDetailEvent();
        }
        ViewUtils.makeViewVisibleAnimated(animationSceneRoot, viewHolder.detailedInfoContainer, null);
        setupExpandedDetailCallToActionViews(viewHolder);
    }

    private void hideDetailedView(ViewGroup animationSceneRoot, ViewHolder viewHolder) {
        ViewUtils.makeViewGoneAnimated(animationSceneRoot, viewHolder.detailedInfoContainer, null);
        setupCollapsedDetailCallToActionViews(viewHolder);
    }

    private void setupExpandedDetailCallToActionViews(ViewHolder viewHolder) {
        // Expanded state: the label becomes insurance_result_quote_data_hide_detail, the contact
        // text gets the right padding and the vehicle text loses it, the reverse of the collapsed
        // setup.
        setupCollapsedDetailCallToActionViews(viewHolder.callToAction, R.string.insurance_result_quote_data_hide_detail,
                viewHolder.contact, viewHolder.quotation);
    }

    private void setupCollapsedDetailCallToActionViews(ViewHolder viewHolder) {
        setupCollapsedDetailCallToActionViews(viewHolder.callToAction, R.string.insurance_result_quote_data_view_detail,
                viewHolder.quotation, viewHolder.contact);
    }

    /**
     * Sets the label, then measures it unconstrained to get its natural width. The padded view
     * gets a right padding of that width plus ScreenUtils.getPixels(context, 4), and the other
     * view's padding is cleared. For example, a 120px label with getPixels returning 12 gives
     * 132px.
     */
    private void setupCollapsedDetailCallToActionViews(TextView callToAction, int labelResId,
                                                       View padding, View noPadding) {
        callToAction.setText(labelResId);
        callToAction.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewWidth = callToAction.getMeasuredWidth() + ScreenUtils.getPixels(getContext(), 4);
        padding.setPadding(0, 0, viewWidth, 0);
        noPadding.setPadding(0, 0, 0, 0);
    }

    /**
     * Contract the host activity must fulfil; it is checked when the fragment attaches.
     */
    public interface QuotationInfoFragmentListener {
        QuotationSummary getQuotationSummary();
        ViewGroup getAnimationSceneRoot();
        void trackViewDetailEvent();
    }
}
