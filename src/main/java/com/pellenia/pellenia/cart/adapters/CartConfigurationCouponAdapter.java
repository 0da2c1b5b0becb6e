/*
 * Lists cart coupons followed by one extra trailing row for adding a coupon by hand. getItemCount
 * adds one to the coupon count, and getItemViewType marks the position equal to that count as the
 * add-manually row. Tapping a coupon row calls Listener.onCouponSelected, and tapping the trailing
 * row calls onAddCouponManually. The handlers read the listener field when tapped, so after
 * removeListeners any later taps are dropped.
 */
package com.pellenia.pellenia.cart.adapters;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CartConfigurationCouponAdapter extends RecyclerView.Adapter<CartConfigurationCouponAdapter.ViewHolder> {

    /**
     * One holder class serves both row types. Its fields are read only when binding coupon rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView discountValidation;
        private final TextView discountDescription;
        private final TextView categoryDescription;
        private final View roundedBackground;
        private final ImageView discountImage;
        private final View actionable;

        private ViewHolder(View view) {
            super(view);
            // The whole row is the tap target.
            this.actionable = view;
            this.discountValidation = (TextView) view.findViewById(R.id.discountValidation);
            this.categoryDescription = (TextView) view.findViewById(R.id.categoryDescription);
            this.discountDescription = (TextView) view.findViewById(R.id.discountDescription);
            this.roundedBackground = view.findViewById(R.id.roundedBackground);
            this.discountImage = (ImageView) view.findViewById(R.id.discountImage);
        }
    }

    public interface Listener {

        void onCouponSelected(CartConfigurationCoupon coupon);

        void onAddCouponManually();
    }

    /**
     * These values are only compared with each other, so they just need to differ.
     */
    private static final int ITEM_VIEW_TYPE_COUPON = 234;
    private static final int ITEM_VIEW_TYPE_ADD_MANUALLY = 567;

    private Listener listener;

    /**
     * The adapter owns this list. setCoupons copies elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<CartConfigurationCoupon> coupons = new ArrayList<>();

    public CartConfigurationCouponAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public CartConfigurationCouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (ITEM_VIEW_TYPE_ADD_MANUALLY == viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_configuration_coupon_add_manually_item, parent, false);
            // The add-manually row carries no data, so its tap handler is attached once at
            // creation rather than on each bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CartConfigurationCouponAdapter.this.listener != null) {
                        CartConfigurationCouponAdapter.this.listener.onAddCouponManually();
                    }
                }
            });
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_configuration_coupon_item, parent, false);
        }
        return new CartConfigurationCouponAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartConfigurationCouponAdapter.ViewHolder holder, int position) {
        // Skips the trailing add-manually row. For example, two coupons give a count of 3, so
        // positions 0 and 1 are bound and position 2 is left as inflated.
        if (position < this.coupons.size()) {
            final CartConfigurationCoupon coupon = this.coupons.get(position);
            int backgroundColor = coupon.getBackgroundColor();
            // SRC_IN tints the background drawable with the coupon's color while keeping the
            // drawable's shape.
            holder.roundedBackground.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
            holder.discountValidation.setText(coupon.getDiscountValidPeriod());
            holder.discountDescription.setText(coupon.getDiscountDescription());
            if (StringUtils.isNotEmpty(coupon.getDiscountCategory())) {
                holder.categoryDescription.setText(coupon.getDiscountCategory());
                holder.categoryDescription.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the category line's space, so coupon rows keep the same layout
                // whether or not they have a category.
                holder.categoryDescription.setVisibility(View.INVISIBLE);
            }
            onBindDiscountImage(holder, coupon);
            // Reattached on every bind so the closure captures the coupon now shown by this
            // recycled holder.
            holder.actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CartConfigurationCouponAdapter.this.listener != null) {
                        CartConfigurationCouponAdapter.this.listener.onCouponSelected(coupon);
                    }
                }
            });
        }
    }

    /**
     * Loads the remote image with no placeholder, or falls back to the bundled coupon icon when
     * there is no URL. Both paths apply the same white color filter.
     */
    private void onBindDiscountImage(final CartConfigurationCouponAdapter.ViewHolder holder, final CartConfigurationCoupon coupon) {
        if (StringUtils.isNotEmpty(coupon.getImageUrl())) {
            new ImageRequest(holder.discountImage.getContext(), coupon.getImageUrl(), holder.discountImage)
                    .doNotShowPlaceholderWhileRequesting()
                    .fitCenterInside()
                    .execute();
            holder.discountImage.setColorFilter(ContextCompat.getColor(holder.discountImage.getContext(), R.color.white00));
        } else {
            holder.discountImage.setImageResource(R.drawable.ic_coupons);
            holder.discountImage.setColorFilter(ContextCompat.getColor(holder.discountImage.getContext(), R.color.white00));
        }
    }

    @Override
    public int getItemCount() {
        return this.coupons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return this.coupons.size() == position ? ITEM_VIEW_TYPE_ADD_MANUALLY : ITEM_VIEW_TYPE_COUPON;
    }

    /**
     * newCoupons must be non-null, since ArrayList.addAll throws on null. The previous coupons are
     * discarded, and every row, including the trailing one, is redrawn.
     */
    public void setCoupons(List<CartConfigurationCoupon> newCoupons) {
        this.coupons.clear();
        this.coupons.addAll(newCoupons);
        notifyDataSetChanged();
    }

    /**
     * Detaches the listener so any later taps on existing rows are ignored.
     */
    public void removeListeners() {
        this.listener = null;
    }

}
