/*
 * Renders the delivery step of the checkout summary as a card. The hosting context is cast to
 * Listener on attach and supplies the Delivery plus the physical, virtual and warranty-extension
 * counts. A DeliverySummaryDrawer turns these into texts and flags, which the ViewHolder's views
 * then receive. onCreateView inflates the layout, builds the ViewHolder and drawer, then runs
 * updateViews once, and the host can call updateViews again whenever its data changes. Tapping the
 * actionable area asks the listener to open the delivery detail.
 */
package com.pellenia.pellenia.fragments.checkout.summary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.drawers.DeliverySummaryDrawable;
import com.pellenia.pellenia.checkout.drawers.DeliverySummaryDrawer;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.views.ErrorView;

public class DeliveryFragment extends Fragment {

    /**
     * Host callback, set in onAttach and cleared in onDetach, so every use checks it for null
     * first.
     */
    private Listener mListener;
    /**
     * Created in onCreateView; while it is null, updateViews does no work at all.
     */
    private DeliverySummaryDrawable mDrawer;
    private ViewHolder mViewHolder;
    private OptionPickup optionPickup;


    /**
     * Contract the hosting context must implement, or onAttach throws ClassCastException. It
     * supplies the data shown on the card and receives the tap on it.
     */
    public interface Listener {

        void onOpenDeliveryDetailRequested();

        Delivery getDelivery();

        int getVirtualProductsCount();

        int getWarrantyExtensionsCount();

        int getPhysicalProductsCount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View parentView = inflater.inflate(R.layout.fragment_checkout_delivery_summary,
                container, false);
        mViewHolder = new ViewHolder(parentView);
        // The drawer must exist before updateViews runs below, otherwise that first call would
        // skip all drawing.
        mDrawer = new DeliverySummaryDrawer(getContext());
        initializeTitle(mViewHolder);
        createListeners();
        updateViews();
        return parentView;
    }

    private void initializeTitle(ViewHolder viewHolder) {
        viewHolder.cardTitle.setText(R.string.checkout_form_summary_title_delivery);
        viewHolder.cardStep.setText(R.string.checkout_form_summary_step_delivery);
    }

    /**
     * Pulls fresh models from the listener into the drawer, then redraws each part of the card
     * from it. Called once from onCreateView and again by the host to refresh. It is a no-op
     * before onCreateView or after onDetach, because the drawer or listener is null then.
     */
    public void updateViews() {
        if (mListener != null && mDrawer != null) {
            mDrawer.setModels(mListener.getDelivery(), mListener.getPhysicalProductsCount(),
                    mListener.getVirtualProductsCount(), mListener.getWarrantyExtensionsCount());
            if (mViewHolder != null) {
                // updateVirtualProductsViews only sets the delivery message text;
                // updateStepVisibility, which runs after it, decides whether that message is
                // visible.
                updateDeliveryViews(mDrawer, mViewHolder);
                updateAuthorizedPersonsViews(mDrawer, mViewHolder);
                updateVirtualProductsViews(mDrawer, mViewHolder);
                updateWarningVisibility(mDrawer, mViewHolder);
                updateStepVisibility(mDrawer, mViewHolder);
            }
        }
    }

