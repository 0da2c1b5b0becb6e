/*
 * Shows the installment options for one payment method, with a product summary header above them,
 * both read from the extras of the Intent that launched the activity. newIntent packs a
 * PaymentMethod and a Summary as parcelable extras, and onCreate inflates the layout, builds the
 * ViewHolder, then reads both back and hands each to its own display method. showInstallments
 * chooses between two ways of showing the installments: an adapter-backed RecyclerView, or, when
 * the payment method carries additional information with a non-empty URL, a WebView that
 * showPromotions fills with that page. showSummary either fills the header or hides it. The
 * ViewHolder has to be built after setContentView, because its lookups search the inflated layout.
 */
package com.pellenia.pellenia.productDetailInstallments.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.productDetailInstallments.network.models.PaymentMethod;
import com.pellenia.pellenia.productDetailInstallments.network.models.Summary;
import com.pellenia.pellenia.productDetailInstallments.views.adapters.InstallmentsAdapter;
import com.pellenia.pellenia.utils.StringUtils;

public class InstallmentsActivity extends ChildActivity {
    private static final String LOG_TAG = InstallmentsActivity.class.getSimpleName();

    private static final String EXTRA_PAYMENT_METHOD = "EXTRA_PAYMENT_METHOD";
    private static final String EXTRA_SUMMARY = "EXTRA_SUMMARY";

    /**
     * Built in onCreate right after setContentView; every display method checks it for null and
     * does nothing without it.
     */
    private ViewHolder mViewHolder;

    /**
     * Method to create an Intent to access this view.
     *
     * @param context       The presenter context.
     * @param paymentMethod The payment method.
     * @param summary       The product summary.
     * @return The Intent pointing to InstallmentsActivity.
     */
    public static Intent newIntent(final Context context, final PaymentMethod paymentMethod,
                                   final Summary summary) {
        final Intent intent = new Intent(context, InstallmentsActivity.class);
        // Both values are stored under the same keys that onCreate reads back with getParcelable,
        // so the keys on each side have to stay in step.
        intent.putExtra(EXTRA_PAYMENT_METHOD, paymentMethod);
        intent.putExtra(EXTRA_SUMMARY, summary);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Do the default code first
        super.onCreate(savedInstanceState);

        // Set view
        setContentView(R.layout.activity_installments);

        // Setup the view holder
        mViewHolder = new ViewHolder();

        // Setup the view content
        final PaymentMethod paymentMethod;
        final Summary summary;

        final Bundle extras = getIntent().getExtras();
        // With no extras at all, neither display method runs, so the title, list and header keep
        // whatever the layout gives them.
        if (extras != null) {
            paymentMethod = extras.getParcelable(EXTRA_PAYMENT_METHOD);
            summary = extras.getParcelable(EXTRA_SUMMARY);
            // Each display method checks its own argument for null, so a missing extra only skips
            // its own part of the screen.
            showInstallments(paymentMethod);
            showSummary(summary);
        }
    }

    private void showInstallments(final PaymentMethod paymentMethod) {
        if (mViewHolder != null && paymentMethod != null) {
            // Set the title
            setTitle(paymentMethod.getCardName());

            // The list is used when there is no additional information or its URL is empty; for
            // example a URL of "" still shows the list, and only a non-empty URL leads to the web
            // page.
            if (paymentMethod.getAdditionalPaymentInformation() == null
                    || !StringUtils.isNotEmpty(paymentMethod.getAdditionalPaymentInformation().getUrl())) {

                // Set installments adapter
                final RecyclerView.Adapter<?> adapter = new InstallmentsAdapter(paymentMethod);
                // The layout manager is set before the adapter, because a RecyclerView lays out no
                // items without one.
                mViewHolder.listInstallments.setLayoutManager(new LinearLayoutManager(this));
                mViewHolder.listInstallments.setAdapter(adapter);
            } else {
                showPromotions(paymentMethod.getAdditionalPaymentInformation().getUrl());
            }
        }
    }

    private void showPromotions(final String url) {
        if (mViewHolder != null) {
            // Force webView visibility
            mViewHolder.listInstallments.setVisibility(View.GONE);
            mViewHolder.webView.setVisibility(View.VISIBLE);

            // Sets up the webView and add the url
            final WebSettings settings = mViewHolder.webView.getSettings();
            mViewHolder.webView.setHorizontalScrollBarEnabled(false);
            // JavaScript is enabled before loadUrl, so that the page's scripts already run on its
            // first load.
            settings.setJavaScriptEnabled(true);
            mViewHolder.webView.loadUrl(url);
        }
    }

    private void showSummary(final Summary summary) {
        if (mViewHolder != null) {
            // A null summary hides the whole header container rather than leaving it empty.
            if (summary != null) {
                // Set summary visible
                mViewHolder.summaryContainer.setVisibility(View.VISIBLE);

                // Set summary
                mViewHolder.headerDescription.setText(summary.getDescription());
                mViewHolder.headerPrice.setText(summary.getBasePrice());

                // An image is requested only for a non-empty image string; otherwise headerImage
                // keeps the content the layout gives it.
                if (StringUtils.isNotEmpty(summary.getProductImage())) {
                    // getDimension returns the resource in pixels as a float, and the cast
                    // truncates it to whole pixels.
                    final int widthSummary
                            = (int) getResources()
                            .getDimension(R.dimen.product_detail_installments_summary);
                    final int widthMax = 1000;
                    final ImageRequest imageRequest
                            = new ImageRequest(this, summary.getProductImage(), mViewHolder.headerImage);
                    // widthInPixels returns the request, so execute can be chained; the loaded
                    // image goes into headerImage.
                    imageRequest.widthInPixels(widthSummary, widthMax).execute();
                }
            } else {
                mViewHolder.summaryContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "ProductDetailPaymentMethodsInstallments";
    }

    /**
     * An inner, non-static class, so its constructor can call the activity's findViewById; built
     * before setContentView, every lookup would return null.
     */
    private class ViewHolder {
        private final View summaryContainer;
        private final ImageView headerImage;
        private final TextView headerDescription;
        private final TextView headerPrice;
        private final RecyclerView listInstallments;
        private final WebView webView;

        ViewHolder() {
            // Kept as a plain View, because only its visibility is ever changed.
            summaryContainer = findViewById(R.id.summaryContainer);
            headerImage = (ImageView) findViewById(R.id.ivProductImage);
            headerDescription = (TextView) findViewById(R.id.tvDescription);
            headerPrice = (TextView) findViewById(R.id.tvPrice);
            listInstallments = (RecyclerView) findViewById(R.id.rvInstallments);
            webView = (WebView) findViewById(R.id.webView);
        }
    }
}
