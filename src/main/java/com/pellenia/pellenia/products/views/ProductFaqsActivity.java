/*
 * Shows a product's FAQs in a vertical list, reading them from the launching intent and closing at
 * once when none are supplied.
 */
package com.pellenia.pellenia.products.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.products.network.models.Faq;
import com.pellenia.pellenia.products.views.adapters.FaqsRecyclerViewAdapter;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProductFaqsActivity extends ChildActivity {
    private static final String LOG_TAG = ProductFaqsActivity.class.getSimpleName();

    /**
     * Key under which callers put a parcelable ArrayList of Faq objects for onCreate to read.
     */
    public static final String EXTRA_FAQS = "EXTRA_FAQS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_faqs);

        Intent intent = getIntent();
        ArrayList<Faq> faqs = intent.getParcelableArrayListExtra(EXTRA_FAQS);

        // A missing extra and an empty list are treated alike: the problem is logged as an
        // exception rather than thrown, and finish ends the screen without showing anything.
        if (CollectionUtils.isNotEmpty(faqs)) {
            showFaqs(faqs);
        } else {
            Logger.exception(LOG_TAG, new RuntimeException("Faqs are null or empty."));
            finish();
        }
    }

    private void showFaqs(@NonNull List<Faq> faqs) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
        // If the layout has no view with this id, the list is silently left without an adapter.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView.Adapter adapter = new FaqsRecyclerViewAdapter(this, faqs);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "Faqs";
    }

}
