/*
 * Shows the payment step of a checkout summary. It reads the current PaymentMethod from the host
 * activity, which must implement Listener, and hands it to a PaymentSummaryDrawer that supplies
 * the texts, warnings and completion state. onCreateView looks up the views once into a
 * ViewHolder, creates the drawer and the card image mapper, and wires the click handlers.
 * onResume, and any outside call to updateViews, re-reads the payment and refreshes every section.
 * The listener is set in onAttach and cleared in onDetach, so refreshes and clicks do nothing
 * while the fragment is detached.
 */
package com.pellenia.pellenia.fragments.checkout.summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.drawers.PaymentSummaryDrawable;
import com.pellenia.pellenia.checkout.drawers.PaymentSummaryDrawer;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CardUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.DeclinedPaymentView;
import com.pellenia.pellenia.views.ErrorView;

public class PaymentFragment extends Fragment {

    /**
     * Contract the host activity must fulfil; onAttach casts the context to this type and fails if
     * the cast does not hold.
     */
    public interface Listener {

        PaymentMethod getPayment();

        boolean shouldPaymentBeAvailable();

        void onOpenPaymentDetailRequested();

        void onDeclinedPaymentSeeMoreRequested(Intent intent);
    }

    /**
     * Host activity, set in onAttach and reset to null in onDetach; every use checks it for null
     * first.
     */
    private Listener mListener;
    /**
     * Holds the payment last passed by updateViews and answers all display questions about it; it
     * is created in onCreateView.
     */
    private PaymentSummaryDrawable mDrawer;
    private ViewHolder mViewHolder;
    /**
     * Maps a card id to a brand image, built from the card map in CardUtils.
     */
    private CardImageMapper mCreditCardResources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_checkout_payment_summary, container, false);

        mViewHolder = new ViewHolder(rootView);
        mDrawer = new PaymentSummaryDrawer(getActivity());

        mCreditCardResources = new CardImageMapper(CardUtils.getCardsMap());

        initializeTitle(mViewHolder);

        // Must run after mViewHolder is assigned, because the method returns without wiring
        // anything when the holder is null.
        createListeners();

        return rootView;
    }

    private void initializeTitle(ViewHolder viewHolder) {
        viewHolder.cardTitle.setText(R.string.checkout_form_summary_title_payment);
        viewHolder.cardStep.setText(R.string.checkout_form_summary_step_payment);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every resume so the card shows whatever payment the host holds at that
        // moment.
        updateViews();
    }

    private void createListeners() {

        if (mViewHolder != null) {

            // Asks the host to open the payment detail; updateAvailability turns clickability off
            // when payment is not available.
            mViewHolder.actionableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onOpenPaymentDetailRequested();
                    }
                }
            });

            // The declined-payment banner's button asks the drawer for an intent and forwards it
            // to the host; a null intent means the tap does nothing.
            mViewHolder.paymentWarningOfferingAlternative.setButtonListener(new DeclinedPaymentView.DeclinedListener() {
                @Override
                public void onClick() {
                    if (mListener != null && mDrawer != null) {
                        Intent intent = mDrawer.getPaymentWarningOfferingAlternativeIntent(getActivity());
                        if (intent != null) {
                            mListener.onDeclinedPaymentSeeMoreRequested(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Public so the host can force a refresh. It does nothing until the fragment is both attached
     * and has created its view. setPayment must run first, because every update step below reads
     * from the drawer.
     */
    public void updateViews() {
        if (mListener != null && mDrawer != null && mViewHolder != null) {
            mDrawer.setPayment(mListener.getPayment());

            updateDescriptionVisibility(mDrawer, mViewHolder);
            updateWarningVisibility(mDrawer, mViewHolder);
            updateDescriptionTexts(mDrawer, mViewHolder);
            updateStepVisibility(mDrawer, mListener, mViewHolder);
            updateAvailability(mListener, mViewHolder);
            updateStepIcon(mDrawer, mListener, mViewHolder);
        }
    }

    /**
     * Completed with a warning gives the error icon and a red line. Completed without a warning
     * gives the completed icon and a green line. Incomplete gives blue and the incomplete icon
     * when payment is available, and grey and the disabled icon otherwise.
     */
    private void updateStepIcon(PaymentSummaryDrawable drawer, Listener listener, ViewHolder viewHolder) {
        if (drawer.isPaymentInformationCompleted()) {
            if (drawer.shouldShowPaymentWarning()) {
                viewHolder.cardIcon.setImageResource(R.drawable.ic_summary_step_error);
                viewHolder.cardLine.setBackgroundResource(R.color.red00);
            } else {
                viewHolder.cardIcon.setImageResource(R.drawable.ic_summary_step_completed);
                viewHolder.cardLine.setBackgroundResource(R.color.green00);
            }
        } else {
            boolean available = listener.shouldPaymentBeAvailable();

            int iconId = available ? R.drawable.ic_summary_step_2_incomplete
                                   : R.drawable.ic_summary_step_2_disabled;
            viewHolder.cardIcon.setImageResource(iconId);

            int colorId = available ? R.color.blue120 : R.color.grey40;
            viewHolder.cardLine.setBackgroundResource(colorId);
        }
    }

    private void updateAvailability(Listener listener, ViewHolder viewHolder) {
        // An unavailable step is made unclickable and drawn at half opacity; an available one is
        // clickable at full opacity.
        boolean shouldShowDrawer = listener.shouldPaymentBeAvailable();

        viewHolder.actionableLayout.setClickable(shouldShowDrawer);
        viewHolder.actionableLayout.setAlpha(shouldShowDrawer ? 1 : (float) 0.5);
    }

    /**
     * A completed payment shows its information and the edit view and hides the step hint. An
     * incomplete one hides both, and shows the step hint only when payment is available.
     */
    private void updateStepVisibility(PaymentSummaryDrawable drawer, Listener listener, ViewHolder viewHolder) {
        boolean shouldShowInformation = drawer.isPaymentInformationCompleted();
        if (shouldShowInformation) {

            viewHolder.paymentInformationDescription.setVisibility(View.VISIBLE);
            viewHolder.editionView.setVisibility(View.VISIBLE);
            viewHolder.stepInformationContainer.setVisibility(View.GONE);
        } else {

            boolean shouldShowDrawer = listener.shouldPaymentBeAvailable();
            viewHolder.stepInformationContainer.setVisibility(shouldShowDrawer ? View.VISIBLE : View.GONE);

            viewHolder.paymentInformationDescription.setVisibility(View.GONE);
            viewHolder.editionView.setVisibility(View.GONE);
        }
    }

    private void updateDescriptionTexts(PaymentSummaryDrawable drawer, ViewHolder viewHolder) {
        // Passes the green color, the drawer's title and the installment-title prefix string to
        // StringUtils; the SPANNABLE buffer type keeps the spans it returns.
        viewHolder.paymentTitle.setText(StringUtils.asSpannedWithTextToColor(ContextCompat.getColor(
                viewHolder.paymentTitle.getContext(), R.color.green120),
                drawer.getPaymentTitle(),
                viewHolder.paymentTitle.getContext().getResources()
                        .getString(R.string.checkout_installment_title_prefix)), TextView.BufferType.SPANNABLE);
        viewHolder.paymentDescription.setText(drawer.getPaymentDescription());
        updateCardImage(drawer, viewHolder);

        // The total price and tfcEapr lines are always shown or hidden together, and their texts
        // are set only when they are shown.
        if (drawer.shouldShowInstallmentTfcEaprDescription()) {
            viewHolder.totalPrice.setText(drawer.getInstallmentsSurchargePriceDescription());
            viewHolder.tfcEapr.setText(drawer.getInstallmentTfcEaprDescription());

            viewHolder.totalPrice.setVisibility(View.VISIBLE);
            viewHolder.tfcEapr.setVisibility(View.VISIBLE);
        } else {
            viewHolder.totalPrice.setVisibility(View.GONE);
            viewHolder.tfcEapr.setVisibility(View.GONE);
        }
    }

    private void updateCardImage(PaymentSummaryDrawable drawable, ViewHolder viewHolder) {
        // With no mapper or an empty card id the ImageView is left unchanged, so it keeps any
        // image from an earlier refresh.
        if (mCreditCardResources != null && StringUtils.isNotEmpty(drawable.getCreditCardId())) {
            mCreditCardResources.setImageResource(drawable.getCreditCardId(), drawable.getCreditCardImageUrl(),
                    CardUtils.getDefaultCardImageDrawable(), viewHolder.creditCard);
        }
    }

    private void updateWarningVisibility(PaymentSummaryDrawable drawer, ViewHolder viewHolder) {
        // Hides both warnings first so stale ones disappear and at most one is shown; the banner
        // offering an alternative wins over the plain warning message.
        viewHolder.paymentWarningOfferingAlternative.setVisibility(View.GONE);
        viewHolder.paymentWarningMessage.setVisibility(View.GONE);

        if (drawer.shouldShowPaymentWarningOfferingAlternative()) {
            viewHolder.paymentWarningOfferingAlternative.setTitleText(drawer.getPaymentWarningOfferingAlternativeText());
            viewHolder.paymentWarningOfferingAlternative.setDescriptionText(drawer.getPaymentWarningOfferingAlternativeDescription());
            viewHolder.paymentWarningOfferingAlternative.setImage(drawer.getPaymentWarningOfferingAlternativeImage());

            viewHolder.paymentWarningOfferingAlternative.setVisibility(View.VISIBLE);
        } else if (drawer.shouldShowPaymentWarning()) {
            viewHolder.paymentWarningMessage.setText(drawer.getPaymentWarningText());

            viewHolder.paymentWarningMessage.setVisibility(View.VISIBLE);
        }

    }

    private void updateDescriptionVisibility(PaymentSummaryDrawable drawer, ViewHolder viewHolder) {
        // The description container's visibility depends only on the drawer.
        if (drawer.shouldShowPaymentDescription()) {

            viewHolder.paymentDescriptionContainer.setVisibility(View.VISIBLE);
        } else {

            viewHolder.paymentDescriptionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement Listener fails here, with a message naming the context
        // and the interface.
        try {
            mListener = (Listener) context;
        } catch (ClassCastException e) {

            throw new ClassCastException(context.toString()
                    + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference makes updateViews and the click handlers skip their work until
        // the fragment is attached again.
        mListener = null;
    }

    /**
     * Finds every view once per onCreateView; its fields are final, so a new view means a new
     * holder.
     */
    private class ViewHolder {

        private final TextView cardTitle;
        private final TextView cardStep;
        private final ImageView cardIcon;
        private final View cardLine;

        private final View actionableLayout;

        private final ImageView creditCard;
        private final TextView paymentTitle;
        private final TextView paymentDescription;
        private final TextView totalPrice;
        private final TextView tfcEapr;
        private final View paymentDescriptionContainer;

        private final ErrorView paymentWarningMessage;
        private final View editionView;
        private final View paymentInformationDescription;
        private final View stepInformationContainer;
        private final DeclinedPaymentView paymentWarningOfferingAlternative;

        public ViewHolder(View rootView) {

            cardTitle = (TextView) rootView.findViewById(R.id.tvSummaryCardTitle);
            cardStep = (TextView) rootView.findViewById(R.id.tvSummaryCardStep);
            cardIcon = (ImageView) rootView.findViewById(R.id.ivCompletion);
            cardLine = rootView.findViewById(R.id.vCompletionLine);

            actionableLayout = rootView.findViewById(R.id.rlActionableLayout);

            creditCard = (ImageView) rootView.findViewById(R.id.ivCreditCard);
            paymentTitle = (TextView) rootView.findViewById(R.id.tvPaymentInfoTitle);
            paymentDescription = (TextView) rootView.findViewById(R.id.tvPaymentInfoDescription);
            totalPrice = (TextView) rootView.findViewById(R.id.tvPaymentInfoTotalPrice);
            tfcEapr = (TextView) rootView.findViewById(R.id.tvPaymentInfoTfcEapr);
            paymentDescriptionContainer = rootView.findViewById(R.id.llPaymentInfo);

            paymentWarningMessage = (ErrorView) rootView.findViewById(R.id.tvPaymentWarning);
            editionView = rootView.findViewById(R.id.tvEdition);
            paymentInformationDescription = rootView.findViewById(R.id.vPaymentInformation);
            stepInformationContainer = rootView.findViewById(R.id.vStepInformation);
            paymentWarningOfferingAlternative = (DeclinedPaymentView) rootView.findViewById(R.id.declinedPaymentView);
        }
    }
}
