/*
 * Caches the five TextViews (title, name, address, phone number and email) from an inflated
 * layout, each found once when the holder is created, so a binding group can fill them without
 * searching again.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class ManagerViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView title;
    @NonNull final TextView name;
    @NonNull final TextView address;
    @NonNull final TextView phoneNumber;
    @NonNull final TextView email;

    /**
     * Every id must resolve to a TextView, or the cast throws ClassCastException.
     */
    ManagerViewHolder(@NonNull final View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.tvTitle);
        name = (TextView) itemView.findViewById(R.id.tvName);
        address = (TextView) itemView.findViewById(R.id.tvAddress);
        phoneNumber = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
        email = (TextView) itemView.findViewById(R.id.tvEmail);
    }
}
