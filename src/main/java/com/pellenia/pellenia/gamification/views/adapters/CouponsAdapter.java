/*
 * Shows a list of coupons as rows of one or two cards and reports taps on a card to an optional
 * listener. The constructor groups the coupons into pairs once, and that list drives the row
 * count, the view type of each row and which coupon a tap returns. Each row's views are filled by
 * the shared CouponsHelperAdapter, once per card. getItemViewType picks the single-card layout
 * only for row 0 when its pair has no second coupon; every other row uses the two-column layout.
 */
package com.pellenia.pellenia.gamification.views.adapters;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.home.Account;

import java.util.ArrayList;
import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder, so the three methods must agree on them.
     */
    private static final int SINGLE_ITEM = 0;
    private static final int DOUBLE_ITEM = 1;

    /**
     * One entry per row, built once in the constructor; first is never null, and second is null
     * when the row holds one card.
     */
    private final List<Pair<Account.Coupon, Account.Coupon>> mCouponPairs;
    private final CouponsHelperAdapter mCouponsHelperAdapter;
    /**
     * Stays null until setOnItemClickListener is called, so every click handler checks it before
     * use.
     */
    private OnCouponClickListener mItemClickListener;

    public interface OnCouponClickListener {
        void onCouponClick(@NonNull Account.Coupon coupon);
    }

    public CouponsAdapter(@NonNull List<Account.Coupon> coupons, @NonNull CouponsHelperAdapter couponsHelperAdapter) {
        mCouponPairs = setupCouponPairs(coupons);
        mCouponsHelperAdapter = couponsHelperAdapter;
    }

    /**
     * The first coupon goes alone in a row when there are more than two coupons,
     * the rest are grouped in pairs.
     */
    @NonNull
    private List<Pair<Account.Coupon, Account.Coupon>> setupCouponPairs(@NonNull List<Account.Coupon> coupons) {
        List<Pair<Account.Coupon, Account.Coupon>> couponPairs = new ArrayList<>();

        // One coupon gives a single row with no second card, which getItemViewType then shows in
        // the single layout; an empty list adds nothing and the adapter reports zero rows.
        if (coupons.size() == 1) {
            couponPairs.add(new Pair<>(coupons.get(0), null));
        } else if (coupons.size() == 2) {
            couponPairs.add(new Pair<>(coupons.get(0), coupons.get(1)));
        } else if (coupons.size() > 2) {
            couponPairs.add(new Pair<>(coupons.get(0), null));

            // Pairs the coupons from index 1 onward, two at a time. For 5 coupons this gives (c0),
            // (c1,c2), (c3,c4); for 4 it gives (c0), (c1,c2), (c3,null).
            for (int i = 1; i < coupons.size(); i += 2) {
                Account.Coupon card1 = coupons.get(i);
                Account.Coupon card2 = null;

                // Guards the last step when an even total leaves one coupon after the first row,
                // so get(i + 1) stays inside the list.
                if (i + 1 < coupons.size()) {
                    card2 = coupons.get(i + 1);
                }

                couponPairs.add(new Pair<>(card1, card2));
            }
        }

        return couponPairs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike onBindViewHolder, this branch sees only the type and no data; the layout picked
        // here must match the cast made when binding.
        if (viewType == SINGLE_ITEM) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gamification_exchange_single_item, parent, false);
            return new SingleItemViewHolder(view);
        } else if (viewType == DOUBLE_ITEM) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gamification_exchange_double_item, parent, false);
            return new DoubleItemViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Pair<Account.Coupon, Account.Coupon> pair = mCouponPairs.get(position);
        // The type is worked out again from the position, so the cast below matches the holder
        // built for that same type.
        int viewType = getItemViewType(position);

        if (viewType == SINGLE_ITEM) {
            final SingleItemViewHolder itemHolder = (SingleItemViewHolder) holder;
            // A single row only ever shows pair.first, because getItemViewType picks SINGLE_ITEM
            // only when second is null.
            mCouponsHelperAdapter.setupItem(
                    pair.first,
                    itemHolder.container,
                    itemHolder.imageView,
                    itemHolder.firstTitle,
                    itemHolder.firstSubTitle,
                    itemHolder.secondTitle,
                    itemHolder.secondSubTitle
            );
        } else if (viewType == DOUBLE_ITEM) {
            DoubleItemViewHolder itemHolder = (DoubleItemViewHolder) holder;
            mCouponsHelperAdapter.setupItem(
                    pair.first,
                    itemHolder.firstColumnContainer,
                    itemHolder.firstColumnImageView,
                    itemHolder.firstColumnFirstTitle,
                    itemHolder.firstColumnFirstSubTitle,
                    itemHolder.firstColumnSecondTitle,
                    itemHolder.firstColumnSecondSubTitle
            );
            // A last row of an odd-length remainder, such as (c3,null), still uses the two-column
            // layout, so the second column is hidden here.
            if (pair.second != null) {
                // Set back to VISIBLE because a recycled holder may have been hidden while it held
                // a one-card row.
                itemHolder.secondColumnContainer.setVisibility(View.VISIBLE);
                mCouponsHelperAdapter.setupItem(
                        pair.second,
                        itemHolder.secondColumnContainer,
                        itemHolder.secondColumnImageView,
                        itemHolder.secondColumnFirstTitle,
                        itemHolder.secondColumnFirstSubTitle,
                        itemHolder.secondColumnSecondTitle,
                        itemHolder.secondColumnSecondSubTitle
                );
            } else {
                // INVISIBLE rather than GONE keeps the column's space, so the first card keeps the
                // same width as in full rows; a view that is not visible also gets no taps, so the
                // second column's handler does not run for a null coupon.
                itemHolder.secondColumnContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCouponPairs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 can be single: for 2 coupons the first pair is full and the row is DOUBLE,
        // while later rows with a null second are still DOUBLE.
        if (position == 0 && mCouponPairs.get(position).second == null) {
            return SINGLE_ITEM;
        } else {
            return DOUBLE_ITEM;
        }
    }

    /**
     * Can be set at any time; handlers read the field when the click happens, not when the holder
     * is built.
     */
    public void setOnItemClickListener(@NonNull OnCouponClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Holds the views of the one-card layout, which are looked up once here so that binding does
     * not search the tree again.
     */
    private class SingleItemViewHolder extends RecyclerView.ViewHolder {

        private final View container;
        private final ImageView imageView;
        private final TextView firstTitle;
        private final TextView firstSubTitle;
        private final TextView secondTitle;
        private final TextView secondSubTitle;

        SingleItemViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            firstTitle = (TextView) itemView.findViewById(R.id.tvFirstTitle);
            firstSubTitle = (TextView) itemView.findViewById(R.id.tvFirstSubTitle);
            secondTitle = (TextView) itemView.findViewById(R.id.tvSecondTitle);
            secondSubTitle = (TextView) itemView.findViewById(R.id.tvSecondSubTitle);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        // Reads the position at click time, because the holder can be rebound to
                        // another row after it was built.
                        int position = getAdapterPosition();

                        // NO_POSITION comes back while the holder is being removed or laid out;
                        // skipping it keeps mCouponPairs.get from getting -1.
                        if (position != RecyclerView.NO_POSITION) {
                            mItemClickListener.onCouponClick(mCouponPairs.get(position).first);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds both columns of the two-card layout; each column has its own container, and each
     * container reports its own coupon when tapped.
     */
    private class DoubleItemViewHolder extends RecyclerView.ViewHolder {

        private final View firstColumnContainer;
        private final ImageView firstColumnImageView;
        private final TextView firstColumnFirstTitle;
        private final TextView firstColumnFirstSubTitle;
        private final TextView firstColumnSecondTitle;
        private final TextView firstColumnSecondSubTitle;

        private final View secondColumnContainer;
        private final ImageView secondColumnImageView;
        private final TextView secondColumnFirstTitle;
        private final TextView secondColumnFirstSubTitle;
        private final TextView secondColumnSecondTitle;
        private final TextView secondColumnSecondSubTitle;

        DoubleItemViewHolder(View itemView) {
            super(itemView);

            firstColumnContainer = itemView.findViewById(R.id.firstColumnContainer);
            firstColumnImageView = (ImageView) itemView.findViewById(R.id.ivFirstColumn);
            firstColumnFirstTitle = (TextView) itemView.findViewById(R.id.tvFirstColumnFirstTitle);
            firstColumnFirstSubTitle = (TextView) itemView.findViewById(R.id.tvFirstColumnFirstSubTitle);
            firstColumnSecondTitle = (TextView) itemView.findViewById(R.id.tvFirstColumnSecondTitle);
            firstColumnSecondSubTitle = (TextView) itemView.findViewById(R.id.tvFirstColumnSecondSubTitle);

            secondColumnContainer = itemView.findViewById(R.id.secondColumnContainer);
            secondColumnImageView = (ImageView) itemView.findViewById(R.id.ivSecondColumn);
            secondColumnFirstTitle = (TextView) itemView.findViewById(R.id.tvSecondColumnFirstTitle);
            secondColumnFirstSubTitle = (TextView) itemView.findViewById(R.id.tvSecondColumnFirstSubTitle);
            secondColumnSecondTitle = (TextView) itemView.findViewById(R.id.tvSecondColumnSecondTitle);
            secondColumnSecondSubTitle = (TextView) itemView.findViewById(R.id.tvSecondColumnSecondSubTitle);

            firstColumnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            mItemClickListener.onCouponClick(mCouponPairs.get(position).first);
                        }
                    }
                }
            });

            secondColumnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            // Returns the row's second coupon; this is reached only while the
                            // column is visible, which onBindViewHolder allows only when second is
                            // not null.
                            mItemClickListener.onCouponClick(mCouponPairs.get(position).second);
                        }
                    }
                }
            });
        }
    }
}
