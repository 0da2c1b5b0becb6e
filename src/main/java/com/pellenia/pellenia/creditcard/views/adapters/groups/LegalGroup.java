/*
 * Shows one terms-and-conditions row from a non-null Legal. The description goes into the text
 * view, and a tap on the container passes the Legal's URL to the CreditCardListener. Unlike the
 * account-status footer, this row is never hidden when the description is empty.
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

public class LegalGroup extends GroupsRecyclerViewAdapter.Group<Legal, LegalViewHolder> {

    private final CreditCardListener mListener;

    public LegalGroup(final int groupId, @NonNull final Legal terms, @NonNull final CreditCardListener listener) {
        super(groupId, Collections.singletonList(terms));
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(final LegalViewHolder holder, final int position) {
        final Legal item = getItems().get(position);

        holder.termsAndConditionsDescription.setText(item.getDescription());
        holder.termsAndConditionsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The URL is fetched on tap, not at bind time; if it is null, the tap is ignored
                // and the listener is not called.
                final String url = item.getUrl();
                if (url != null) {
                    mListener.onTermsAndConditionsClick(url);
                }
            }
        });
    }

    @Override
    public LegalViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.credit_card_legal, parent, false);
        return new LegalViewHolder(view);
    }

}
