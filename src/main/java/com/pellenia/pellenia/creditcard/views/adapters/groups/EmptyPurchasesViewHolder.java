/*
 * Holds the single title TextView of the empty-purchases layout, found once; the cast throws
 * ClassCastException if tvTitle is not a TextView.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class EmptyPurchasesViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView title;

    EmptyPurchasesViewHolder(@NonNull final View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.tvTitle);
    }

}
