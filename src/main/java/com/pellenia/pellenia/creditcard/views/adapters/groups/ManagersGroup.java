/*
 * Binds ManagerItem entries into rows inflated from credit_card_managers_item, one row per list
 * position, through the GroupsRecyclerViewAdapter.Group contract. Each text field is hidden when
 * its value is empty and shown otherwise, so a recycled row never keeps a stale value visible. The
 * phone number is underlined, and a tap on it hands that number to the listener's dialPhone.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.ManagerItem;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class ManagersGroup extends GroupsRecyclerViewAdapter.Group<ManagerItem, ManagerViewHolder> {
    private final CreditCardCustomerSupportListener mListener;

    public ManagersGroup(int viewType, List<ManagerItem> items,
            CreditCardCustomerSupportListener listener) {
        super(viewType, items);
        mListener = listener;
    }

    @Override public void onBindViewHolder(ManagerViewHolder holder, int position) {
        final ManagerItem item = getItems().get(position);

        setupTextView(holder.title, item.getTitle());

        setupTextView(holder.name, item.getName());

        setupTextView(holder.address, item.getAddress());

        setupTextView(holder.phoneNumber, item.getPhoneNumber());
        // OR-ing the underline into the current paint flags keeps the other flags set, and
        // repeating it on a recycled row changes nothing.
        holder.phoneNumber.setPaintFlags(holder.phoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        setupTextView(holder.email, item.getEmail());

        // A new listener replaces the one from the row's previous binding and captures this item,
        // so a tap dials the number bound last.
        holder.phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dialPhone(item.getPhoneNumber());
            }
        });
    }

    /**
     * Empty text per StringUtils.isEmpty gives GONE, which drops the view from layout. Any other
     * value sets VISIBLE and the text. Both branches set visibility because views are reused.
     */
    private void setupTextView(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    @Override public ManagerViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.credit_card_managers_item, parent, false);
        return new ManagerViewHolder(itemView);
    }
}
