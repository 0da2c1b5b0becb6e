/*
 * Lets the user choose one warranty from a list passed in the launching intent and returns the
 * choice as the activity result. onCreate reads the list and the preselected warranty and closes
 * straight away if either is missing; otherwise the ViewHolder binds the views, feeds a
 * non-scrolling RecyclerView and wires the buttons. Each row tap only overwrites selectedWarranty
 * through the adapter's listener. The Select button then returns RESULT_OK carrying that warranty
 * and the product xid copied from the launching intent, while the terms link opens a web view
 * through a deep-link URI.
 */
package com.pellenia.pellenia.cart.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.cart.adapters.WarrantiesAdapter;
import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for showing a list of item warranties.
 */
public class WarrantiesActivity extends ChildActivity {

    private static final String LOG_TAG = WarrantiesActivity.class.getSimpleName();

    /**
     * List of {@link Warranty}.
     */
    public static final String EXTRA_WARRANTIES = "EXTRA_WARRANTIES";

    /**
     * A {@link Warranty} to highlight
     */
    public static final String EXTRA_SELECTED_WARRANTY = "EXTRA_SELECTED_WARRANTY";

    /**
     * String description of the warranty "gratis" Campaign.
     */
    public static final String EXTRA_WARRANTY_DESCRIPTION = "EXTRA_WARRANTY_DESCRIPTION";

    /**
     * Key-constant to retrieve the String value for the xid of the selected product.
     */
    public static final String EXTRA_SELECTED_PRODUCT_XID = "EXTRA_SELECTED_PRODUCT_XID";

    /**
     * The part of the disclaimer text that asSpannedWithTextToColor draws in the green color in
     * onCreate.
     */
    public static final String WARRANTY_TITLE_PREFIX = "GRATIS";

    /**
     * Starts as the intent's preselected warranty and is replaced on every adapter callback;
     * onWarrantySelected returns whatever it holds when Select is tapped.
     */
    private Warranty selectedWarranty;

