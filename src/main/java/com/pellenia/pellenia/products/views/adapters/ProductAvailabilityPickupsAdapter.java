/*
 * Lists pickup stores for a product's availability and reports the tapped store to a weakly held
 * listener. setAvailability replaces the pickups with a copy of the given list. Each bind fills
 * the name through an HTML-formatted string resource, plus the address, opening time, a bulleted
 * pickup date and a parking note shown only when present. The pickup date text is colored by
 * whether the pickup is deferred.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProductAvailabilityPickupsAdapter extends RecyclerView.Adapter<ProductAvailabilityPickupsAdapter.ViewHolder> {

    private final List<ProductAvailability.Pickup> pickups;
    private final WeakReference<ClickListener> listener;

    public ProductAvailabilityPickupsAdapter(ClickListener listener) {
        pickups = new ArrayList<>();
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Copies the given stores into the owned list; the argument must not be null, since addAll
     * throws on null.
     */
    public void setAvailability(List<ProductAvailability.Pickup> pickupStores) {
        pickups.clear();
        pickups.addAll(pickupStores);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View item = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.product_availability_pickup_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductAvailability.Pickup pickup = pickups.get(position);

        // The store name goes into a formatted string resource whose result is parsed as HTML and
        // set spannable so its styling shows.
        final String nameText = holder.name.getContext().getString(R.string.product_availability_pickup_item_name, pickup.getName());
        holder.name.setText(Html.fromHtml(nameText), TextView.BufferType.SPANNABLE);
        holder.address.setText(pickup.getAddress());
        holder.openTime.setText(pickup.getOpenTime());

        // An empty description clears the text instead of hiding the view, so a recycled row does
        // not show the previous store's date.
        if (!StringUtils.isEmpty(pickup.getPickupDateDescription())) {
            holder.pickupDateDescription.setText(holder.name.getContext()
                    .getString(R.string.bullet_point, pickup.getPickupDateDescription()));
        } else {
            holder.pickupDateDescription.setText("");
        }

        holder.setAvailabilityTextColor(pickup);

        // The parking note is hidden when empty and shown again when a later bind has one.
        if (StringUtils.isNotEmpty(pickup.getParkingDescription())) {
            holder.parkingDescription.setVisibility(View.VISIBLE);
            holder.parkingDescription.setText(pickup.getParkingDescription());
        } else {
            holder.parkingDescription.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing once the listener has been collected.
                if (listener.get() != null) {
                    listener.get().onPickupSelected(pickup);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pickups.size();
    }

    public interface ClickListener {
        void onPickupSelected(ProductAvailability.Pickup pickup);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView address;
        final TextView openTime;
        final TextView pickupDateDescription;
        final TextView parkingDescription;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.storeName);
            address = (TextView) itemView.findViewById(R.id.storeAddress);
            openTime = (TextView) itemView.findViewById(R.id.storeOpenTime);
            pickupDateDescription = (TextView) itemView.findViewById(R.id.pickupDescription);
            parkingDescription = (TextView) itemView.findViewById(R.id.parkingDescription);

        }

        /**
         * Non-deferred pickups get the green color and deferred ones black; this runs on every
         * bind, so recycled rows do not keep the old color.
         */
        private void setAvailabilityTextColor(ProductAvailability.Pickup pickup) {
            if (!pickup.isDeferred()) {pickupDateDescription
                    .setTextColor(ContextCompat
                            .getColor(itemView.getContext(), R.color.checkout_delivery_pickup_button_text_selector_green));
            } else {
                pickupDateDescription
                        .setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black00));
            }
        }

    }
}
