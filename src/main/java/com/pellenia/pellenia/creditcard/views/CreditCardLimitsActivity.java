/*
 * Credit limits screen. newIntent packs a list of CreditLimit objects and a Legal object into the
 * intent, and onCreate reads them back into a CreditCardLimitsAdapter on a vertical RecyclerView.
 * If the limits extra is missing, the error is logged and the screen closes instead of rendering.
 */
package com.pellenia.pellenia.creditcard.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.CreditLimit;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardLimitsAdapter;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardListener;
import com.pellenia.pellenia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CreditCardLimitsActivity extends CreditCardAbstractActivity implements CreditCardListener {

    private static final String LOG_TAG = CreditCardLimitsActivity.class.getSimpleName();

    private static final String EXTRA_LIMITS = "EXTRA_LIMITS";
    private static final String EXTRA_LEGAL = "EXTRA_LEGAL";

    public static Intent newIntent(final Context context, final List<CreditLimit> creditLimit, final Legal legal) {
        Intent intent = new Intent(context, CreditCardLimitsActivity.class);
        // The list is copied because putParcelableArrayListExtra accepts only an ArrayList. A null
        // list would throw in the copy constructor.
        intent.putParcelableArrayListExtra(EXTRA_LIMITS, new ArrayList<>(creditLimit));
        intent.putExtra(EXTRA_LEGAL, legal);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);

        ArrayList<CreditLimit> creditLimits = getIntent().getParcelableArrayListExtra(EXTRA_LIMITS);

        // Only a missing extra counts as failure. An empty list is not null, so it still gets an
        // adapter, and a missing legal extra is passed through as null.
        if (creditLimits != null) {
            final Legal legal = getIntent().getParcelableExtra(EXTRA_LEGAL);
            final RecyclerView legalView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
            final CreditCardLimitsAdapter adapter = new CreditCardLimitsAdapter(this, creditLimits, legal);
            legalView.setLayoutManager(new LinearLayoutManager(this));
            legalView.setAdapter(adapter);
        } else {
            // The error is reported through Logger.exception before the activity finishes, so the
            // missing data is still recorded.
            Logger.exception(LOG_TAG, new RuntimeException("Missing EXTRA_LIMITS"));
            finish();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "CreditCardLimitsAndCredits";
    }

}
