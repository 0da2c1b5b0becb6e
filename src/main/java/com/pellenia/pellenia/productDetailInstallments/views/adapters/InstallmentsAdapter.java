/*
 * Shows one payment method's installment plans as a list: an optional message row first, then one
 * card per entity, each holding a freshly inflated row per installment. Whether the detail message
 * is non-empty is the state that shifts positions: getItemCount adds a row for it, isTypeMessage
 * treats position 0 as that row, and getEntity subtracts one from the position. Each bind rebuilds
 * a card's installment rows from nothing, so a recycled holder keeps no rows from the entity it
 * showed before.
 */
package com.pellenia.pellenia.productDetailInstallments.views.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.productDetailInstallments.network.models.Entity;
import com.pellenia.pellenia.productDetailInstallments.network.models.Installment;
import com.pellenia.pellenia.productDetailInstallments.network.models.PaymentMethod;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.List;

public class InstallmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = InstallmentsAdapter.class.getSimpleName();

    private static final int TYPE_MESSAGE = 8;
    private static final int TYPE_ITEM = 9;

    private String mDetailMessage;
    private List<Entity> mEntities;

    /**
     * Entities and message are read once here, and the adapter has no setter for them, so showing
     * other data takes a new adapter.
     */
    public InstallmentsAdapter(PaymentMethod paymentMethod) {
        mEntities = paymentMethod.getEntities();
        this.mDetailMessage = paymentMethod.getDetailMessage();
    }

    @Override
    public int getItemViewType(int position) {

        if(isTypeMessage(position)) {
            return TYPE_MESSAGE;
        }

        return TYPE_ITEM;
    }

    /**
     * Position 0 is the message row only when a message exists; with an empty message, position 0
     * is the first entity card.
     */
    private boolean isTypeMessage(int position) {
        return isPositionHeader(position) && StringUtils.isNotEmpty(mDetailMessage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MESSAGE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_installment_message, parent, false);
            return new MessageViewHolder(inflate);
        } else if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_installment_item, parent, false);
            return new ViewHolder(inflate);
        }
        // getItemViewType only yields the two types above, so this null is not reached by the
        // adapter's own positions.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(isTypeMessage(position)) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            messageViewHolder.detailMessage.setText(mDetailMessage);
        } else if (CollectionUtils.isNotEmpty(mEntities)) {

            // The cast holds because getItemViewType asks isTypeMessage the same question for this
            // position, so this holder was created as a ViewHolder.
            ViewHolder viewHolder = (ViewHolder) holder;
            Context context = viewHolder.itemView.getContext();

            Entity entity = getEntity(mEntities, position);

            viewHolder.title.setText(entity.getTitle());
            viewHolder.installmentDescription.setText(entity.getInstallmentDescription());

            // Holders are recycled, so the rows of the previously bound entity must be removed, or
            // rows would pile up on every rebind.
            viewHolder.installments.removeAllViews();

            for (int installmentIndex = 0; installmentIndex < entity.getInstallments().size(); installmentIndex ++){

                Installment installment = entity.getInstallments().get(installmentIndex);

                View inflate = LayoutInflater.from(context).inflate(R.layout.product_detail_installment_description, viewHolder.installments, false);

                View separator = inflate.findViewById(R.id.separator);
                LinearLayout discountContainer = inflate.findViewById(R.id.discountContainer);

                TextView title = inflate.findViewById(R.id.title);
                TextView amountDescription = inflate.findViewById(R.id.amountDescription);
                TextView surchargeDescription = inflate.findViewById(R.id.surchargeDescription);
                TextView descriptionTV = inflate.findViewById(R.id.description);
                TextView priceDescription = inflate.findViewById(R.id.priceDescription);
                TextView totalPrice = inflate.findViewById(R.id.totalPrice);
                TextView discount = inflate.findViewById(R.id.discount);

                // Only rows after the first get a separator, so the list of rows does not start
                // with a divider.
                if (installmentIndex == 0) {
                    separator.setVisibility(View.GONE);
                } else {
                    separator.setVisibility(View.VISIBLE);
                }

                title.setText(installment.getTitle());
                amountDescription.setText(installment.getAmountDescription());
                surchargeDescription.setText(installment.getSurchargeDescription());
                TextViewUtils.setTextOrVisibilityGoneIfEmpty(descriptionTV, installment.getMessage());

                // A message color of -1 skips setTextColor, leaving the color from the freshly
                // inflated layout.
                if(installment.getMessageColor() != -1){
                    descriptionTV.setTextColor(installment.getMessageColor());
                }

                // With a total price description the container shows that price struck through
                // next to the discount; without one the whole discount container is hidden.
                if(StringUtils.isNotEmpty(installment.getTotalPriceDescription())){
                    discountContainer.setVisibility(View.VISIBLE);
                    totalPrice.setText(installment.getTotalPriceDescription());
                    totalPrice.setPaintFlags(totalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    discount.setText(installment.getDiscountDescription());
                } else {
                    discountContainer.setVisibility(View.GONE);
                }

                priceDescription.setText(installment.getPriceDescription());

                viewHolder.installments.addView(inflate);
            }

        }
    }

    /**
     * Converts an adapter position to an entity index: with a message, position 1 maps to entity
     * 0; without one, position 0 maps to entity 0.
     */
    private Entity getEntity(List<Entity> entities, int position){
        if(StringUtils.isNotEmpty(mDetailMessage)) {
            return entities.get(position - 1);
        } else {
            return entities.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three entities and a message give 4 rows; the same entities without a message
        // give 3.
        if (StringUtils.isNotEmpty(mDetailMessage)) {
            return CollectionUtils.safeSize(mEntities) + 1;
        } else {
            return CollectionUtils.safeSize(mEntities);
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holds one entity card; installments is the container that onBindViewHolder empties and fills
     * with installment rows.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView installmentDescription;
        private final ViewGroup installments;

        private ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            installmentDescription = itemView.findViewById(R.id.installmentDescription);
            installments = itemView.findViewById(R.id.installments);
        }
    }

    /**
     * Holds the single text view of the message row at position 0.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder {

        private final TextView detailMessage;

        private MessageViewHolder(View itemView) {
            super(itemView);

            detailMessage = itemView.findViewById(R.id.detailMessage);
        }
    }

}
