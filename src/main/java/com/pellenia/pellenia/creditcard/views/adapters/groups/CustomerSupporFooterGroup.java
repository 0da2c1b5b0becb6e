/*
 * Shows one customer-support footer item: an info text that is always set, plus a terms block that
 * appears only when a Legal with a description is supplied. The constructor packs both values into
 * a CustomerSupporFooterModel, which is the group's only item. Taps on the terms block pass the
 * Legal URL to the CreditCardListener.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardListener;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class CustomerSupporFooterGroup extends GroupsRecyclerViewAdapter.Group<CustomerSupporFooterModel, CustomerSupporFooterViewHolder> {

    @NonNull
    private final CreditCardListener mListener;

    public CustomerSupporFooterGroup(final int groupId, @NonNull final String info, @Nullable Legal terms, @NonNull final CreditCardListener listener) {
        // The info string and the nullable Legal travel together in one model, so a single item
        // carries everything the footer binds.
        super(groupId, Collections.singletonList(new CustomerSupporFooterModel(info, terms)));
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(final CustomerSupporFooterViewHolder holder, final int position) {
        final CustomerSupporFooterModel item = getItems().get(position);

        // The null check on item.legal guards the getDescription call; the model's own getters
        // also return null when there is no Legal.
        if (item.legal != null && StringUtils.isNotEmpty(item.legal.getDescription())) {
            holder.termsAndConditionsDescription.setText(item.getLegalDescription());
            holder.termsAndConditionsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Read at tap time; a Legal without a URL still shows its text, but the tap is
                    // ignored.
                    final String url = item.getLegalUrl();
                    if (url != null) {
                        mListener.onTermsAndConditionsClick(url);
                    }
                }
            });
            holder.termsAndConditionsContainer.setVisibility(View.VISIBLE);
        } else {
            // The else branch hides the block, which resets a recycled holder that earlier showed
            // terms.
            holder.termsAndConditionsContainer.setVisibility(View.GONE);
        }

        holder.info.setText(item.info);
    }

    @Override
    public CustomerSupporFooterViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.credit_card_customer_support_footer, parent, false);
        return new CustomerSupporFooterViewHolder(view);
    }

}
