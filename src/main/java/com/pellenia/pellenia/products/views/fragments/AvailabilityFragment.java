/*
 * Shows a product's pickup and shipping availability on a card whose data comes from the hosting
 * activity, which must implement Listener or attaching fails. Each time the fragment starts, or
 * the host calls updateViews, it asks the host for the selected availability. With none, only the
 * calculate prompt shows; otherwise it shows a pickup section, a shipping section, or both with a
 * separator between them. Shipping text depends on the host's current setup cost and quantity, so
 * updateCostViews redraws only that section when those change. Tapping anywhere on the card asks
 * the host to open the availability screen.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.products.models.SelectedProductAvailability;
import com.pellenia.pellenia.products.views.AvailabilityHelper;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;

public class AvailabilityFragment extends Fragment {

    /**
     * Null until onViewCreated, and every drawing method checks it, so host calls made before the
     * view exists do nothing.
     */
    private ViewHolder mViewHolder;
    /**
     * Set in onAttach and cleared in onDetach; while it is null, updates and taps are ignored.
     */
    private Listener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_availability, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up once here, and building the holder also fills in the fixed
        // description title.
        mViewHolder = new ViewHolder(view);
        // The root view is the click target, so a tap anywhere on the card opens availability.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpenAvailability();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redrawing on each start picks up any selection the host changed while the fragment was
        // stopped.
        updateViews();
    }

    /**
     * Public so the host can redraw after changing the selection; it does nothing before attach or
     * after detach.
     */
    public void updateViews() {
        if (mListener != null) {
            SelectedProductAvailability selectedProductAvailability = mListener.getSelectedProductAvailability();
            if (selectedProductAvailability != null) {
                showAvailability(selectedProductAvailability);
            } else {
                hideAvailability();
            }
        }
    }

    /**
     * With no selection, the calculate prompt is the only visible section, the reverse of
     * updateAvailabilityVisibility, which always hides it.
     */
    private void hideAvailability() {
        if (mViewHolder != null) {
            mViewHolder.availabilityCalculateContainer.setVisibility(View.VISIBLE);
            mViewHolder.availabilityPickupContainer.setVisibility(View.GONE);
            mViewHolder.availabilityShippingContainer.setVisibility(View.GONE);
            mViewHolder.availabilitySeparator.setVisibility(View.GONE);
        }
    }

    private void showAvailability(SelectedProductAvailability selectedProductAvailability) {
        if (mViewHolder != null) {
            // A section is shown only when its part of the selection is non-null; showPickup and
            // showShipping also skip null parts themselves.
            boolean showPickup = selectedProductAvailability.getPickup() != null;
            boolean showShipping = selectedProductAvailability.getShipping() != null;

            // Visibility is set before the texts, so a section with missing data is hidden rather
            // than left showing old text.
            updateAvailabilityVisibility(mViewHolder, showPickup, showShipping);

            showPickup(mViewHolder, selectedProductAvailability.getPickup());
            showShipping(mViewHolder, selectedProductAvailability.getShipping());
        }
    }

    private void showPickup(ViewHolder viewHolder, @Nullable ProductAvailability.Pickup pickup) {
        if (pickup != null) {
            Spanned title;
            // A non-empty date title is formatted into the string; otherwise a fixed title is
            // used. Both go through Html.fromHtml, so markup in the string resources renders as
            // styling.
            if (StringUtils.isNotEmpty(pickup.getDateTitle())) {
                title = Html.fromHtml(getString(R.string.product_detail_availability_pickup_description_title_format, pickup.getDateTitle()));
            } else {
                title = Html.fromHtml(getString(R.string.product_detail_availability_pickup_description_title));
            }
            // The SPANNABLE buffer keeps the spans produced by Html.fromHtml.
            viewHolder.availabilityPickupTitle.setText(title, TextView.BufferType.SPANNABLE);
            Context context = viewHolder.availabilityPickupStoreName.getContext();
            String storeName = context.getString(R.string.product_detail_availability_pickup_description_store_name, pickup.getName());
            viewHolder.availabilityPickupStoreName.setText(storeName);
        }
    }

    private void showShipping(ViewHolder viewHolder, @Nullable ProductAvailability.Shipping shipping) {
        if (shipping != null) {
            // Free shipping is judged against the host's current total cost; without a listener,
            // shipping counts as not free and the quantity falls back to 1.
            boolean hasFreeShipping = mListener != null && shipping.isFreeShipping(mListener.getProductSetupTotalCost());
            int quantity = mListener != null ? mListener.getProductSetupQuantity() : 1;
            // AvailabilityHelper fills the title from the prefix string, the shipping data, the
            // free-shipping flag and the quantity, then fills the two description views using the
            // same flag.
            AvailabilityHelper.showAvailabilityShippingTitle(getContext(), viewHolder.availabilityShippingTitle, R.string.product_detail_availability_shipping_description_title_prefix, shipping, hasFreeShipping, quantity);
            AvailabilityHelper.showAvailabilityShippingDescription(viewHolder.availabilityFreeShippingDescription, viewHolder.availabilityShippingDescription, shipping, hasFreeShipping);
        }
    }

    private void updateAvailabilityVisibility(ViewHolder viewHolder, boolean showPickup, boolean showShipping) {
        viewHolder.availabilityCalculateContainer.setVisibility(View.GONE);
        viewHolder.availabilityPickupContainer.setVisibility(showPickup ? View.VISIBLE : View.GONE);

        viewHolder.availabilityShippingContainer.setVisibility(showShipping ? View.VISIBLE : View.GONE);

        // The separator appears only between two visible sections: pickup and shipping both
        // present gives VISIBLE, and only one present gives GONE.
        viewHolder.availabilitySeparator.setVisibility(showPickup && showShipping ? View.VISIBLE : View.GONE);
    }

    private void onOpenAvailability() {
        if (mListener != null) {
            mListener.onOpenAvailabilityActivity();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Listener; otherwise attach throws a RuntimeException naming the
        // context.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from calling the host after detach.
        mListener = null;
    }

    /**
     * Redraws only the shipping section, for cost or quantity changes. Unlike updateViews, it
     * needs the view to exist, and it leaves visibility and the pickup section untouched.
     */
    public void updateCostViews() {
        if (mListener != null && mViewHolder != null) {
            SelectedProductAvailability selectedProductAvailability = mListener.getSelectedProductAvailability();
            if (selectedProductAvailability != null && selectedProductAvailability.getShipping() != null) {
                showShipping(mViewHolder, selectedProductAvailability.getShipping());
            }
        }
    }

    /**
     * The host supplies the selection to show, the current setup's quantity and total cost used
     * for the shipping text, and the action behind a card tap.
     */
    public interface Listener {
        void onOpenAvailabilityActivity();
        SelectedProductAvailability getSelectedProductAvailability();
        int getProductSetupQuantity();
        BigDecimal getProductSetupTotalCost();
    }

    private static class ViewHolder {
        final View availabilityCalculateContainer;
        final View availabilityPickupContainer;
        final View availabilityShippingContainer;

        final View availabilitySeparator;

        final TextView availabilityPickupTitle;
        final TextView availabilityPickupStoreName;
        final TextView availabilityShippingTitle;
        final TextView availabilityShippingDescription;
        final TextView availabilityFreeShippingDescription;

        /**
         * Looks up the views by id. The description title never changes, so it is filled once here
         * from an HTML string resource.
         */
        public ViewHolder(View view) {
            availabilityCalculateContainer = view.findViewById(R.id.availabilityCalculateContainer);
            availabilityPickupContainer = view.findViewById(R.id.availabilityPickupContainer);
            availabilityShippingContainer = view.findViewById(R.id.availabilityShippingContainer);

            availabilitySeparator = view.findViewById(R.id.availabilitySeparator);

            availabilityPickupTitle = (TextView) view.findViewById(R.id.availabilityPickupTitle);
            availabilityPickupStoreName = (TextView) view.findViewById(R.id.availabilityPickupStoreName);
            availabilityShippingTitle = (TextView) view.findViewById(R.id.availabilityShippingTitle);
            availabilityShippingDescription = (TextView) view.findViewById(R.id.availabilityShippingDescription);
            availabilityFreeShippingDescription = (TextView) view.findViewById(R.id.availabilityFreeShippingDescription);

            Context context = view.getContext();
            TextView availabilityDescriptionTitle = (TextView) view.findViewById(R.id.availabilityDescriptionTitle);
            availabilityDescriptionTitle.setText(Html.fromHtml(context.getString(R.string.product_detail_availability_description_title)), TextView.BufferType.SPANNABLE);
        }
    }
}
