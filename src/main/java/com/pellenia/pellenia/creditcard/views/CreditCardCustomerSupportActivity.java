/*
 * Customer support screen. It is opened through newIntent with CustomerSupport and Legal parcels
 * and lists them in a RecyclerView through CreditCardCustomerSupportAdapter. As the adapter's
 * listener, it opens the phone dialer for a tapped number. If the support data is missing, the
 * error is logged and the screen closes at once.
 */
package com.pellenia.pellenia.creditcard.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.CustomerSupport;
import com.pellenia.pellenia.creditcard.network.models.Legal;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardCustomerSupportAdapter;
import com.pellenia.pellenia.creditcard.views.adapters.groups.CreditCardCustomerSupportListener;
import com.pellenia.pellenia.utils.ActivityUtils;
import com.pellenia.pellenia.utils.Logger;

public class CreditCardCustomerSupportActivity extends CreditCardAbstractActivity implements CreditCardCustomerSupportListener {

    private static final String LOG_TAG = CreditCardCustomerSupportActivity.class.getSimpleName();

    private static final String EXTRA_CUSTOMER_SUPPORT = "EXTRA_CUSTOMER_SUPPORT";
    private static final String EXTRA_LEGAL = "EXTRA_LEGAL";

    /**
     * Both objects travel as Parcelable extras; legal may be null and is passed to the adapter
     * unchanged.
     */
    public static Intent newIntent(final Context context, final CustomerSupport customerSupport, final Legal legal) {
        Intent intent = new Intent(context, CreditCardCustomerSupportActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_SUPPORT, customerSupport);
        intent.putExtra(EXTRA_LEGAL, legal);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);

        final CustomerSupport customerSupport = getIntent().getParcelableExtra(EXTRA_CUSTOMER_SUPPORT);

        // Only the support extra is required. Without it there is nothing to list, so the failure
        // is reported through Logger.exception and the activity finishes rather than showing an
        // empty screen.
        if (customerSupport != null) {
            final Legal legal = getIntent().getParcelableExtra(EXTRA_LEGAL);
            final RecyclerView legalView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
            final CreditCardCustomerSupportAdapter adapter = new CreditCardCustomerSupportAdapter(this, customerSupport, legal);
            legalView.setLayoutManager(new LinearLayoutManager(this));
            legalView.setAdapter(adapter);
        } else {
            Logger.exception(LOG_TAG, new RuntimeException("Missing EXTRA_CUSTOMER_SUPPORT"));
            finish();
        }
    }

    @Override
    public void dialPhone(final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Uri.fromParts builds a tel URI and encodes the number.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        // Starting an intent that no installed app can handle throws ActivityNotFoundException, so
        // the call runs only when ActivityUtils.isActivityAvailable returns true; otherwise the
        // tap does nothing.
        if (ActivityUtils.isActivityAvailable(CreditCardCustomerSupportActivity.this, intent)) {
            startActivity(intent);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "CreditCardCustomerSupport";
    }

}