    /**
     * Shows the drawer's warning text when it reports a delivery warning, and otherwise sets the
     * view to GONE so it takes no space.
     */
    private void updateWarningVisibility(DeliverySummaryDrawable drawer, ViewHolder viewHolder) {
        if(drawer.shouldShowDeliveryInformationWarning()) {
            viewHolder.warningMessage.setText(drawer.getDeliveryWarningText());
            viewHolder.warningMessage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.warningMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the card between its completed and pending looks. When completed, the summary parts
     * follow the drawer's flags, the step hint is hidden, and the icon and line turn red if a
     * warning is shown or green otherwise. When pending, only the step hint is shown, with the
     * step-1 incomplete icon and a blue line.
     */
    private void updateStepVisibility(DeliverySummaryDrawable drawer, ViewHolder viewHolder) {
        if(drawer.isDeliveryInformationCompleted()) {
            viewHolder.deliveryMessage.setVisibility(drawer.shouldShowDeliveryMessage() ? View.VISIBLE : View.GONE);
            viewHolder.deliveryInformationDescription.setVisibility(drawer.shouldShowDeliveryInformation() ? View.VISIBLE : View.GONE);
            viewHolder.editionView.setVisibility(drawer.shouldOpenDeliveryStep() ? View.VISIBLE : View.GONE);
            viewHolder.stepInformationContainer.setVisibility(View.GONE);
            if(drawer.shouldShowDeliveryInformationWarning()) {
                viewHolder.cardIcon.setImageResource(R.drawable.ic_summary_step_error);
                viewHolder.cardLine.setBackgroundResource(R.color.red00);
            } else {
                viewHolder.cardIcon.setImageResource(R.drawable.ic_summary_step_completed);
                viewHolder.cardLine.setBackgroundResource(R.color.green00);
            }
        } else {
            viewHolder.stepInformationContainer.setVisibility(View.VISIBLE);
            viewHolder.deliveryMessage.setVisibility(View.GONE);
            viewHolder.deliveryInformationDescription.setVisibility(View.GONE);
            viewHolder.editionView.setVisibility(View.GONE);
            viewHolder.cardIcon.setImageResource(R.drawable.ic_summary_step_1_incomplete);
            viewHolder.cardLine.setBackgroundResource(R.color.blue120);
        }
    }

    /**
     * Titles are set as SPANNABLE buffers so that styled text from the drawer keeps its spans.
     */
    private void updateDeliveryViews(DeliverySummaryDrawable drawer, ViewHolder viewHolder) {
        viewHolder.deliveryTitle.setText(drawer.getDeliveryTitle(), TextView.BufferType.SPANNABLE);
        viewHolder.deliveryFirstTitle.setText(drawer.getDeliveryFirstTitle(), TextView.BufferType.SPANNABLE);
        viewHolder.deliveryFirstDescription.setText(drawer.getDeliveryFirstDescription());
        viewHolder.deliverySecondTitle.setText(drawer.getDeliverySecondTitle());
        viewHolder.deliverySecondDescription.setText(drawer.getDeliverySecondDescription());

        // The deferred pickup text takes precedence when both flags are true. Both cases reuse the
        // same TextView and differ only in text and color: yellow for deferred, green for
        // available today.
        if(drawer.shouldShowPickupDeferredText()) {
            viewHolder.pickupDeferredText.setVisibility(View.VISIBLE);
            viewHolder.pickupDeferredText.setText(drawer.getPickupDeferredText());
            viewHolder.pickupDeferredText.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow100));
        } else if(drawer.shouldShowPickupText()) {
            viewHolder.pickupDeferredText.setVisibility(View.VISIBLE);
            viewHolder.pickupDeferredText.setText(R.string.map_pickup_schedule_format_available_today);
            viewHolder.pickupDeferredText.setTextColor(ContextCompat.getColor(getContext(), R.color.green60));
        }else {
            viewHolder.pickupDeferredText.setVisibility(View.GONE);
        }
    }