    /**
     * Stays null when onCreate finishes early for missing extras, which is why scrollToTop checks
     * it.
     */
    private ViewHolder mViewHolder;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranties);
        ArrayList<Warranty> warranties = getIntent().getParcelableArrayListExtra(EXTRA_WARRANTIES);
        selectedWarranty = getIntent().getParcelableExtra(EXTRA_SELECTED_WARRANTY);

        // An empty or missing list, or no preselected warranty, takes the else branch and closes
        // the screen.
        if (CollectionUtils.isNotEmpty(warranties) && selectedWarranty != null) {
            mViewHolder = new ViewHolder(selectedWarranty, warranties);

            String disclaimer = getIntent().getStringExtra(EXTRA_WARRANTY_DESCRIPTION);
            // The disclaimer is optional; a missing or empty extra hides its view instead of
            // showing blank space.
            if (StringUtils.isNotEmpty(disclaimer)) {
                mViewHolder.safePurchaseDisclaimer.setVisibility(View.VISIBLE);
                mViewHolder.safePurchaseDisclaimer.setText(
                        StringUtils.asSpannedWithTextToColor(
                                ContextCompat.getColor(this, R.color.green120),
                                disclaimer,
                                WARRANTY_TITLE_PREFIX),
                        TextView.BufferType.SPANNABLE);
            }
            else {
                mViewHolder.safePurchaseDisclaimer.setVisibility(View.GONE);
            }

            // The fixed description comes from a string resource parsed as HTML, so its markup
            // renders as styled text.
            mViewHolder.warrantiesFixDescription
                    .setText(Html.fromHtml(getString(R.string.cart_warranties_fix_description)),
                             TextView.BufferType.SPANNABLE);

            scrollToTop();
        }
        else {
            Logger.i(LOG_TAG, this.getClass().toString() + " started without Warranties or SelectedWarranty.");
            // No setResult call is made on this path, so the caller receives Android's default
            // canceled result.
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private void scrollToTop() {
        if (mViewHolder != null) {
            final ScrollView scroll = mViewHolder.scroll;
            // Posting defers the scroll until the view's queued work runs, rather than scrolling
            // during onCreate before the views have been laid out.
            scroll.post(new Runnable() {
                @Override public void run() {
                    scroll.scrollTo(0, 0);
                }
            });
        }
    }

    private void openTermsAndConditionsActivity() {
        String url = AbstractService.DefaultUrls.getWarrantiesTermsAndConditionsUrl();
        String title = getString(R.string.terms);

        // The terms string is passed twice, for both title arguments of the deep-link URI, and
        // ACTION_VIEW lets the app route that URI to its web view screen.
        Intent i = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenAppWebViewUri(this, url, title, title));
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ActivityCompat.startActivity(this, i, null);
    }

    private WarrantiesAdapter.OnWarrantySelectedListener createWarrantySelectionListener() {
        return new WarrantiesAdapter.OnWarrantySelectedListener() {
            @Override
            public void onWarrantySelected(Warranty warranty) {
                // Only records the choice; nothing is sent back until the Select button is tapped.
                selectedWarranty = warranty;
            }
        };
    }

    private void onWarrantySelected() {
        // With no selection the tap does nothing and the activity stays open.
        if (selectedWarranty != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SELECTED_WARRANTY, selectedWarranty);
            // The xid is copied unchanged from the launching intent so the caller can match the
            // warranty to its product; it is null if the caller never sent one.
            data.putExtra(EXTRA_SELECTED_PRODUCT_XID, getIntent().getStringExtra(EXTRA_SELECTED_PRODUCT_XID));
            setResult(RESULT_OK, data);

            ActivityCompat.finishAfterTransition(WarrantiesActivity.this);
        }
    }

    @Override public String getTrackingScreenName() {
        return "ProductWarranties";
    }

    /* ========== VIEW HOLDER ========== */

    private class ViewHolder {
        private final ScrollView scroll;
        private final TextView safePurchaseDisclaimer;
        private final View termsAndConditionsActionable;
        private final RecyclerView warranties;
        private final RecyclerView.Adapter warrantiesAdapter;
        private final View select;
        private final TextView warrantiesFixDescription;

        /**
         * Calls the activity's findViewById, so setContentView must already have run, as it does
         * at the start of onCreate.
         */
        ViewHolder(Warranty selectedWarranty, List<Warranty> warrantyList) {
            scroll = (ScrollView) findViewById(R.id.scroll);

            safePurchaseDisclaimer = (TextView) findViewById(R.id.safePurchaseDisclaimer);
            termsAndConditionsActionable = findViewById(R.id.termsAndConditionsActionable);
            warranties = (RecyclerView) findViewById(R.id.warranties);

            // Receives the preselected warranty and the full list, plus the listener that writes
            // back into selectedWarranty.
            warrantiesAdapter =
                    new WarrantiesAdapter(WarrantiesActivity.this.getApplicationContext(), selectedWarranty,
                                          warrantyList, createWarrantySelectionListener());

            select = findViewById(R.id.select);
            warrantiesFixDescription = (TextView) findViewById(R.id.warrantiesFixDescription);

            setupRecyclerView();
            setupListeners();
        }

        private void setupRecyclerView() {
            //Vertical list
            warranties.setLayoutManager(new LinearLayoutManager(WarrantiesActivity.this.getApplicationContext(),
                                                                LinearLayoutManager.VERTICAL, false) {
                // Turning off vertical scrolling makes the list scroll with the outer ScrollView
                // instead of inside it.
                @Override public boolean canScrollVertically() {
                    return false;
                }
            });
            //Item separator
            warranties.addItemDecoration(new LinearItemDecorator(
                    getResources().getDimensionPixelSize(R.dimen.list_item_separator_size),
                    1));

            warranties.setAdapter(warrantiesAdapter);
        }

        /**
         * Both listeners delegate to the outer activity, which owns the navigation and the result.
         */
        private void setupListeners() {
            termsAndConditionsActionable.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    openTermsAndConditionsActivity();
                }
            });
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWarrantySelected();
                }
            });
        }
    }

}
