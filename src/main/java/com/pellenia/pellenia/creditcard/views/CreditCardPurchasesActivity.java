/*
 * Shows a list of credit card purchases handed over in the starting intent. newIntent packs a
 * PurchasesContainer and a Legal object as extras. onCreate unpacks them and feeds them to a
 * CreditCardPurchasesAdapter on the layout's RecyclerView, passing null where the adapter takes a
 * status. Without the purchases extra the screen logs an exception and finishes.
 */
package com.pellenia.pellenia.creditcard.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.network.models.PurchasesContainer;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardPurchasesAdapter;
import com.pellenia.pellenia.utils.Logger;

public class CreditCardPurchasesActivity extends CreditCardAbstractPurchaseActivity {

    private static final String LOG_TAG = CreditCardPurchasesActivity.class.getSimpleName();

    // Bundle extras
    private static final String EXTRA_PURCHASES = "EXTRA_PURCHASES";
    private static final String EXTRA_LEGAL = "EXTRA_LEGAL";

    public static Intent newIntent(Context context, PurchasesContainer purchasesContainer, Legal legal) {
        Intent intent = new Intent(context, CreditCardPurchasesActivity.class);
        intent.putExtra(EXTRA_PURCHASES, purchasesContainer);
        intent.putExtra(EXTRA_LEGAL, legal);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        PurchasesContainer purchasesContainer = getIntent().getParcelableExtra(EXTRA_PURCHASES);
        if (purchasesContainer != null) {
            // Legal is read only once purchases are present and may itself be null; it is passed
            // to the adapter unchecked.
            Legal legal = getIntent().getParcelableExtra(EXTRA_LEGAL);
            RecyclerView rvCreditCard = (RecyclerView) findViewById(R.id.childContentInnerLayout);
            CreditCardPurchasesAdapter adapter = new CreditCardPurchasesAdapter(this, this, null, purchasesContainer, legal);
            rvCreditCard.setLayoutManager(new LinearLayoutManager(this));
            rvCreditCard.setAdapter(adapter);
        } else {
            // A missing purchases extra is reported as an exception and the screen closes instead
            // of showing an empty list.
            Logger.exception(LOG_TAG, new RuntimeException("Missing EXTRA_PURCHASES"));
            finish();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "CreditCardLastPurchases";
    }
}
