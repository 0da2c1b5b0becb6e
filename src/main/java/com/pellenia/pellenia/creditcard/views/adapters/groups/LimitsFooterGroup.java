/*
 * Shows one terms-and-conditions footer item. It inflates the same credit_card_legal layout as
 * LegalGroup and binds it the same way: the Legal description as text, and a container tap that
 * passes the URL to the CreditCardListener. The row stays visible even when the description is
 * empty.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardListener;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class LimitsFooterGroup extends GroupsRecyclerViewAdapter.Group<Legal, LimitsFooterViewHolder> {

    private final CreditCardListener mListener;

    public LimitsFooterGroup(final int groupId, @NonNull final Legal terms, @NonNull final CreditCardListener listener) {
        super(groupId, Collections.singletonList(terms));
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(final LimitsFooterViewHolder holder, final int position) {
        final Legal item = getItems().get(position);

        holder.termsAndConditionsDescription.setText(item.getDescription());
        holder.termsAndConditionsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Resolved at tap time from the captured item; a null URL leaves the tap with no
                // effect.
                final String url = item.getUrl();
                if (url != null) {
                    mListener.onTermsAndConditionsClick(url);
                }
            }
        });
    }

    @Override
    public LimitsFooterViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        // Because the legal layout is shared, LimitsFooterViewHolder must look up the same ids
        // that LegalViewHolder uses.
        final View view = inflater.inflate(R.layout.credit_card_legal, parent, false);
        return new LimitsFooterViewHolder(view);
    }

}
