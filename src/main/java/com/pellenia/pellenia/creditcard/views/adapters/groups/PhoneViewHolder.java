/*
 * Holds the title and phone number TextViews of one row, looked up by id once when the row is
 * created, so binding does not search the view tree again.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class PhoneViewHolder extends RecyclerView.ViewHolder {

    final TextView title;
    final TextView phoneNumber;

    PhoneViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.tvTitle);
        phoneNumber = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
    }
}
