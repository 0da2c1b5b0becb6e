/*
 * Shows the detail of one insurance quote: a header with price, name, insured sum and company
 * logo, a list of coverage attributes, and a call button for the contact phone. Callers build the
 * launch intent with newIntent(). onCreate reads the same four extras back, builds the view
 * holder, and showDetail() fills the screen from them. The activity also acts as the listener for
 * QuotationInfoFragment, giving it the quotation summary, the content container as animation root,
 * and a tracking hook.
 */
package com.pellenia.pellenia.insurance.detail.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.insurance.common.InsuranceImageDrawer;
import com.pellenia.pellenia.insurance.common.network.models.QuoteCoverage;
import com.pellenia.pellenia.insurance.common.views.QuotationInfoFragment;
import com.pellenia.pellenia.insurance.results.models.QuotationSummary;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.PhoneUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

public class DetailActivity extends ChildActivity implements QuotationInfoFragment.QuotationInfoFragmentListener {
    private static final String LOG_TAG = DetailActivity.class.getSimpleName();
    /**
     * The four keys are shared by newIntent and onCreate; changing one on only one side leaves
     * that field null.
     */
    private static final String EXTRA_QUOTE_COVERAGE = "EXTRA_QUOTE_COVERAGE";
    private static final String EXTRA_QUOTE_TITLE = "EXTRA_QUOTE_TITLE";
    private static final String EXTRA_QUOTATION_SUMMARY = "EXTRA_QUOTATION_SUMMARY";
    private static final String EXTRA_CONTACT_PHONE = "EXTRA_CONTACT_PHONE";

    private ViewHolder mViewHolder;
    private QuoteCoverage mQuoteCoverage;
    private String mQuoteTitle;
    private String mContactPhone;
    private QuotationSummary mQuotationSummary;
    private InsuranceImageDrawer mInsuranceImageDrawer;

