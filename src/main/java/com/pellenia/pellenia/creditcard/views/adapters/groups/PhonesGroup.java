/*
 * Binds PhoneItem entries into rows inflated from credit_card_phones_item, setting the title and
 * the number and underlining the number. A tap on the number forwards that item's number to the
 * listener's dialPhone. Unlike the managers group, the fields are shown whatever their value.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.PhoneItem;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class PhonesGroup extends GroupsRecyclerViewAdapter.Group<PhoneItem, PhoneViewHolder> {
    private final CreditCardCustomerSupportListener mListener;

    public PhonesGroup(int viewType, List<PhoneItem> items,
            CreditCardCustomerSupportListener listener) {
        super(viewType, items);
        mListener = listener;
    }

    @Override public void onBindViewHolder(PhoneViewHolder holder, int position) {
        final PhoneItem item = getItems().get(position);

        holder.title.setText(item.getTitle());

        holder.phoneNumber.setText(item.getNumber());
        // OR keeps the existing paint flags, and repeating it on a recycled row leaves them
        // unchanged.
        holder.phoneNumber.setPaintFlags(holder.phoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Each bind replaces the previous click listener, so a recycled row dials only the number
        // of the item bound to it last.
        holder.phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dialPhone(item.getNumber());
            }
        });
    }

    @Override public PhoneViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.credit_card_phones_item, parent, false);
        return new PhoneViewHolder(itemView);
    }
}
