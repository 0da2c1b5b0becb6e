/*
 * Shows exchanged coupons as cards, one row per CouponExchanged item, coloured with the background
 * and code-description colour resources given at construction. onCreateViewHolder inflates each
 * card once. onBindViewHolder restyles it fully on every bind, because a recycled holder may still
 * carry the look and listeners of a previous coupon. Active coupons are opaque and send taps and
 * long presses, with their code and URL, to the Listener. Inactive ones are dimmed to half alpha,
 * use grey code text and are not clickable.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class CouponExchangesGroup extends GroupsRecyclerViewAdapter.Group<CouponExchanged, CouponExchangesGroup.ViewHolder> {

    /**
     * Title size in sp when an image is shown. Without an image the title uses the larger size
     * below.
     */
    private static final int TITLE_WITH_IMAGE_SP_SIZE = 22;
    private static final int TITLE_WITHOUT_IMAGE_SP_SIZE = 29;

    /**
     * Colour resource ids, resolved through ContextCompat at bind time with the view's context.
     */
    private final int mBackgroundColorRes;
    private final int mCodeDescriptionColorRes;
    private final Listener mListener;

    public CouponExchangesGroup(int type, int backgroundColorRes, int codeDescriptionColorRes, List<CouponExchanged> items, Listener listener) {
        super(type, items);
        mBackgroundColorRes = backgroundColorRes;
        mCodeDescriptionColorRes = codeDescriptionColorRes;
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CouponExchanged coupon = getItem(position);
        // A null item skips the whole bind, leaving the holder as it was last bound.
        if (coupon != null) {
            // Tints the left image with the group colour; SRC_ATOP keeps the image's shape and
            // replaces its colour.
            holder.leftImageView.setColorFilter(ContextCompat.getColor(holder.leftImageView.getContext(), mBackgroundColorRes), PorterDuff.Mode.SRC_ATOP);
            // The background is set from the resource before recolouring. The cast below holds
            // only if that resource inflates to a GradientDrawable; otherwise it throws
            // ClassCastException.
            holder.leftContainer.setBackgroundResource(R.drawable.round_left_transparent);
            GradientDrawable leftContainerDrawable = (GradientDrawable) holder.leftContainer.getBackground();
            leftContainerDrawable.setColor(ContextCompat.getColor(holder.leftContainer.getContext(), mBackgroundColorRes));

            // An image is requested only for a non-empty URL, fitted to centre, with no
            // placeholder while it loads. The title size depends on whether the image takes space:
            // 22sp beside an image, 29sp alone.
            if (StringUtils.isNotEmpty(coupon.getImageUrl())) {
                new ImageRequest(holder.image.getContext(), coupon.getImageUrl(), holder.image)
                        .scaleType(ImageView.ScaleType.FIT_CENTER)
                        .doNotShowPlaceholderWhileRequesting()
                        .execute();
                holder.image.setVisibility(View.VISIBLE);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_WITH_IMAGE_SP_SIZE);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_WITHOUT_IMAGE_SP_SIZE);
            }
            // The white tint is applied whether or not the image is visible.
            holder.image.setColorFilter(ContextCompat.getColor(holder.image.getContext(), R.color.white00), PorterDuff.Mode.SRC_ATOP);

            holder.title.setText(coupon.getTitle());
            holder.subtitle.setText(coupon.getSubtitle());
            holder.description.setText(coupon.getDescription());
            holder.codeDescription.setText(coupon.getCodeDescription());
            // Both branches set text colour, alpha, background, clickability and both listeners,
            // so nothing from a previously shown coupon carries over.
            if (coupon.isActive()) {
                holder.codeDescription.setTextColor(ContextCompat.getColor(holder.description.getContext(), mCodeDescriptionColorRes));
                holder.container.setAlpha(1.0f);
                holder.container.setBackgroundResource(R.drawable.bg_white_actionable_round);
                holder.container.setClickable(true);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCouponClick(coupon.getCode(), coupon.getUrl());
                    }
                });
                // Returning true consumes the long press, so the plain click is not delivered as
                // well.
                holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mListener.onCouponLongClick(coupon.getCode(), coupon.getUrl());
                        return true;
                    }
                });
            } else {
                holder.codeDescription.setTextColor(ContextCompat.getColor(holder.description.getContext(), R.color.grey120));
                holder.container.setAlpha(0.5f);
                holder.container.setBackgroundResource(R.drawable.round_white);
                holder.container.setClickable(false);
                // Clearing the listeners drops the references to whichever coupon this holder
                // showed before.
                holder.container.setOnClickListener(null);
                holder.container.setOnLongClickListener(null);
            }

            holder.expirationDescription.setText(coupon.getExpirationDescription());
        }
    }

    @Override
    public CouponExchangesGroup.ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_coupon_exchanges_item, parent, false);
        return new ViewHolder(view);
    }

    public interface Listener {
        void onCouponClick(String code, String url);
        void onCouponLongClick(String code, String url);
    }

    /**
     * Caches the card's views. leftImageView is found under the id rightContainer, and image is
     * found through com.pellenia.R rather than this module's R.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final ImageView leftImageView;
        private final View leftContainer;
        private final ImageView image;
        private final TextView title;
        private final TextView subtitle;
        private final TextView description;
        private final TextView codeDescription;
        private final TextView expirationDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            leftImageView = (ImageView) itemView.findViewById(R.id.rightContainer);
            leftContainer = itemView.findViewById(R.id.leftContainer);
            image = (ImageView) itemView.findViewById(com.pellenia.R.id.image);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
            codeDescription = (TextView) itemView.findViewById(R.id.tvCodeDescription);
            expirationDescription = (TextView) itemView.findViewById(R.id.tvExpirationDescription);
        }
    }
}