    /**
     * Coverage and summary go in as parcelables, title and phone as strings; any of them may be
     * null.
     */
    public static Intent newIntent(Context context,
                                   QuoteCoverage quoteCoverage,
                                   String quoteTitle,
                                   QuotationSummary quotationSummary,
                                   String contactPhone) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_QUOTE_COVERAGE, quoteCoverage);
        intent.putExtra(EXTRA_QUOTE_TITLE, quoteTitle);
        intent.putExtra(EXTRA_QUOTATION_SUMMARY, quotationSummary);
        intent.putExtra(EXTRA_CONTACT_PHONE, contactPhone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the ViewHolder is built, because its constructor looks up views in this
        // layout with findViewById.
        setContentView(R.layout.activity_insurance_detail);
        mViewHolder = new ViewHolder();
        mInsuranceImageDrawer = new InsuranceImageDrawer();
        Bundle extras = getIntent().getExtras();
        // With no extras every field stays null, and showDetail leaves the layout as inflated.
        if (extras != null) {
            mQuotationSummary = extras.getParcelable(EXTRA_QUOTATION_SUMMARY);
            mQuoteCoverage = extras.getParcelable(EXTRA_QUOTE_COVERAGE);
            mQuoteTitle = extras.getString(EXTRA_QUOTE_TITLE);
            mContactPhone = extras.getString(EXTRA_CONTACT_PHONE);
        }
        showDetail();
    }

    private void showDetail() {
        // Without a coverage nothing is filled in, including the call button's label and click
        // handler.
        if (mViewHolder != null && mQuoteCoverage != null) {
            showInsuranceHeader(mViewHolder, mQuoteCoverage);
            showInsuranceDescription(mViewHolder, mQuoteCoverage);
            // A non-empty phone goes into the button label through the insurance_detail_call
            // format and is dialled on tap through PhoneUtils.dialPhone. Otherwise the button and
            // its description are removed from the layout.
            if (StringUtils.isNotEmpty(mContactPhone)) {
                mViewHolder.buttonCall.setText(getString(R.string.insurance_detail_call, mContactPhone));
                mViewHolder.buttonCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.dialPhone(DetailActivity.this, mContactPhone);
                    }
                });
            } else {
                mViewHolder.buttonCall.setVisibility(View.GONE);
                mViewHolder.callDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up each view once from the activity layout and configures the descriptions list; a new
     * one is built on every onCreate.
     */
    private class ViewHolder {
        final TextView monthPayment;
        final TextView insuranceName;
        final TextView securedSum;
        final TextView readableLogo;
        final ImageView logo;
        final View items;
        final TextView callDescription;
        final Button buttonCall;
        final RecyclerView descriptions;
        final DetailDescriptionsAdapter descriptionsAdapter;

        private ViewHolder() {
            this.monthPayment = (TextView) findViewById(R.id.tvInsurancePrice);
            this.insuranceName = (TextView) findViewById(R.id.tvInsuranceName);
            this.securedSum = (TextView) findViewById(R.id.tvSecuredSum);
            this.readableLogo = (TextView) findViewById(R.id.ivInsuranceDetailReadableLogo);
            this.logo = (ImageView) findViewById(R.id.ivInsuranceDetailLogo);
            this.items = findViewById(R.id.items);
            this.callDescription = (TextView) findViewById(R.id.callDescription);
            this.buttonCall = (Button) findViewById(R.id.bContinue);
            this.descriptions = (RecyclerView) findViewById(R.id.llInsuranceDetailDescriptionContainer);
            // The adapter starts empty; showInsuranceDescription fills it later.
            this.descriptionsAdapter = new DetailDescriptionsAdapter(DetailActivity.this);
            setupDescriptions();
        }

        private void setupDescriptions() {
            // A vertical list with a separator of list_item_separator_size pixels between items,
            // drawn by LinearItemDecorator.
            this.descriptions.addItemDecoration(new LinearItemDecorator(
                    getResources().getDimensionPixelSize(R.dimen.list_item_separator_size), LinearLayoutManager.VERTICAL));
            this.descriptions.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.VERTICAL, false));
            this.descriptions.setAdapter(descriptionsAdapter);
        }
    }

    private void showInsuranceHeader(ViewHolder viewHolder, QuoteCoverage quoteCoverage) {
        viewHolder.monthPayment.setText(getString(R.string.insurance_result_monthly_price, quoteCoverage.getPriceDescription()));
        viewHolder.insuranceName.setText(mQuoteTitle);
        viewHolder.securedSum.setText(getString(R.string.insurance_result_insured_amount, quoteCoverage.getInsuredAmount()));
        // Passes the image and the company name together with both the ImageView and the TextView;
        // InsuranceImageDrawer decides which of them is used.
        mInsuranceImageDrawer.showImage(quoteCoverage.getImage(), quoteCoverage.getCompanyName(),
                viewHolder.logo, viewHolder.readableLogo);
    }

    private void showInsuranceDescription(ViewHolder viewHolder, QuoteCoverage quoteCoverage) {
        // setDescription does not notify the adapter, so notifyDataSetChanged is needed for the
        // list to redraw.
        viewHolder.descriptionsAdapter.setDescription(quoteCoverage.getFormattedAttributes());
        viewHolder.descriptionsAdapter.notifyDataSetChanged();
        // The section's visibility depends on getAttributes(), while the list shows
        // getFormattedAttributes().
        if (CollectionUtils.isNotEmpty(quoteCoverage.getAttributes())) {
            viewHolder.items.setVisibility(View.VISIBLE);
        } else {
            viewHolder.items.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTrackingScreenName() {
        // Also used as the category of the ViewDetail tracking event.
        return "InsuranceQuotationDetail";
    }

    @Override
    public QuotationSummary getQuotationSummary() {
        // Null when the extra was absent; the fragment then leaves its text unset.
        return mQuotationSummary;
    }

    @Override
    public ViewGroup getAnimationSceneRoot() {
        // The container from ChildActivity's getContentContainer becomes the root in which the
        // fragment animates its detail section.
        return getContentContainer();
    }

    @Override
    public void trackViewDetailEvent() {
        // Called by the fragment each time its detail section is opened.
        trackEvent(new TrackingEvent(getTrackingScreenName(), "ViewDetail"));
    }
}
