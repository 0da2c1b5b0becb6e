/*
 * Lists warranty options as radio-style rows and reports the one the user picks. A warranty counts
 * as selected when its xid matches the current selection's xid, ignoring case. A row click stores
 * the clicked warranty as the selection, rebinds every row so that the checked icon moves, and
 * then calls the listener. A row's text follows the same price rules used for the cart's selected
 * warranty.
 */
package com.pellenia.pellenia.cart.adapters;

import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.WarrantyUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adapter for the warranties
 */
public class WarrantiesAdapter extends RecyclerView.Adapter<WarrantiesAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied.
     */
    private List<Warranty> mWarranties;
    private final Context mContext;
    /**
     * Must be non-null whenever rows are bound, because isSelected reads its xid.
     */
    private Warranty mSelectedWarranty;
    private OnWarrantySelectedListener mListener;

    public WarrantiesAdapter(Context context, Warranty selectedWarranty, List<Warranty> warranties, OnWarrantySelectedListener listener) {
        mContext = context;
        mSelectedWarranty = selectedWarranty;
        mWarranties = warranties;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_warranty_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Warranty warranty = mWarranties.get(position);

        bindDescription(holder, warranty);

        // A checked blue radio icon marks the selection, and every other row gets the unchecked
        // grey one.
        final int drawableResId = (isSelected(warranty)) ?
                R.drawable.ic_radio_button_checked_blue00_24dp : R.drawable.ic_radio_button_unchecked_grey80_24dp;
        VectorDrawableCompat d = VectorDrawableCompat.create(mContext.getResources(), drawableResId, null);
        // Placed at the start of the text with the drawable's own size.
        holder.description.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWarrantySelected(warranty);
            }
        });
    }

    /**
     * The selection is updated before the full refresh so the rebind draws the new checked row,
     * and only then is the listener told.
     */
    private void onWarrantySelected(Warranty warranty) {
        mSelectedWarranty = warranty;
        notifyDataSetChanged();
        mListener.onWarrantySelected(mSelectedWarranty);
    }

    private void bindDescription(ViewHolder holder, Warranty warranty) {
        // A price above zero gets a list price description or a formatted months-and-price HTML
        // string; zero or below shows the factory-warranty text.
        if (warranty.getPrice().compareTo(BigDecimal.ZERO) > 0) {
            if (StringUtils.isNotEmpty(warranty.getListPriceDescription())) {
                final CharSequence priceDescription = WarrantyUtils.getListPriceDescription(mContext, warranty);
                holder.description.setText(priceDescription);
            } else {
                final String priceDescription = mContext.getString(R.string.warranty_description_formatted_price,
                        warranty.getCoveragePeriodInMonths(), warranty.getPriceDescription());
                holder.description.setText(Html.fromHtml(priceDescription), TextView.BufferType.SPANNABLE);
            }
        } else {
            holder.description.setText(mContext.getString(R.string.warranty_description_factory));
        }
    }

    private boolean isSelected(Warranty warranty) {
        // Compares xids without regard to case, so "ab12" matches "AB12".
        return mSelectedWarranty.getXid().equalsIgnoreCase(warranty.getXid());
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.safeSize(mWarranties);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView description;

        public ViewHolder(View view) {
            super(view);

            description = (TextView) view.findViewById(R.id.description);
        }
    }

    public interface OnWarrantySelectedListener {
        void onWarrantySelected(Warranty warranty);
    }
}
