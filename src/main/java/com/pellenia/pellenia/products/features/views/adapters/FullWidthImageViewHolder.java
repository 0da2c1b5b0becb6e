package com.pellenia.pellenia.products.features.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/**
 * Holds the title, text and image of a full-width image row. All are looked up once, when the row
 * view is inflated.
 */
class FullWidthImageViewHolder extends RecyclerView.ViewHolder {

    final TextView title;
    final TextView text;
    final ImageView image;

    FullWidthImageViewHolder(final View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        text = (TextView) itemView.findViewById(R.id.text);
        image = (ImageView) itemView.findViewById(R.id.image);
    }
}
