/*
 * Builds the purchases screen's row groups in the constructor. An optional summary header built
 * from the status and purchase totals comes first. Then come either purchase sections or an
 * empty-state section, and finally an optional legal footer. Each section is split per card: every
 * card gets a header card row, all of its purchase rows without truncation, and a totals row when
 * it has totals. The listener reaches the purchase rows and the legal footer.
 */
package com.pellenia.pellenia.creditcard.views.adapters;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.CreditCardPurchaseItemsContainer;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.network.models.PurchaseItemsContainer;
import com.pellenia.pellenia.creditcard.network.models.PurchasesContainer;
import com.pellenia.pellenia.creditcard.network.models.Status;
import com.pellenia.pellenia.creditcard.views.adapters.groups.CardTotalGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.EmptyPurchasesGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.LegalGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PurchaseHeaderCardGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PurchaseHeaderGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PurchasesGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.SummaryHeaderGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class CreditCardPurchasesAdapter extends GroupsRecyclerViewAdapter {

    private static final int SUMMARY_HEADER_VIEW_TYPE = 0;
    private static final int PURCHASE_HEADER_VIEW_TYPE = 1;
    private static final int PURCHASE_VIEW_TYPE = 2;
    private static final int CARD_TOTAL_VIEW_TYPE = 3;
    private static final int FOOTER_VIEW_TYPE = 4;
    private static final int EMPTY_PURCHASES_VIEW_TYPE = 5;
    private static final int PURCHASE_HEADER_CARD_VIEW_TYPE = 6;

    public CreditCardPurchasesAdapter(Context context, CreditCardPurchaseListener mListener, Status status, PurchasesContainer purchases, Legal legal) {

        if (status != null) {
            // The summary header depends only on status being present; when purchases is null its
            // totals argument is null.
            addGroup(new SummaryHeaderGroup(SUMMARY_HEADER_VIEW_TYPE, purchases != null ? purchases.getTotals() : null, status.getMinimumPayment(), status.getDueDate(), status.getNextDeadlineDate(), status.getNextDueDate()));
        }

        // Unlike the account adapter, getItems() is not null-checked here, so a non-null container
        // must carry a non-null item list.
        if (purchases == null || purchases.getItems().isEmpty()) {
            addEmptyPurchaseGroups(context);
        } else {
            addPurchaseGroups(mListener, purchases);
        }

        if (legal != null && StringUtils.isNotEmpty(legal.getDescription())) {
            addGroup(new LegalGroup(FOOTER_VIEW_TYPE, legal, mListener));
        }
    }

    private void addPurchaseGroups(CreditCardPurchaseListener mListener, PurchasesContainer purchases) {

        for (PurchaseItemsContainer purchaseItemsContainer : purchases.getItems()) {
            List<CreditCardPurchaseItemsContainer> items = purchaseItemsContainer.getItems();

            if (CollectionUtils.isNotEmpty(items)) {

                String title = purchaseItemsContainer.getTitle();

                // Sections without a title get no header row, but their cards are still added.
                if (StringUtils.isNotEmpty(title)) {
                    addGroup(new PurchaseHeaderGroup(PURCHASE_HEADER_VIEW_TYPE, title));
                }

                for (CreditCardPurchaseItemsContainer creditCardPurchaseItemsContainer : items) {

                    // Repeated for every card, so a section with three cards adds three header
                    // card rows and three purchase groups.
                    addGroup(new PurchaseHeaderCardGroup(PURCHASE_HEADER_CARD_VIEW_TYPE));

                    addGroup(new PurchasesGroup(PURCHASE_VIEW_TYPE, creditCardPurchaseItemsContainer.getItems(), mListener));

                    if (CollectionUtils.isNotEmpty(creditCardPurchaseItemsContainer.getTotals())) {
                        // List.indexOf returns the first element that is equal, so with three
                        // cards the one at index 2 matches size() - 1 and is marked last. If an
                        // equal card appears earlier in the list, indexOf returns that earlier
                        // index and the flag is false.
                        boolean isLastCard = items.indexOf(creditCardPurchaseItemsContainer) == items.size() - 1;
                        addGroup(new CardTotalGroup(CARD_TOTAL_VIEW_TYPE, creditCardPurchaseItemsContainer, isLastCard));
                    }
                }
            }
        }
    }

    /**
     * Empty state for the purchases screen, using the general description text rather than the
     * current-month one.
     */
    private void addEmptyPurchaseGroups(Context context) {
        String title = context.getString(R.string.credit_card_empty_title);
        addGroup(new PurchaseHeaderGroup(PURCHASE_HEADER_VIEW_TYPE, title));
        addGroup(new EmptyPurchasesGroup(EMPTY_PURCHASES_VIEW_TYPE, context.getString(R.string.credit_card_empty_description)));
    }

}
