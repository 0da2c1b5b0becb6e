/*
 * Shows a product's warranties, lets the user pick one and returns the pick to the caller as the
 * activity result. newIntent packs the warranties, the current choice and an optional description,
 * and onCreate reads them back and closes at once if the list or the choice is missing. Otherwise
 * the ViewHolder builds the list, and the adapter's listener overwrites mSelectedWarranty on each
 * tap. The select button then calls onWarrantySelected, which records tracking and repository
 * flags, sets RESULT_OK with the chosen warranty and finishes. Injection must precede the
 * ViewHolder because the ViewHolder reads the repository.
 */
package com.pellenia.pellenia.products.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.cart.adapters.WarrantiesAdapter;
import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WarrantySuggestionActivity extends ChildActivity {
    public static final String WARRANTY_SUGGESTION_TRACKING_CATEGORY = "WarrantySuggestion";

    /**
     * The same key carries the caller's current choice in and the final choice back out in the
     * result intent.
     */
    public static final String EXTRA_SELECTED_WARRANTY = "EXTRA_SELECTED_WARRANTY";
    private static final String EXTRA_WARRANTIES = "EXTRA_WARRANTIES";
    private static final String EXTRA_WARRANTY_DESCRIPTION = "EXTRA_WARRANTY_DESCRIPTION";
    /**
     * Starts as the warranty passed in the intent and is replaced on every adapter selection; it
     * is read only when the select button is pressed.
     */
    private Warranty mSelectedWarranty;

    private static final String LOG_TAG = WarrantySuggestionActivity.class.getSimpleName();

    @Inject
    WarrantySuggestionRepository mRepository;

    private ViewHolder mViewHolder;
    public static final String WARRANTY_TITLE_PREFIX = "GRATIS";

    /**
     * The list is copied into a new ArrayList because putParcelableArrayListExtra accepts only an
     * ArrayList. A null list throws NullPointerException here.
     */
    public static Intent newIntent(Context context, List<Warranty> warranties, Warranty selectedWarranty, String productWarrantyDescription) {
        Intent intent = new Intent(context, WarrantySuggestionActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_WARRANTIES, new ArrayList<>(warranties));
        intent.putExtra(EXTRA_SELECTED_WARRANTY, selectedWarranty);
        intent.putExtra(EXTRA_WARRANTY_DESCRIPTION, productWarrantyDescription);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_warranty_info);

        // The ViewHolder constructor calls mRepository, so injection has to run before it is
        // built.
        getApplicationComponent().inject(this);

        ArrayList<Warranty> warranties = getIntent().getParcelableArrayListExtra(EXTRA_WARRANTIES);
        mSelectedWarranty = getIntent().getParcelableExtra(EXTRA_SELECTED_WARRANTY);

        // Both the list and the choice are required. Without them mViewHolder stays null and the
        // activity finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        if (CollectionUtils.isNotEmpty(warranties) && mSelectedWarranty != null) {
            mViewHolder = new ViewHolder(mSelectedWarranty, warranties);

            String productWarrantyDescription = getIntent().getStringExtra(EXTRA_WARRANTY_DESCRIPTION);
            // An empty or null description hides the disclaimer. Otherwise it is styled with the
            // green120 color and WARRANTY_TITLE_PREFIX.
            if (StringUtils.isNotEmpty(productWarrantyDescription)) {
                mViewHolder.safePurchaseDisclaimer.setVisibility(View.VISIBLE);
                mViewHolder.safePurchaseDisclaimer.setText(
                        StringUtils.asSpannedWithTextToColor(ContextCompat.getColor(this, R.color.green120), productWarrantyDescription, WARRANTY_TITLE_PREFIX),
                        TextView.BufferType.SPANNABLE);
            } else {
                mViewHolder.safePurchaseDisclaimer.setVisibility(View.GONE);
            }
        } else {
            Logger.i(LOG_TAG, getClass().toString() + " started without Warranties or SelectedWarranty.");
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        super.onDestroy();
    }

    private static final String SELECT_TRACKING_ACTION = "ProductWarranty";
    /**
     * The listener only stores the choice; nothing is returned until the select button is pressed.
     */
    private WarrantiesAdapter.OnWarrantySelectedListener createWarrantySelectionListener() {
        return new WarrantiesAdapter.OnWarrantySelectedListener() {
            @Override
            public void onWarrantySelected(Warranty warranty) {
                mSelectedWarranty = warranty;
            }
        };
    }

    private static final String DISMISS_WARRANTY_SUGGESTION_TRACKING_ACTION = "DoNotShowAgainChecked";
    private void onWarrantySelected() {
        if (mSelectedWarranty != null) {
            // For a factory warranty the repository is told showHideWarrantySuggestionCheckbox,
            // and the same repository's shouldShowHideWarrantySuggestionCheckbox decides the
            // checkbox visibility when the ViewHolder is built.
            if (mSelectedWarranty.isFactory()) {
                mRepository.showHideWarrantySuggestionCheckbox();
            }

            // The event label is the chosen warranty's coverage period description.
            trackEvent(new TrackingEvent(WARRANTY_SUGGESTION_TRACKING_CATEGORY, SELECT_TRACKING_ACTION, mSelectedWarranty.getCoveragePeriodDescription()));
            // The do-not-show-again choice is recorded before setResult and finishing, while the
            // checkbox is still readable.
            hideWarrantySuggestionIfNeeded();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECTED_WARRANTY, mSelectedWarranty);
            setResult(RESULT_OK, intent);
            ActivityCompat.finishAfterTransition(this);
        }
    }


    private void hideWarrantySuggestionIfNeeded() {
        // The mViewHolder null check covers the path where onCreate finished early and no views
        // were bound.
        if (mViewHolder != null && mViewHolder.hideWarrantySuggestionCheckbox.isChecked()) {
            trackEvent(new TrackingEvent(WARRANTY_SUGGESTION_TRACKING_CATEGORY, DISMISS_WARRANTY_SUGGESTION_TRACKING_ACTION));
            mRepository.hideWarrantySuggestion();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return WARRANTY_SUGGESTION_TRACKING_CATEGORY;
    }

    /**
     * Binds the layout's views and wires the adapter and the select button. It is created only
     * after onCreate has validated the intent extras.
     */
    private class ViewHolder {
        private final RecyclerView warranties;
        private final RecyclerView.Adapter warrantiesAdapter;
        private ScrollView scroll;
        private TextView title;
        private final View select;
        private final CheckBox hideWarrantySuggestionCheckbox;
        private final TextView safePurchaseDisclaimer;

        ViewHolder(Warranty selectedWarranty, List<Warranty> warranties) {
            this.warranties = (RecyclerView) findViewById(R.id.warranties);
            this.scroll = (ScrollView) findViewById(R.id.scroll);
            this.title = (TextView) findViewById(R.id.title);
            warrantiesAdapter = new WarrantiesAdapter(getApplicationContext(), selectedWarranty, warranties, createWarrantySelectionListener());
            this.select = findViewById(R.id.select);
            hideWarrantySuggestionCheckbox = (CheckBox) findViewById(R.id.checkbox);
            // The repository decides whether the do-not-show-again checkbox appears; when it is
            // GONE it is normally left unchecked, so hideWarrantySuggestionIfNeeded does nothing.
            if (mRepository.shouldShowHideWarrantySuggestionCheckbox()) {
                hideWarrantySuggestionCheckbox.setVisibility(View.VISIBLE);
            } else {
                hideWarrantySuggestionCheckbox.setVisibility(View.GONE);
            }
            safePurchaseDisclaimer = (TextView) findViewById(R.id.safePurchaseDisclaimer);
            setupRecyclerView();
            setupListeners();
        }

        private void setupRecyclerView() {
            warranties.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
                // Returning false stops the list from scrolling vertically on its own;
                // ViewUtils.scrollTo below is applied to the separate ScrollView instead.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            warranties.addItemDecoration(new LinearItemDecorator(getResources().getDimensionPixelSize(R.dimen.list_item_separator_size), LinearLayoutManager.VERTICAL));
            warranties.setAdapter(warrantiesAdapter);
            ViewUtils.scrollTo(scroll, title);
        }

        private void setupListeners() {
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This click is the only path that sets a result and closes with a chosen
                    // warranty.
                    onWarrantySelected();
                }
            });
        }
    }
}
