/*
 * Binds one footer item for the account-status list: an optional terms-and-conditions block plus
 * four optional buttons whose visibility is fixed when the group is built. The constructor wraps
 * the possibly-null Legal in a one-element list. onBindViewHolder reads that item back, switches
 * each container between VISIBLE and GONE, and wires each visible container to the matching method
 * of the shared CreditCardAccountListener.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardAccountListener;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class AccountStatusFooterGroup extends GroupsRecyclerViewAdapter.Group<Legal, AccountStatusFooterViewHolder> {

    /**
     * Receives every click from this footer; the same instance serves the terms link and all four
     * buttons.
     */
    @NonNull private final CreditCardAccountListener listener;
    /**
     * Visibility flags for the four buttons, set once in the constructor and applied again on
     * every bind.
     */
    private boolean showLimitsButton;
    private boolean showSummaryButton;
    private boolean showCustomerSupportButton;
    private boolean showPlacesOfPaymentButton;

    public AccountStatusFooterGroup(final int groupId, @Nullable final Legal terms, final boolean showLimitsButton,
                                    final boolean showSummaryButton, final boolean showCustomerSupportButton,
                                    final boolean showPlacesOfPaymentButton, @NonNull final CreditCardAccountListener
                                            listener) {
        // Collections.singletonList accepts a null element, so a missing Legal still yields one
        // item, and the buttons are bound even without terms.
        super(groupId, Collections.singletonList(terms));
        this.showLimitsButton = showLimitsButton;
        this.showSummaryButton = showSummaryButton;
        this.showCustomerSupportButton = showCustomerSupportButton;
        this.showPlacesOfPaymentButton = showPlacesOfPaymentButton;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final AccountStatusFooterViewHolder holder, final int position) {
        final Legal item = getItems().get(position);
        if (item != null && StringUtils.isNotEmpty(item.getDescription())) {
            holder.termsAndConditionsContainer.setVisibility(View.VISIBLE);
            holder.termsAndConditionsDescription.setText(item.getDescription());
            holder.termsAndConditionsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The URL is read at tap time from the captured item; a null URL makes the tap
                    // do nothing.
                    final String url = item.getUrl();
                    if (url != null) {
                        listener.onTermsAndConditionsClick(url);
                    }
                }
            });
        } else {
            // Holders are recycled, so GONE must be set here too, or a view last bound with terms
            // would keep showing them.
            holder.termsAndConditionsContainer.setVisibility(View.GONE);
        }

        setupContainer(holder.limitsContainer, showLimitsButton, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onLimitsClick();
            }
        });

        setupContainer(holder.summaryContainer, showSummaryButton, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onSummaryClick();
            }
        });

        setupContainer(holder.customerSupportContainer, showCustomerSupportButton, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onCustomerSupportClick();
            }
        });

        setupContainer(holder.summaryPlacesOfPaymentContainer, showPlacesOfPaymentButton, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onPlacesOfPaymentClick();
            }
        });
    }

    /**
     * Either shows the container and attaches the handler, or hides it; inside this method,
     * listener means the parameter, not the field. A hidden container keeps any earlier handler,
     * but a GONE view takes no space and gets no taps.
     */
    private void setupContainer(final View container, final boolean shouldShow, final View.OnClickListener listener) {
        if (shouldShow) {
            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(listener);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public AccountStatusFooterViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.credit_card_account_status_footer, parent, false);
        return new AccountStatusFooterViewHolder(view);
    }

}
