/*
 * Builds the row groups for a credit card account screen by calling addGroup from the constructor
 * in a fixed sequence. The sequence is an optional status header, then either one section per
 * purchase container or an empty-purchases section, then a footer that is always added. Each
 * purchase section longer than a resource-configured maximum is cut to that length and followed by
 * a see-all row. The listener is handed to the purchase, see-all and footer groups so their rows
 * can report taps.
 */
package com.pellenia.pellenia.creditcard.views.adapters;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Account;
import com.pellenia.pellenia.creditcard.network.models.PurchaseItem;
import com.pellenia.pellenia.creditcard.network.models.PurchaseItemsContainer;
import com.pellenia.pellenia.creditcard.network.models.PurchasesContainer;
import com.pellenia.pellenia.creditcard.views.adapters.groups.AccountStatusFooterGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.AccountStatusHeaderGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.EmptyPurchasesGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PurchaseHeaderCardGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PurchaseHeaderGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PurchaseSeeAllGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PurchasesGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class CreditCardAccountAdapter extends GroupsRecyclerViewAdapter {

    /**
     * Each group kind gets its own integer view type; the values 0 to 6 must stay distinct within
     * this adapter.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int PURCHASE_HEADER_VIEW_TYPE = 1;
    private static final int PURCHASE_VIEW_TYPE = 2;
    private static final int EMPTY_PURCHASES_VIEW_TYPE = 3;
    private static final int PURCHASE_SEE_ALL_VIEW_TYPE = 4;
    private static final int FOOTER_VIEW_TYPE = 5;
    private static final int PURCHASE_HEADER_CARD_VIEW_TYPE = 6;

    /**
     * Maximum number of purchase rows shown per section before a see-all row replaces the rest.
     */
    private final int mMaxPurchaseItemsCount;

    public CreditCardAccountAdapter(Context context, CreditCardAccountListener mListener, Account account) {
        // Read before any group is built because addPurchaseGroups compares each section's size
        // against it.
        mMaxPurchaseItemsCount = context.getResources().getInteger(R.integer.credit_card_account_max_purchase_items_count);

        if (account.getStatus() != null) {
            addGroup(new AccountStatusHeaderGroup(HEADER_VIEW_TYPE, account.getStatus()));
        }

        PurchasesContainer purchases = account.getPurchases();

        // The empty state is chosen when there is no purchases container, or when its item list is
        // null or empty.
        if (purchases == null || CollectionUtils.isNullOrEmpty(purchases.getItems())) {
            addEmptyPurchaseGroups(context);
        } else {
            addPurchaseGroups(mListener, purchases.getItems());
        }

        // The footer gets the legal data plus flags for whether any credit limits exist and
        // whether customer support data exists.
        addGroup(new AccountStatusFooterGroup(FOOTER_VIEW_TYPE, account.getLegal(), CollectionUtils.isNotEmpty(account.getCreditLimits()), true, account.getCustomerSupport() != null, true, mListener));
    }

    private void addPurchaseGroups(CreditCardAccountListener mListener, List<PurchaseItemsContainer> purchasesItemsContainers) {
        for (PurchaseItemsContainer container : purchasesItemsContainers) {
            // Containers without items are skipped entirely, so no header or card row is added for
            // them.
            if (CollectionUtils.isNotEmpty(container.getItems())) {
                String title = container.getTitle();

                addGroup(new PurchaseHeaderGroup(PURCHASE_HEADER_VIEW_TYPE, title));

                addGroup(new PurchaseHeaderCardGroup(PURCHASE_HEADER_CARD_VIEW_TYPE));

                List<PurchaseItem> allPurchaseItems = container.getAllPurchaseItems();

                // Long lists are truncated and followed by a "see all" entry
                if (allPurchaseItems.size() > mMaxPurchaseItemsCount) {
                    // Example with a maximum of 5: eight items give subList(0, 5), which holds
                    // items 0 to 4, followed by a see-all row. Exactly five items take the else
                    // branch and show all five with no see-all row.
                    addGroup(new PurchasesGroup(PURCHASE_VIEW_TYPE, allPurchaseItems.subList(0, mMaxPurchaseItemsCount), mListener));
                    addGroup(new PurchaseSeeAllGroup(PURCHASE_SEE_ALL_VIEW_TYPE, mListener));
                } else {
                    addGroup(new PurchasesGroup(PURCHASE_VIEW_TYPE, allPurchaseItems, mListener));
                }
            }
        }
    }

    /**
     * Empty state for the account screen, using the current-month description text.
     */
    private void addEmptyPurchaseGroups(Context context) {
        String title = context.getString(R.string.credit_card_empty_title);
        addGroup(new PurchaseHeaderGroup(PURCHASE_HEADER_VIEW_TYPE, title));
        addGroup(new EmptyPurchasesGroup(EMPTY_PURCHASES_VIEW_TYPE, context.getString(R.string.credit_card_empty_description_current_month)));
    }

}
