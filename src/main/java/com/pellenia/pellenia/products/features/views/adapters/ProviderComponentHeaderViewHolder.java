package com.pellenia.pellenia.products.features.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/**
 * Holds the product image and description of the provider components header row.
 */
class ProviderComponentHeaderViewHolder extends RecyclerView.ViewHolder {

    final ImageView productImage;
    final TextView productDescription;

    ProviderComponentHeaderViewHolder(final View itemView) {
        super(itemView);
        productImage = (ImageView) itemView.findViewById(R.id.productImage);
        productDescription = (TextView) itemView.findViewById(R.id.productDescription);
    }
}
