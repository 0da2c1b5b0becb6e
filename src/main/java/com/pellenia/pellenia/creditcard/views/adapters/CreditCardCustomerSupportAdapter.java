/*
 * Builds the customer support screen's row groups in the constructor. A phones section and then a
 * managers section are each added only when their container exists and has items. Each section is
 * a header showing the container's title followed by its item rows. A footer with the support info
 * and legal data is always added last, even when both sections are skipped. Both section headers
 * share HEADER_VIEW_TYPE because they render the same kind of row.
 */
package com.pellenia.pellenia.creditcard.views.adapters;

import com.pellenia.pellenia.creditcard.network.models.CustomerSupport;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.network.models.ManagerItemsContainer;
import com.pellenia.pellenia.creditcard.network.models.PhoneItemsContainer;
import com.pellenia.pellenia.creditcard.views.adapters.groups.CreditCardCustomerSupportListener;
import com.pellenia.pellenia.creditcard.views.adapters.groups.CustomerSupporFooterGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.CustomerSupportHeaderGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.ManagersGroup;
import com.pellenia.pellenia.creditcard.views.adapters.groups.PhonesGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

public class CreditCardCustomerSupportAdapter extends GroupsRecyclerViewAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int PHONE_ITEM_VIEW_TYPE = 1;
    private static final int MANAGER_ITEM_VIEW_TYPE = 2;
    private static final int FOOTER_VIEW_TYPE = 3;

    /**
     * customerSupport must not be null, since it is dereferenced immediately. legal is passed to
     * the footer without any check.
     */
    public CreditCardCustomerSupportAdapter(CreditCardCustomerSupportListener mListener, CustomerSupport customerSupport, Legal legal) {

        PhoneItemsContainer phones = customerSupport.getPhones();

        if (phones != null && CollectionUtils.isNotEmpty(phones.getItems())) {
            addGroup(new CustomerSupportHeaderGroup(HEADER_VIEW_TYPE, phones.getTitle()));
            addGroup(new PhonesGroup(PHONE_ITEM_VIEW_TYPE, phones.getItems(), mListener));
        }

        ManagerItemsContainer managers = customerSupport.getManagers();

        if (managers != null && CollectionUtils.isNotEmpty(managers.getItems())) {
            addGroup(new CustomerSupportHeaderGroup(HEADER_VIEW_TYPE, managers.getTitle()));
            addGroup(new ManagersGroup(MANAGER_ITEM_VIEW_TYPE, managers.getItems(), mListener));
        }

        // Added unconditionally, so the footer still shows when there are no phones and no
        // managers.
        addGroup(new CustomerSupporFooterGroup(FOOTER_VIEW_TYPE, customerSupport.getInfo(), legal, mListener));
    }

}
