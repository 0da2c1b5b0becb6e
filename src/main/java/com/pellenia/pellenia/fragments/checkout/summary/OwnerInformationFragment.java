/*
 * Renders the owner-information step of the checkout summary as a card, using the same arrangement
 * of host listener, drawer and ViewHolder as the delivery card. updateViews feeds the owner
 * information and Delivery from the listener into an OwnerInformationSummaryDrawer and fills the
 * owner and invoice texts. It then sets section visibility, the warning, availability and the step
 * icon. Availability comes straight from the listener's shouldOwnerBeAvailable: when it is false
 * and the step is pending, the card is dimmed, not clickable, and shows the disabled step-3 icon.
 * Tapping an available card asks the listener to open the owner detail.
 */
package com.pellenia.pellenia.fragments.checkout.summary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.drawers.OwnerInformationSummaryDrawable;
import com.pellenia.pellenia.checkout.drawers.OwnerInformationSummaryDrawer;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;
import com.pellenia.pellenia.views.ErrorView;

public class OwnerInformationFragment extends Fragment {

    private Listener mListener;

    /**
     * Created in onCreateView; until then updateViews does nothing.
     */
    private OwnerInformationSummaryDrawable mDrawer;

    private ViewHolder mViewHolder;

    public interface Listener {

        OwnerInformation getOwnerInformation();

        void onOpenOwnerInformationDetailRequested();

        Delivery getDelivery();