    private void updateAuthorizedPersonsViews(DeliverySummaryDrawable drawer, ViewHolder viewHolder) {
        if (drawer.shouldShowAuthorizedPersonsView()) {
            viewHolder.authorizedPersonsView.setVisibility(View.VISIBLE);
            fillAuthorizedPersonsLayout(drawer, viewHolder);
        } else {
            viewHolder.authorizedPersonsView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the container before adding rows, so repeated updateViews calls rebuild the list
     * instead of appending duplicates. An empty person list leaves the container empty.
     */
    private void fillAuthorizedPersonsLayout(DeliverySummaryDrawable drawer, ViewHolder viewHolder) {
        viewHolder.authorizedPersonsLinearLayout.removeAllViews();
        for (AuthorizedPerson person : drawer.getAuthorizedPersons()) {
            View persconLayout = createPersonView(person);
            // createPersonView returns null when the drawer or view holder is missing, and such
            // persons are skipped.
            if (persconLayout != null) {
                viewHolder.authorizedPersonsLinearLayout.addView(persconLayout);
            }
        }
    }

    /**
     * Sets the message text and enables the tappable area only when the drawer says the delivery
     * step can be opened. A disabled view ignores taps, so the click listener then never fires.
     */
    private void updateVirtualProductsViews(DeliverySummaryDrawable drawer, ViewHolder viewHolder) {
    	viewHolder.deliveryMessage.setText(drawer.getDeliveryMessage(), TextView.BufferType.SPANNABLE);
        viewHolder.actionableLayout.setEnabled(drawer.shouldOpenDeliveryStep());
    }

    /**
     * Inflates one row using the list as parent for layout params, with attachToRoot false because
     * the caller adds the row itself.
     */
    private View createPersonView(AuthorizedPerson person) {
        if (mDrawer == null || mViewHolder == null) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.checkout_summary_delivery_authorized_person_item,
                mViewHolder.authorizedPersonsLinearLayout, false);
        TextView personDescriptionTextView = view.findViewById(R.id.tvPersonDescription);
        TextView personLightDescriptionTextView = view.findViewById(R.id.tvPersonLightDescription);

        personDescriptionTextView.setText(mDrawer.readablePersonDescription(person));
        personLightDescriptionTextView.setText(mDrawer.readablePersonLightDescription(person));
        return view;
    }

    /**
     * The click handler reads mListener at tap time, so a tap after onDetach is ignored instead of
     * failing.
     */
    private void createListeners() {
        if (mViewHolder != null) {
            mViewHolder.actionableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOpenDeliveryDetailRequested();
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast when the host does not implement Listener, and the rethrown exception
            // names both the context and the interface.
            mListener = (DeliveryFragment.Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from calling into a host it no longer belongs
        // to, and turns updateViews into a no-op.
        mListener = null;
    }

    /**
     * Looks up each card view once per inflated layout, so later updates reuse the references
     * instead of searching the view tree again.
     */
    private class ViewHolder {
        private final TextView cardTitle;
        private final TextView cardStep;
        private final ImageView cardIcon;
        private final View cardLine;

        private final View actionableLayout;
        private final TextView deliveryTitle;
        private final TextView deliveryFirstTitle;
        private final TextView deliveryFirstDescription;
        private final TextView deliverySecondTitle;
        private final TextView deliverySecondDescription;
        private final View authorizedPersonsView;
        private final LinearLayout authorizedPersonsLinearLayout;
        private final TextView pickupDeferredText;
        private final View editionView;
        private final View deliveryInformationDescription;
        private final View stepInformationContainer;
        private final TextView deliveryMessage;
        private final ErrorView warningMessage;

        public ViewHolder(View parentView) {
            cardTitle = parentView.findViewById(R.id.tvSummaryCardTitle);
            cardStep = parentView.findViewById(R.id.tvSummaryCardStep);
            cardIcon = parentView.findViewById(R.id.ivCompletion);
            cardLine = parentView.findViewById(R.id.vCompletionLine);

            actionableLayout = parentView.findViewById(R.id.rlActionableLayout);
            deliveryTitle = parentView.findViewById(R.id.tvDeliveryInfoTitle);
            deliveryFirstTitle = parentView.findViewById(R.id.tvDeliveryInfoDescription);
            deliveryFirstDescription = parentView.findViewById(R.id.tvDeliveryInfoSecondaryDescription);
            deliverySecondTitle = parentView.findViewById(R.id.tvDeliveryInfoSecondTitle);
            deliverySecondDescription = parentView.findViewById(R.id.tvDeliveryInfoLightDescription);
            authorizedPersonsView = parentView.findViewById(R.id.llAuthorizedPersonsContainer);
            authorizedPersonsLinearLayout = parentView.findViewById(R.id.llAuthorizedPersons);
            pickupDeferredText = parentView.findViewById(R.id.tvPickupDeferredText);
            editionView = parentView.findViewById(R.id.tvEdition);
            deliveryInformationDescription = parentView.findViewById(R.id.vDeliveryInformation);
            stepInformationContainer = parentView.findViewById(R.id.vStepInformation);
            deliveryMessage = parentView.findViewById(R.id.tvDeliveryMessage);
            warningMessage = parentView.findViewById(R.id.tvDeliveryWarning);
        }
    }
}