        boolean shouldOwnerBeAvailable();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_checkout_buyer_information_summary, container, false);
        mViewHolder = new ViewHolder(parentView);
        mDrawer = new OwnerInformationSummaryDrawer(getContext());
        // Must run before updateViews because setOnClickListener makes the view clickable.
        // updateAvailability has to come after it so it can turn clickability off when the owner
        // step is unavailable.
        createListeners();
        initializeTitle(mViewHolder);
        updateViews();
        return parentView;
    }

    private void initializeTitle(ViewHolder viewHolder) {
        viewHolder.cardTitle.setText(R.string.checkout_form_summary_title_owner_information);
        viewHolder.cardStep.setText(R.string.checkout_form_summary_step_owner_information);
    }


    /**
     * Requires the listener, drawer and view holder to all be present. Both drawer models are set
     * before any helper reads them, so the helpers see data from the same call.
     */
    public void updateViews() {
        if (mListener != null && mDrawer != null && mViewHolder != null) {
            mDrawer.setOwnerInformation(mListener.getOwnerInformation());
            mDrawer.setDelivery(mListener.getDelivery());
            doUpdateViews(mDrawer, mViewHolder);
            updateStepVisibility(mDrawer, mListener, mViewHolder);
            updateWarningVisibility(mDrawer, mViewHolder);
            updateAvailability(mListener, mViewHolder);
            updateStepIcon(mDrawer, mListener, mViewHolder);
        }
    }

    /**
     * Warning text is set only when the warning is shown; otherwise the view is GONE and keeps
     * whatever text it had before.
     */
    private void updateWarningVisibility(OwnerInformationSummaryDrawable drawer, ViewHolder viewHolder) {
        if(drawer.shouldShowOwnerInformationWarning()) {
            viewHolder.warningMessage.setText(drawer.getOwnerInformationWarningText());
            viewHolder.warningMessage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.warningMessage.setVisibility(View.GONE);
        }
    }

    /**
     * When the step is complete, the icon and line are red with a warning and green without one.
     * When it is pending, the step-3 icon and line are blue if the owner step is available, and
     * grey with the disabled icon if not.
     */
    private void updateStepIcon(OwnerInformationSummaryDrawable drawer, Listener listener, ViewHolder viewHolder) {
        if(drawer.isPaymentInformationCompleted()) {
            if(drawer.shouldShowOwnerInformationWarning()) {
                viewHolder.cardIcon.setImageResource(R.drawable.ic_summary_step_error);
                viewHolder.cardLine.setBackgroundResource(R.color.red00);
            } else {
                viewHolder.cardIcon.setImageResource(R.drawable.ic_summary_step_completed);
                viewHolder.cardLine.setBackgroundResource(R.color.green00);
            }
        } else {
            boolean shouldBeAvailable = listener.shouldOwnerBeAvailable();
            viewHolder.cardIcon.setImageResource(shouldBeAvailable ? R.drawable.ic_summary_step_3_incomplete : R.drawable.ic_summary_step_3_disabled);
            viewHolder.cardLine.setBackgroundResource(shouldBeAvailable ? R.color.blue120 : R.color.grey40);
        }
    }

    /**
     * An unavailable card stays visible at half opacity and ignores taps, while an available one
     * is fully opaque and clickable.
     */
    private void updateAvailability(Listener listener, ViewHolder viewHolder) {
        boolean ownerInformationAvailable = listener.shouldOwnerBeAvailable();
        viewHolder.actionableLayout.setClickable(ownerInformationAvailable);
        viewHolder.actionableLayout.setAlpha(ownerInformationAvailable ? 1.0F : 0.5F);
    }

    /**
     * Once complete, the summary and edit hint show and the step hint hides. While pending, the
     * summary and edit hint hide and the step hint shows only if the step is available, so an
     * unavailable pending card shows none of the three.
     */
    private void updateStepVisibility(OwnerInformationSummaryDrawable drawer, Listener listener, ViewHolder viewHolder) {
        if(drawer.isPaymentInformationCompleted()) {
            viewHolder.ownerInformationDescription.setVisibility(View.VISIBLE);
            viewHolder.editionView.setVisibility(View.VISIBLE);
            viewHolder.stepInformationContainer.setVisibility(View.GONE);
        } else {
            boolean shouldBeAvailable = listener.shouldOwnerBeAvailable();
            viewHolder.stepInformationContainer.setVisibility(shouldBeAvailable ? View.VISIBLE : View.GONE);
            viewHolder.ownerInformationDescription.setVisibility(View.GONE);
            viewHolder.editionView.setVisibility(View.GONE);
        }
    }

    /**
     * Owner fields are copied exactly as the drawer returns them, while the invoice block changes
     * with the presence of billing data.
     */
    private void doUpdateViews(OwnerInformationSummaryDrawable drawer, ViewHolder viewHolder) {
        viewHolder.ownerName.setText(drawer.getOwnerName());
        viewHolder.ownerEmail.setText(drawer.getOwnerEmail());
        viewHolder.ownerPhone.setText(drawer.getOwnerPhone());
        viewHolder.ownerIdentification.setText(drawer.getOwnerIdentification());
        viewHolder.ownerBirthday.setText(drawer.getOwnerBirthday());

        BillingData billingData = drawer.getBillingData();
        // With billing data, the title names the registered-manager invoice type and a tax line
        // appears, formatted from the company name and tax id. Without billing data, the generic
        // invoice description is used and the tax line is hidden.
        if(billingData != null) {
            viewHolder.invoiceTitle.setText(R.string.checkout_form_summary_title_invoice_type_registered_manager);
            viewHolder.invoiceTaxId.setVisibility(View.VISIBLE);
            viewHolder.invoiceTaxId.setText(getString(R.string.checkout_form_summary_title_invoice_tax_id, billingData.getCompanyName(), billingData.getTaxId()));
        } else {
            viewHolder.invoiceTitle.setText(R.string.checkout_form_summary_title_invoice_description);
            viewHolder.invoiceTaxId.setVisibility(View.GONE);
        }
        viewHolder.invoiceAddress.setText(drawer.getInvoiceAddress());
        viewHolder.invoicePhone.setText(drawer.getInvoicePhone());
    }

    private void createListeners() {
        if (mViewHolder != null) {
            mViewHolder.actionableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOpenOwnerInformationDetailRequested();
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement Listener; otherwise the rethrown exception names both the
            // context and the interface.
            mListener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that updateViews and taps stop reaching a host the fragment has left.
        mListener = null;
    }

    /**
     * Caches every card view lookup once per inflated layout, so later updates reuse the
     * references instead of searching the view tree again.
     */
    private class ViewHolder {
        private final TextView cardTitle;
        private final TextView cardStep;
        private final ImageView cardIcon;
        private final View cardLine;

        private final View actionableLayout;
        private final TextView ownerName;
        private final TextView ownerEmail;
        private final TextView ownerPhone;
        private final TextView ownerIdentification;
        private final TextView ownerBirthday;
        private final TextView invoiceTitle;
        private final TextView invoiceTaxId;
        private final TextView invoiceAddress;
        private final TextView invoicePhone;
        private final View editionView;
        private final View ownerInformationDescription;
        private final View stepInformationContainer;
        private final ErrorView warningMessage;

        public ViewHolder(View parentView) {
            cardTitle = parentView.findViewById(R.id.tvSummaryCardTitle);
            cardStep = parentView.findViewById(R.id.tvSummaryCardStep);
            cardIcon = parentView.findViewById(R.id.ivCompletion);
            cardLine = parentView.findViewById(R.id.vCompletionLine);

            actionableLayout = parentView.findViewById(R.id.rlActionableLayout);
            ownerName = parentView.findViewById(R.id.tvOwnerName);
            ownerEmail = parentView.findViewById(R.id.tvOwnerEmail);
            ownerPhone = parentView.findViewById(R.id.tvOwnerPhone);
            ownerIdentification = parentView.findViewById(R.id.tvOwnerIdentification);
            ownerBirthday = parentView.findViewById(R.id.tvOwnerBirthday);
            invoiceTitle = parentView.findViewById(R.id.tvInvoiceTitle);
            invoiceTaxId = parentView.findViewById(R.id.tvInvoiceTaxId);
            invoiceAddress = parentView.findViewById(R.id.tvInvoiceAddress);
            invoicePhone = parentView.findViewById(R.id.tvInvoicePhone);
            editionView = parentView.findViewById(R.id.tvEdition);
            ownerInformationDescription = parentView.findViewById(R.id.vOwnerInformation);
            stepInformationContainer = parentView.findViewById(R.id.vStepInformation);
            warningMessage = parentView.findViewById(R.id.tvOwnerInfoWarning);
        }
    }
}
